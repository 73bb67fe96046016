/*
 * Defines MessageMicro protobuf classes for lesson playback: a request and response for
 * downloading study notes, and PlaybackRspBody, which carries PlaybackInfo records, ExamInfo
 * entries and a PlayBackSpecInfo. DownloadStudyNoteRsp reuses PbNoteUpload.NoteInfo, so one note
 * layout serves both upload and download. Nesting runs PlaybackRspBody → PlayBackSpecInfo →
 * RedEnvelopeInfo → RedEnvelopeCredit → lists of UserCreditDetail and RedEnvelopeUserInfo. Each
 * class registers its tag, name and default arrays by position in a static block, and its
 * constructor builds matching fields with the same defaults.
 */
package com.tencent.pbplaybackinfo;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;
import com.tencent.pbmsghead.pbmsghead;
import com.tencent.pbnoteupload.PbNoteUpload;

public final class PbPlaybackInfo {

    public static final class DownloadStudyNoteRsp extends MessageMicro<DownloadStudyNoteRsp> {
        static final MessageMicro.FieldMap __fieldMap__;
        public pbmsghead.PbRspMsgHead head;
        public final PBRepeatMessageField<PbNoteUpload.NoteInfo> rpt_note_info;
        /**
         * uint32_offset is field 3, a varint, since its tag is 24 = 3 << 3 | 0; it defaults to 0.
         */
        public final PBUInt32Field uint32_offset;

        static {
            String[] strArr = {"head", "rpt_note_info", "uint32_offset"};
            // 18 = 2 << 3 | 2 gives a length-delimited field 2. Each NoteInfo entry is laid out as
            // registered in PbNoteUpload.NoteInfo, so editing that class also changes this
            // response's wire format.
            int[] iArr = {10, 18, 24};
            Object[] objArr = {null, null, 0};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, DownloadStudyNoteRsp.class);
        }

        public DownloadStudyNoteRsp() {
            this.head = new pbmsghead.PbRspMsgHead();
            this.rpt_note_info = PBField.initRepeatMessage(PbNoteUpload.NoteInfo.class);
            this.uint32_offset = PBField.initUInt32(0);
        }
    }

    /**
     * Request naming a course, lesson and term. These ids also appear in NoteInfo but under other
     * numbers: here course, lesson and term are fields 2, 3 and 4 (tags 16, 24, 32), while in
     * NoteInfo they are fields 5, 6 and 7 (tags 40, 48, 56).
     */
    public static final class DownloadStudyNoteReq extends MessageMicro<DownloadStudyNoteReq> {
        static final MessageMicro.FieldMap __fieldMap__;
        public pbmsghead.PbReqMsgHead head;
        public final PBUInt32Field uint32_course_id;
        public final PBUInt32Field uint32_term_id;
        public final PBUInt64Field uint64_lesson_id;

        static {
            String[] strArr = {"head", "uint32_course_id", "uint64_lesson_id", "uint32_term_id"};
            int[] iArr = {10, 16, 24, 32};
            // 0L is a boxed Long for the 64-bit uint64_lesson_id, and Integer 0 is used for the
            // two 32-bit ids.
            Object[] objArr = {null, 0, 0L, 0};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, DownloadStudyNoteReq.class);
        }

        public DownloadStudyNoteReq() {
            this.head = new pbmsghead.PbReqMsgHead();
            this.uint32_course_id = PBField.initUInt32(0);
            this.uint64_lesson_id = PBField.initUInt64(0);
            this.uint32_term_id = PBField.initUInt32(0);
        }
    }

    public static final class PlaybackRspBody extends MessageMicro<PlaybackRspBody> {
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBRepeatMessageField<ExamInfo> rpt_exam_infos;
        public final PBRepeatMessageField<PlaybackInfo> rpt_playback_infos;
        public final PBUInt32Field uint32_offset;
        public final PBUInt32Field hide_chat_view;
        public PlayBackSpecInfo msg_playback_spec_info;

        static {
            // Names are listed in wire order, not declaration order: rpt_playback_infos is field 1
            // (tag 10) although it is declared second, and rpt_exam_infos is field 2 (tag 18).
            String[] strArr = {"rpt_playback_infos", "rpt_exam_infos", "uint32_offset", "msg_playback_spec_info", "hide_chat_view"};
            int[] iArr = {10, 18, 24, 34, 40};
            // hide_chat_view is a varint at field 5 (tag 40 = 5 << 3 | 0) and defaults to 0;
            // msg_playback_spec_info is field 4 (tag 34 = 4 << 3 | 2).
            Object[] objArr = {null, null, 0, null, 0};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, PlaybackRspBody.class);
        }

        public PlaybackRspBody() {
            this.rpt_playback_infos = PBField.initRepeatMessage(PlaybackInfo.class);
            this.rpt_exam_infos = PBField.initRepeatMessage(ExamInfo.class);
            this.uint32_offset = PBField.initUInt32(0);
            // The spec info is built eagerly, so a new body holds a PlayBackSpecInfo whose
            // RedEnvelopeInfo has an empty red_envelope_credit list.
            this.msg_playback_spec_info = new PlayBackSpecInfo();
            this.hide_chat_view = PBField.initUInt32(0);
        }
    }

    /**
     * Three strings at fields 1 to 3 (tags 10, 18, 26), each defaulting to "".
     */
    public static final class ExamInfo extends MessageMicro<ExamInfo> {
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBStringField string_exam_answer;
        public final PBStringField string_exam_content;
        public final PBStringField string_exam_id;

        static {
            String[] strArr = {"string_exam_id", "string_exam_content", "string_exam_answer"};
            int[] iArr = {10, 18, 26};
            Object[] objArr = {"", "", ""};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, ExamInfo.class);
        }

        public ExamInfo() {
            this.string_exam_id = PBField.initString("");
            this.string_exam_content = PBField.initString("");
            this.string_exam_answer = PBField.initString("");
        }
    }

    /**
     * Wraps a single RedEnvelopeInfo in field 1 (tag 10); the constructor creates it, so it is
     * present even when unset.
     */
    public static final class PlayBackSpecInfo extends MessageMicro<PlayBackSpecInfo> {
        static final MessageMicro.FieldMap __fieldMap__;
        public RedEnvelopeInfo red_envelope_info;

        static {
            String[] strArr = {"red_envelope_info"};
            int[] iArr = {10};
            Object[] objArr = {null};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, PlayBackSpecInfo.class);
        }

        public PlayBackSpecInfo() {
            this.red_envelope_info = new RedEnvelopeInfo();
        }
    }

    public static final class RedEnvelopeInfo extends MessageMicro<RedEnvelopeInfo> {
        static final MessageMicro.FieldMap __fieldMap__;
        /**
         * A repeated message at field 1 (tag 10) that starts empty.
         */
        public final PBRepeatMessageField<RedEnvelopeCredit> red_envelope_credit;

        static {
            String[] strArr = {"red_envelope_credit"};
            int[] iArr = {10};
            Object[] objArr = {null};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, RedEnvelopeInfo.class);
        }

        public RedEnvelopeInfo() {
            this.red_envelope_credit = PBField.initRepeatMessage(RedEnvelopeCredit.class);
        }
    }

    /**
     * id is an unsigned 64-bit varint at field 1 (tag 8). user_details and user_rank are repeated
     * messages at fields 2 and 3 (tags 18 and 26), and each starts empty.
     */
    public static final class RedEnvelopeCredit extends MessageMicro<RedEnvelopeCredit> {
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBUInt64Field id;
        public final PBRepeatMessageField<UserCreditDetail> user_details;
        public final PBRepeatMessageField<RedEnvelopeUserInfo> user_rank;

        static {
            String[] strArr = {"id", "user_details", "user_rank"};
            int[] iArr = {8, 18, 26};
            Object[] objArr = {0L, null, null};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, RedEnvelopeCredit.class);
        }

        public RedEnvelopeCredit() {
            this.id = PBField.initUInt64(0);
            this.user_details = PBField.initRepeatMessage(UserCreditDetail.class);
            this.user_rank = PBField.initRepeatMessage(RedEnvelopeUserInfo.class);
        }
    }

    public static final class RedEnvelopeUserInfo extends MessageMicro<RedEnvelopeUserInfo> {
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBUInt32Field amount;
        public final PBUInt32Field classno;
        public final PBUInt32Field ranking;
        public final PBStringField img_url;
        public final PBStringField nickname;
        public final PBUInt64Field time;
        public final PBUInt64Field uin;

        static {
            // Tags 8, 24, 32, 40 and 48 are varints for fields 1, 3, 4, 5 and 6. Tags 18 and 58
            // are length-delimited strings for nickname (field 2) and img_url (field 7, since 58 =
            // 7 << 3 | 2).
            String[] strArr = {"uin", "nickname", "classno", "amount", "time", "ranking", "img_url"};
            int[] iArr = {8, 18, 24, 32, 40, 48, 58};
            // uin and time are 64-bit fields and take 0L, classno, amount and ranking are 32-bit
            // fields and take 0, and both strings take "".
            Object[] objArr = {0L, "", 0, 0, 0L, 0, ""};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, RedEnvelopeUserInfo.class);
        }

        public RedEnvelopeUserInfo() {
            this.uin = PBField.initUInt64(0);
            this.nickname = PBField.initString("");
            this.classno = PBField.initUInt32(0);
            this.amount = PBField.initUInt32(0);
            this.time = PBField.initUInt64(0);
            this.ranking = PBField.initUInt32(0);
            this.img_url = PBField.initString("");
        }
    }

    /**
     * Pairs uin (field 1, tag 8) with credit (field 2, tag 16); both are unsigned 64-bit varints
     * defaulting to 0L.
     */
    public static final class UserCreditDetail extends MessageMicro<UserCreditDetail> {
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBUInt64Field credit;
        public final PBUInt64Field uin;

        static {
            String[] strArr = {"uin", "credit"};
            int[] iArr = {8, 16};
            Object[] objArr = {0L, 0L};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, UserCreditDetail.class);
        }

        public UserCreditDetail() {
            this.uin = PBField.initUInt64(0);
            this.credit = PBField.initUInt64(0);
        }
    }

    /**
     * teacher_id is a varint at field 1 and teacher_name a string at field 2 (tag 18). room_id is
     * a varint at field 3 (tag 24), and teacher_picture is a string at field 4 (tag 34 = 4 << 3 |
     * 2).
     */
    public static final class RoomMsg extends MessageMicro<RoomMsg> {
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBUInt32Field room_id;
        public final PBUInt64Field teacher_id;
        public final PBStringField teacher_name;
        public final PBStringField teacher_picture;

        static {
            String[] strArr = {"teacher_id", "teacher_name", "room_id", "teacher_picture"};
            int[] iArr = {8, 18, 24, 34};
            Object[] objArr = {0L, "", 0, ""};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, RoomMsg.class);
        }

        public RoomMsg() {
            this.teacher_id = PBField.initUInt64(0);
            this.teacher_name = PBField.initString("");
            this.room_id = PBField.initUInt32(0);
            this.teacher_picture = PBField.initString("");
        }
    }

    /**
     * One playback record made of three unsigned varint fields and eleven byte payloads; this
     * class keeps the payloads as ByteStringMicro and does not parse them.
     */
    public static final class PlaybackInfo extends MessageMicro<PlaybackInfo> {
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBBytesField bytes_chat;
        public final PBBytesField bytes_coupon;
        public final PBBytesField bytes_exam;
        public final PBBytesField bytes_flower;
        public final PBBytesField bytes_introduce;
        public final PBBytesField bytes_praise;
        public final PBBytesField bytes_project_task;
        public final PBBytesField bytes_recommend;
        public final PBBytesField bytes_red;
        public final PBBytesField bytes_room;
        public final PBBytesField bytes_vote;
        public final PBUInt32Field msg_type;
        /**
         * relative_timestamp here is an unsigned 32-bit field (tag 24), unlike NoteInfo's signed
         * 64-bit int64_relative_timestamp.
         */
        public final PBUInt32Field relative_timestamp;
        public final PBUInt32Field uin_type;

        static {
            String[] strArr = {"uin_type", "msg_type", "relative_timestamp", "bytes_chat", "bytes_exam", "bytes_vote", "bytes_red", "bytes_coupon", "bytes_room", "bytes_recommend", "bytes_project_task", "bytes_praise", "bytes_introduce", "bytes_flower"};
            // The first three tags (8, 16, 24) are varints for fields 1 to 3. From 34 on, each tag
            // rises by 8, one field number at wire type 2, so bytes_flower ends at 114 = 14 << 3 |
            // 2.
            int[] iArr = {8, 16, 24, 34, 42, 50, 58, 66, 74, 82, 90, 98, 106, 114};
            // All eleven byte fields default to ByteStringMicro.EMPTY, matching the constructor.
            // All three arrays must keep fourteen entries aligned by index, so a field added or
            // removed in one must change in all three.
            Object[] objArr = {0, 0, 0, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, PlaybackInfo.class);
        }

        public PlaybackInfo() {
            this.uin_type = PBField.initUInt32(0);
            this.msg_type = PBField.initUInt32(0);
            this.relative_timestamp = PBField.initUInt32(0);
            this.bytes_chat = PBField.initBytes(ByteStringMicro.EMPTY);
            this.bytes_exam = PBField.initBytes(ByteStringMicro.EMPTY);
            this.bytes_vote = PBField.initBytes(ByteStringMicro.EMPTY);
            this.bytes_red = PBField.initBytes(ByteStringMicro.EMPTY);
            this.bytes_coupon = PBField.initBytes(ByteStringMicro.EMPTY);
            this.bytes_room = PBField.initBytes(ByteStringMicro.EMPTY);
            this.bytes_recommend = PBField.initBytes(ByteStringMicro.EMPTY);
            this.bytes_project_task = PBField.initBytes(ByteStringMicro.EMPTY);
            this.bytes_praise = PBField.initBytes(ByteStringMicro.EMPTY);
            this.bytes_introduce = PBField.initBytes(ByteStringMicro.EMPTY);
            this.bytes_flower = PBField.initBytes(ByteStringMicro.EMPTY);
        }
    }

    /**
     * The private constructor stops the container class from being instantiated; only the nested
     * message types are built.
     */
    private PbPlaybackInfo() {
    }
}
