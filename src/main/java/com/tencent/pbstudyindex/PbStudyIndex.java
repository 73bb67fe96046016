/*
 * Declares protobuf request and response messages for a study index: adding a study record,
 * fetching a lesson with its labels and sections, and stepping to the next section, the next
 * recommended video or the next video in a course. A lesson section groups four repeated resource
 * kinds: games, videos, lectures and exams. ResourceVideo is reused as the payload of both
 * next-video responses. Every class passes MessageMicro.initFieldMap parallel arrays of tags,
 * names and defaults for its public fields, and nested messages take a null default.
 */
package com.tencent.pbstudyindex;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class PbStudyIndex
{
  private PbStudyIndex() {}

  public static final class AddStudyRecordReq
    extends MessageMicro<AddStudyRecordReq>
  {
    /**
     * The request holds only field 1 (tag 10, length-delimited), which nests a whole StudyRecord,
     * so all the record data lives in that nested message.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "study_record" }, new Object[] { null }, AddStudyRecordReq.class);
    public PbStudyIndex.StudyRecord study_record = new PbStudyIndex.StudyRecord();
  }

  public static final class AddStudyRecordRsp
    extends MessageMicro<AddStudyRecordRsp>
  {
    /**
     * Empty arrays give a message with no fields at all. A reply of this type carries no data
     * beyond its own arrival.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[0], new String[0], new Object[0], AddStudyRecordRsp.class);
  }

  public static final class GetLessonInfoReq
    extends MessageMicro<GetLessonInfoReq>
  {
    /**
     * Tag 8 is field 1 as a varint, (1<<3)|0, and holds the unsigned 64-bit lesson id with a Long
     * default.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "lesson_id" }, new Object[] { Long.valueOf(0L) }, GetLessonInfoReq.class);
    public final PBUInt64Field lesson_id = PBField.initUInt64(0L);
  }

  public static final class GetLessonInfoRsp
    extends MessageMicro<GetLessonInfoRsp>
  {
    /**
     * The name is field 1 (tag 10). The two lists are fields 11 and 12, since (11<<3)|2 = 90 and
     * (12<<3)|2 = 98, which leaves field numbers 2 to 10 unused in this message. Both lists start
     * empty.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 90, 98 }, new String[] { "name", "label_infos", "lesson_section_infos" }, new Object[] { "", null, null }, GetLessonInfoRsp.class);
    public final PBRepeatMessageField<PbStudyIndex.LabelInfo> label_infos = PBField.initRepeatMessage(PbStudyIndex.LabelInfo.class);
    public final PBRepeatMessageField<PbStudyIndex.LessonSectionInfo> lesson_section_infos = PBField.initRepeatMessage(PbStudyIndex.LessonSectionInfo.class);
    public final PBStringField name = PBField.initString("");
  }

  public static final class GetNextRecommendVideoReq
    extends MessageMicro<GetNextRecommendVideoReq>
  {
    /**
     * Three unsigned 64-bit varints, fields 1 to 3 at tags 8, 16 and 24, each with a Long 0
     * default.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24 }, new String[] { "grade_id", "category_id", "recommend_id" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L) }, GetNextRecommendVideoReq.class);
    public final PBUInt64Field category_id = PBField.initUInt64(0L);
    public final PBUInt64Field grade_id = PBField.initUInt64(0L);
    public final PBUInt64Field recommend_id = PBField.initUInt64(0L);
  }

  public static final class GetNextRecommendVideoRsp
    extends MessageMicro<GetNextRecommendVideoRsp>
  {
    /**
     * The video is field 1 (tag 10). Fields 2 to 5 are varints at tags 16 to 40. The 32-bit
     * is_last and resource type take Integer defaults, while the 64-bit resource id and next
     * recommend id take Long defaults.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 24, 32, 40 }, new String[] { "video_info", "is_last", "relation_resource_id", "relation_resource_type", "next_recommend_id" }, new Object[] { null, Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0), Long.valueOf(0L) }, GetNextRecommendVideoRsp.class);
    public final PBUInt32Field is_last = PBField.initUInt32(0);
    public final PBUInt64Field next_recommend_id = PBField.initUInt64(0L);
    public final PBUInt64Field relation_resource_id = PBField.initUInt64(0L);
    public final PBUInt32Field relation_resource_type = PBField.initUInt32(0);
    /**
     * The video is filled in on decode. Its next_recommend_id can then be copied into the
     * recommend_id of the next GetNextRecommendVideoReq.
     */
    public PbStudyIndex.ResourceVideo video_info = new PbStudyIndex.ResourceVideo();
  }

  public static final class GetNextSectionReq
    extends MessageMicro<GetNextSectionReq>
  {
    /**
     * Lesson, section and course ids are fields 1, 2 and 3, as varints at tags 8, 16 and 24. The
     * tag order differs from the order the fields are declared in.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24 }, new String[] { "lesson_id", "section_id", "course_id" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L) }, GetNextSectionReq.class);
    public final PBUInt64Field course_id = PBField.initUInt64(0L);
    public final PBUInt64Field lesson_id = PBField.initUInt64(0L);
    public final PBUInt64Field section_id = PBField.initUInt64(0L);
  }

  public static final class GetNextSectionRsp
    extends MessageMicro<GetNextSectionRsp>
  {
    /**
     * The lesson id is field 1 (varint tag 8). The lesson name is field 2 (tag 18) and the section
     * is field 3 (tag 26), both length-delimited.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26 }, new String[] { "lesson_id", "lesson_name", "lesson_section_info" }, new Object[] { Long.valueOf(0L), "", null }, GetNextSectionRsp.class);
    public final PBUInt64Field lesson_id = PBField.initUInt64(0L);
    public final PBStringField lesson_name = PBField.initString("");
    public PbStudyIndex.LessonSectionInfo lesson_section_info = new PbStudyIndex.LessonSectionInfo();
  }

  public static final class GetNextSpecialVideoReq
    extends MessageMicro<GetNextSpecialVideoReq>
  {
    /**
     * The course id is field 1 (tag 8) and the video id is field 2 (tag 16), both unsigned 64-bit
     * varints.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "course_id", "video_id" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L) }, GetNextSpecialVideoReq.class);
    public final PBUInt64Field course_id = PBField.initUInt64(0L);
    public final PBUInt64Field video_id = PBField.initUInt64(0L);
  }

  public static final class GetNextSpecialVideoRsp
    extends MessageMicro<GetNextSpecialVideoRsp>
  {
    /**
     * It has the same two leading tags as GetNextRecommendVideoRsp, the video at 10 and is_last at
     * 16, but without the three recommendation fields.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16 }, new String[] { "video_info", "is_last" }, new Object[] { null, Integer.valueOf(0) }, GetNextSpecialVideoRsp.class);
    public final PBUInt32Field is_last = PBField.initUInt32(0);
    public PbStudyIndex.ResourceVideo video_info = new PbStudyIndex.ResourceVideo();
  }

  public static final class LabelInfo
    extends MessageMicro<LabelInfo>
  {
    /**
     * The label id is field 1 (tag 8) and the name is field 2 (tag 18). The type is field 3 (tag
     * 24), an unsigned 64-bit value, so its default is a Long rather than an Integer.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24 }, new String[] { "label_id", "label_name", "label_type" }, new Object[] { Long.valueOf(0L), "", Long.valueOf(0L) }, LabelInfo.class);
    public final PBUInt64Field label_id = PBField.initUInt64(0L);
    public final PBStringField label_name = PBField.initString("");
    public final PBUInt64Field label_type = PBField.initUInt64(0L);
  }

  public static final class LessonSectionInfo
    extends MessageMicro<LessonSectionInfo>
  {
    /**
     * Fields 1 to 4 are the id (tag 8), the name (18), the type (24) and the label name (34). The
     * four resource lists jump to fields 11 to 14, for example (14<<3)|2 = 114 for the exams.
     * Their null defaults mark repeated messages, and each list starts empty.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24, 34, 90, 98, 106, 114 }, new String[] { "id", "name", "type", "label_name", "resource_games", "resource_videos", "resource_lectures", "resource_exams" }, new Object[] { Long.valueOf(0L), "", Integer.valueOf(0), "", null, null, null, null }, LessonSectionInfo.class);
    public final PBUInt64Field id = PBField.initUInt64(0L);
    public final PBStringField label_name = PBField.initString("");
    public final PBStringField name = PBField.initString("");
    public final PBRepeatMessageField<PbStudyIndex.ResourceExam> resource_exams = PBField.initRepeatMessage(PbStudyIndex.ResourceExam.class);
    public final PBRepeatMessageField<PbStudyIndex.ResourceGame> resource_games = PBField.initRepeatMessage(PbStudyIndex.ResourceGame.class);
    public final PBRepeatMessageField<PbStudyIndex.ResourceLecture> resource_lectures = PBField.initRepeatMessage(PbStudyIndex.ResourceLecture.class);
    public final PBRepeatMessageField<PbStudyIndex.ResourceVideo> resource_videos = PBField.initRepeatMessage(PbStudyIndex.ResourceVideo.class);
    /**
     * The type is declared as uint32 with an Integer 0 default, to match the varint at tag 24.
     */
    public final PBUInt32Field type = PBField.initUInt32(0);
  }

  public static final class ResourceExam
    extends MessageMicro<ResourceExam>
  {
    /**
     * The exam id is field 1 (tag 8) and the name is field 2 (tag 18). The type is field 3 (tag
     * 24), a 32-bit value, which is why its default is Integer 0.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24 }, new String[] { "exam_id", "exam_name", "exam_type" }, new Object[] { Long.valueOf(0L), "", Integer.valueOf(0) }, ResourceExam.class);
    public final PBUInt64Field exam_id = PBField.initUInt64(0L);
    public final PBStringField exam_name = PBField.initString("");
    public final PBUInt32Field exam_type = PBField.initUInt32(0);
  }

  public static final class ResourceGame
    extends MessageMicro<ResourceGame>
  {
    /**
     * The game id is field 1, a varint at tag 8, and the name is field 2, a length-delimited
     * string at tag 18.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "game_id", "game_name" }, new Object[] { Long.valueOf(0L), "" }, ResourceGame.class);
    public final PBUInt64Field game_id = PBField.initUInt64(0L);
    public final PBStringField game_name = PBField.initString("");
  }

  public static final class ResourceLecture
    extends MessageMicro<ResourceLecture>
  {
    /**
     * The id is field 1 (tag 8). The name, H5, PPT and PDF URLs are fields 2 to 5 at tags 18, 26,
     * 34 and 42. The URL fields are declared in a different order than their tags.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 34, 42 }, new String[] { "lecture_id", "lecture_name", "lecture_h5_url", "lecture_ppt_url", "lecture_pdf_url" }, new Object[] { Long.valueOf(0L), "", "", "", "" }, ResourceLecture.class);
    public final PBUInt64Field lecture_id = PBField.initUInt64(0L);
    public final PBStringField lecture_name = PBField.initString("");
    public final PBStringField lecture_pdf_url = PBField.initString("");
    public final PBStringField lecture_ppt_url = PBField.initString("");
    public final PBStringField lecture_h5_url = PBField.initString("");
  }

  public static final class ResourceVideo
    extends MessageMicro<ResourceVideo>
  {
    /**
     * The numeric id is field 1 (tag 8) and the duration is field 5 (tag 40), both varints. The
     * file id, field 4 at tag 34, is a string, unlike the int64 file ids used for recorded videos.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 34, 40, 50 }, new String[] { "video_id", "video_name", "video_script_url", "video_file_id", "video_duration", "video_cover" }, new Object[] { Long.valueOf(0L), "", "", "", Integer.valueOf(0), "" }, ResourceVideo.class);
    public final PBUInt64Field video_id = PBField.initUInt64(0L);
    public final PBStringField video_cover = PBField.initString("");
    public final PBStringField video_name = PBField.initString("");
    public final PBStringField video_script_url = PBField.initString("");
    public final PBUInt32Field video_duration = PBField.initUInt32(0);
    public final PBStringField video_file_id = PBField.initString("");
  }

  public static final class StudyRecord
    extends MessageMicro<StudyRecord>
  {
    /**
     * All eight fields are unsigned 64-bit varints, at tags 8 through 64 in steps of 8 (field n ×
     * 8). Each defaults to Long 0, so an unset field reads back as 0.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 40, 48, 56, 64 }, new String[] { "record_id", "grade", "subject", "textbook_version", "textbook_term", "last_node_id", "lesson_id", "section_id" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L) }, StudyRecord.class);
    public final PBUInt64Field grade = PBField.initUInt64(0L);
    public final PBUInt64Field last_node_id = PBField.initUInt64(0L);
    public final PBUInt64Field lesson_id = PBField.initUInt64(0L);
    public final PBUInt64Field record_id = PBField.initUInt64(0L);
    public final PBUInt64Field section_id = PBField.initUInt64(0L);
    public final PBUInt64Field subject = PBField.initUInt64(0L);
    public final PBUInt64Field textbook_term = PBField.initUInt64(0L);
    public final PBUInt64Field textbook_version = PBField.initUInt64(0L);
  }
}
