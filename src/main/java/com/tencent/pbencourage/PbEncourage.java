/*
 * Declares protobuf message classes on the MessageMicro runtime for an exam report, a video report
 * and a video credit exchange. Both report requests embed the same ReportCommon message as field
 * 1, and their exam or video values follow as varint fields. Each class pairs a static field map,
 * which gives a wire tag, a name and a default at each index, with public PBField members that
 * hold the values.
 */
package com.tencent.pbencourage;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBoolField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class PbEncourage {

    /**
     * Private, so the outer class only groups the nested message types and is never instantiated.
     */
    private PbEncourage() {
    }

    public static final class ReportExamReq extends MessageMicro<ReportExamReq> {
        /**
         * Tags follow protobuf's (field number << 3) | wire type rule. Tag 10 is field 1 with wire
         * type 2, an embedded message, and its map default is null. Tags 16 and 24 are fields 2
         * and 3, encoded as varints.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{
                10, 16, 24
        }, new String[]{
                "report_common", "exam_id", "exam_type"
        }, new Object[]{
                null, 0L, 0
        }, ReportExamReq.class);
        /**
         * Unlike the scalar fields this is not final, so the whole nested message can be replaced.
         * It starts as an empty ReportCommon.
         */
        public ReportCommon report_common = new ReportCommon();
        public final PBUInt64Field exam_id = PBField.initUInt64(0);
        public final PBUInt32Field exam_type = PBField.initUInt32(0);
    }

    public static final class ReportExamRsp extends MessageMicro<ReportExamRsp> {
        /**
         * Tag 8 is field 1 as a varint for the uint32 code, and tag 18 is field 2,
         * length-delimited, for the string msg.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{
                8,
                18
        }, new String[]{
                "code",
                "msg"
        }, new Object[]{
                0,
                ""
        }, ReportExamRsp.class);
        public final PBUInt32Field code = PBField.initUInt32(0);
        public final PBStringField msg = PBField.initString("");
    }

    public static final class ReportVideoReq extends MessageMicro<ReportVideoReq> {
        /**
         * Field numbers run from 1 to 5. Tag 10 carries ReportCommon length-delimited, and tags 16
         * through 40 are varints for the id and the three duration counts. The name string
         * total_duraion matches the declared field's spelling.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{
                10, 16, 24, 32, 40
        }, new String[]{
                "report_common", "video_id", "duration", "actual_duration", "total_duraion"
        }, new Object[]{
                null, 0L, 0, 0, 0
        }, ReportVideoReq.class);
        public ReportCommon report_common = new ReportCommon();
        public final PBUInt64Field video_id = PBField.initUInt64(0);
        public final PBUInt32Field duration = PBField.initUInt32(0);
        public final PBUInt32Field actual_duration = PBField.initUInt32(0);
        public final PBUInt32Field total_duraion = PBField.initUInt32(0);
    }

    public static final class ReportVideoRsp extends MessageMicro<ReportVideoRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{
                8
        }, new String[]{
                "interval_duration"
        }, new Object[]{
                0
        }, ReportVideoRsp.class);
        public final PBUInt32Field interval_duration = PBField.initUInt32(0);
    }

    public static final class ReportCommon extends MessageMicro<ReportCommon> {
        /**
         * There are ten fields, numbered 1 to 10. Only entry_type at tag 18 is length-delimited;
         * the rest are varints, for example platform at tag 80 is field 10, since 10 << 3 is 80.
         * The uint64 fields take Long defaults and the uint32 platform takes an Integer, matching
         * each PBField type.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{
                8,
                18,
                24,
                32,
                40,
                48,
                56,
                64,
                72,
                80
        }, new String[]{
                "entry_id",
                "entry_type",
                "grade",
                "subject",
                "textbook_term",
                "textbook_version",
                "course_id",
                "lesson_id",
                "section_id",
                "platform"
        }, new Object[]{
                0L,
                "",
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0
        }, ReportCommon.class);
        public final PBUInt64Field entry_id = PBField.initUInt64(0);
        public final PBStringField entry_type = PBField.initString("");
        public final PBUInt64Field grade = PBField.initUInt64(0);
        public final PBUInt64Field subject = PBField.initUInt64(0);
        public final PBUInt64Field textbook_term = PBField.initUInt64(0);
        public final PBUInt64Field textbook_version = PBField.initUInt64(0);
        public final PBUInt64Field course_id = PBField.initUInt64(0);
        public final PBUInt64Field lesson_id = PBField.initUInt64(0);
        public final PBUInt64Field section_id = PBField.initUInt64(0);
        public final PBUInt32Field platform = PBField.initUInt32(0);
    }

    public static final class DoVideoCreditReq extends MessageMicro<DoVideoCreditReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{
                8
        }, new String[]{
                "video_id"
        }, new Object[]{
                0L
        }, DoVideoCreditReq.class);
        public final PBUInt64Field video_id = PBField.initUInt64(0);
    }

    public static final class DoVideoCreditRsp extends MessageMicro<DoVideoCreditRsp> {
        /**
         * All five fields are varints, including the two booleans at tags 8 and 40, whose defaults
         * are Boolean false. The uint64 total takes a Long default and the two uint32 values take
         * Integer defaults.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{
                8, 16, 24, 32, 40
        }, new String[]{
                "is_show", "user_total_credit", "video_credit", "credit_limit", "is_upper_limit"
        }, new Object[]{
                false, 0L, 0, 0, false
        }, DoVideoCreditRsp.class);
        public final PBBoolField is_show = PBField.initBool(false);
        // 总积分
        public final PBUInt64Field user_total_credit = PBField.initUInt64(0);
        // 奖励积分
        public final PBUInt32Field video_credit = PBField.initUInt32(0);
        // 奖励上限
        public final PBUInt32Field credit_limit = PBField.initUInt32(0);
        // 是否上限
        public final PBBoolField is_upper_limit = PBField.initBool(false);
    }
}
