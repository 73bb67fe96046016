/*
 * Describes protobuf messages on the MessageMicro runtime for a classroom exam push. An outer
 * SubCmd0x2ExamInfo carries a uint32 sub-command value and three nested messages, all declared
 * inside it. The start message holds exam id, start time, term and room ids, need_full_screen,
 * ext_data, practice_mode and duration. The end message repeats only the three ids, and the closed
 * message adds total and right counts. Each class pairs a static field map of wire tags, names and
 * defaults with public PBField members.
 */
package com.tencent.pbexercisepush;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class PbExercisePush {
    /**
     * Private, so the outer class acts only as a container for the nested message types.
     */
    private PbExercisePush() {
    }

    public static final class SubCmd0x2ExamInfo extends MessageMicro<SubCmd0x2ExamInfo> {
        /**
         * Tag 8 is field 1 as a varint. Tags 18, 26 and 34 are fields 2, 3 and 4 with wire type 2,
         * the embedded-message encoding, and their map defaults are null.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{
                8,
                18,
                26,
                34
        }, new String[]{
                "uint32_sub_cmd",
                "msg_subcmd0x1_class_exam",
                "msg_subcmd0x2_class_exam_end",
                "msg_subcmd0x3_class_exam_show_answer"
        }, new Object[]{
                0,
                null,
                null,
                null
        }, SubCmd0x2ExamInfo.class);
        public final PBUInt32Field uint32_sub_cmd = PBField.initUInt32(0);
        /**
         * The three nested message fields are not final. Each starts as a fresh empty instance, so
         * it stays non-null until it is reassigned. The field named for showing answers is typed
         * SubCmd0x3ClassExamClosed.
         */
        public SubCmd0x1ClassExam msg_subcmd0x1_class_exam = new SubCmd0x1ClassExam();
        public SubCmd0x2ClassExamEnd msg_subcmd0x2_class_exam_end = new SubCmd0x2ClassExamEnd();
        public SubCmd0x3ClassExamClosed msg_subcmd0x3_class_exam_show_answer = new SubCmd0x3ClassExamClosed();

        public static final class SubCmd0x1ClassExam extends MessageMicro<SubCmd0x1ClassExam> {
            /**
             * There are eight fields, numbered 1 to 8. ext_data at tag 50 is field 6,
             * length-delimited, and the rest are varints. Exam id and start time therefore take
             * Long defaults, while the uint32 fields take Integer defaults.
             */
            static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{
                    8,
                    16,
                    24,
                    32,
                    40,
                    50,
                    56,
                    64
            }, new String[]{
                    "uint64_exam_id",
                    "uint64_start_time",
                    "uint32_termid",
                    "uint32_video_room_id",
                    "need_full_screen",
                    "ext_data",
                    "practice_mode",
                    "duration"
            }, new Object[]{
                    0L,
                    0L,
                    0,
                    0,
                    0,
                    "",
                    0,
                    0
            }, SubCmd0x1ClassExam.class);
            public final PBUInt64Field uint64_exam_id = PBField.initUInt64(0);
            public final PBUInt64Field uint64_start_time = PBField.initUInt64(0);
            public final PBUInt32Field uint32_termid = PBField.initUInt32(0);
            public final PBUInt32Field uint32_video_room_id = PBField.initUInt32(0);
            public final PBUInt32Field need_full_screen = PBField.initUInt32(0);
            public final PBStringField ext_data = PBField.initString("");
            public final PBUInt32Field practice_mode = PBField.initUInt32(0);
            public final PBUInt32Field duration = PBField.initUInt32(0);
        }

        public static final class SubCmd0x2ClassExamEnd extends MessageMicro<SubCmd0x2ClassExamEnd> {
            /**
             * Identifies the ended exam by the same three ids as the start message, as fields 1 to
             * 3, all varints.
             */
            static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{
                    8,
                    16,
                    24
            }, new String[]{
                    "uint64_exam_id",
                    "uint32_termid",
                    "uint32_video_room_id"
            }, new Object[]{
                    0L,
                    0,
                    0
            }, SubCmd0x2ClassExamEnd.class);
            public final PBUInt64Field uint64_exam_id = PBField.initUInt64(0);
            public final PBUInt32Field uint32_termid = PBField.initUInt32(0);
            public final PBUInt32Field uint32_video_room_id = PBField.initUInt32(0);
        }

        public static final class SubCmd0x3ClassExamClosed extends MessageMicro<SubCmd0x3ClassExamClosed> {
            /**
             * The field order differs from the start message. Here ext_data is field 7 at tag 58,
             * since (7 << 3) | 2 is 58, and total_count and right_count take fields 5 and 6. The
             * same names therefore carry different field numbers in the two messages.
             */
            static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{
                    8,
                    16,
                    24,
                    32,
                    40,
                    48,
                    58,
                    64
            }, new String[]{
                    "uint64_exam_id",
                    "uint32_termid",
                    "uint32_video_room_id",
                    "need_full_screen",
                    "total_count",
                    "right_count",
                    "ext_data",
                    "practice_mode"
            }, new Object[]{
                    0L,
                    0,
                    0,
                    0,
                    0,
                    0,
                    "",
                    0
            }, SubCmd0x3ClassExamClosed.class);
            public final PBUInt64Field uint64_exam_id = PBField.initUInt64(0);
            public final PBUInt32Field uint32_termid = PBField.initUInt32(0);
            public final PBUInt32Field uint32_video_room_id = PBField.initUInt32(0);
            public final PBUInt32Field need_full_screen = PBField.initUInt32(0);
            public final PBUInt32Field total_count = PBField.initUInt32(0);
            public final PBUInt32Field right_count = PBField.initUInt32(0);
            public final PBStringField ext_data = PBField.initString("");
            public final PBUInt32Field practice_mode = PBField.initUInt32(0);
        }
    }
}
