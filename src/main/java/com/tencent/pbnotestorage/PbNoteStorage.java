/*
 * Declares the protobuf messages for stored notes. NoteNode holds one note's file URL, id and
 * upload flag, plus the grade, subject, book version, lesson, section, video and knowledge values
 * it is tied to. VideoNote wraps a repeated list of those nodes. Both follow the MessageMicro
 * pattern of PB field wrappers plus a static field map whose tag, name and default arrays line up
 * by position.
 */
package com.tencent.pbnotestorage;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class PbNoteStorage {
  private PbNoteStorage() {}

  public static final class NoteNode extends MessageMicro<NoteNode> {
    public final PBUInt64Field relative_time = PBField.initUInt64(0L);
    public final PBStringField note_file_url = PBField.initString("");
    public final PBStringField note_id = PBField.initString("");
    public final PBUInt32Field is_need_upload = PBField.initUInt32(0);

    public final PBUInt32Field grade_id = PBField.initUInt32(0);

    public final PBUInt32Field subject_id = PBField.initUInt32(0);

    public final PBUInt32Field book_version_id = PBField.initUInt32(0);

    public final PBUInt32Field lesson_id = PBField.initUInt32(0);

    public final PBStringField lesson_name = PBField.initString("");

    public final PBUInt32Field section_id = PBField.initUInt32(0);

    public final PBUInt32Field section_type = PBField.initUInt32(0);

    public final PBUInt64Field video_id = PBField.initUInt64(0L);

    public final PBUInt32Field knowledge_id = PBField.initUInt32(0);

    public final PBStringField knowledge_name = PBField.initString("");

    /**
     * The 14 tags follow (field number << 3) | wire type for fields 1 to 14 in order. Strings use
     * wire type 2 (tags 18, 26, 74 for lesson_name at field 9, and 114 for knowledge_name at field
     * 14), and the numeric fields use varints. Adding a field means appending to all three arrays
     * at the same index.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 32, 40, 48, 56, 64, 74, 80, 88, 96, 104, 114 },
        new java.lang.String[] { "relative_time", "note_file_url", "note_id", "is_need_upload", "grade_id", "subject_id", "book_version_id", "lesson_id", "lesson_name",
            "section_id", "section_type", "video_id", "knowledge_id", "knowledge_name" }, new Object[] { Long.valueOf(0L), "", "", Integer.valueOf(0), Integer.valueOf(0),
            Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), "", Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0), "" },
        NoteNode.class);
  }

  public static final class VideoNote extends MessageMicro<VideoNote> {
    public final PBRepeatMessageField<PbNoteStorage.NoteNode> node_list = PBField.initRepeatMessage(PbNoteStorage.NoteNode.class);

    /**
     * node_list is field 1, length-delimited (tag 10), and each NoteNode is written as its own
     * field-1 entry. Its default is null, as for the other message fields.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new java.lang.String[] { "node_list" }, new Object[] { null },
        VideoNote.class);
  }
}
