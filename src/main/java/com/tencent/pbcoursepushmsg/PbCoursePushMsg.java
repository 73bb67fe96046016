/*
 * Messages for a pushed stream of course messages: MsgBody holds a repeated list of MsgEntry, and
 * each MsgEntry combines a MsgHead with a content head and a body taken from PbCourseMsg. MsgHead
 * holds the per-message scalar values, two strings and one repeated list of uint32 values. Each
 * class registers its tags, names and defaults through MessageMicro.initFieldMap in a static
 * block.
 */
package com.tencent.pbcoursepushmsg;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;
import com.tencent.pbcoursemsg.PbCourseMsg;

public final class PbCoursePushMsg {

    private PbCoursePushMsg() {
    }

    public final static class MsgHead extends MessageMicro<MsgHead> {
        static final FieldMap __fieldMap__;

        public final PBUInt64Field uint64_from_uin = PBField.initUInt64(0L);
        public final PBUInt64Field uint64_to_uin = PBField.initUInt64(0L);
        public final PBUInt32Field uint32_msg_type = PBField.initUInt32(0);
        public final PBUInt32Field uint32_room_id = PBField.initUInt32(0);
        public final PBUInt32Field uint32_course_id = PBField.initUInt32(0);
        public final PBUInt32Field uint32_msg_seq = PBField.initUInt32(0);
        public final PBUInt32Field uint32_msg_time = PBField.initUInt32(0);
        public final PBUInt64Field uint64_msg_uid = PBField.initUInt64(0L);
        public final PBUInt32Field uint32_label = PBField.initUInt32(0);
        public final PBStringField str_remark = PBField.initString("");
        public final PBUInt32Field uint32_uid_type = PBField.initUInt32(0);
        public final PBUInt32Field uint32_uid_role = PBField.initUInt32(0);
        public final PBStringField str_nick_name = PBField.initString("");
        public final PBUInt32Field uint32_sex = PBField.initUInt32(0);
        public final PBUInt32Field uint32_login_type = PBField.initUInt32(0);
        public final PBRepeatField<Integer> rpt_sub_termid = PBField.initRepeat(PBUInt32Field.__repeatHelper__);

        static {
            int[] tags = new int[16];
            // Field numbers follow the order of the fields array, not the declaration order:
            // uint32_msg_seq is fields[4], so tag 40 makes it field 5, while uint32_course_id,
            // declared fifth, sits at fields[7] and gets tag 64, field 8. Reordering either array
            // changes the wire layout.
            tags[0] = 8;
            tags[1] = 16;
            tags[2] = 24;
            tags[3] = 32;
            tags[4] = 40;
            tags[5] = 48;
            tags[6] = 56;
            tags[7] = 64;
            tags[8] = 72;
            // Only the two string fields use wire type 2: 82 is field 10 (str_remark) and 106 is
            // field 13 (str_nick_name).
            tags[9] = 82;
            tags[10] = 88;
            tags[11] = 96;
            tags[12] = 106;
            tags[13] = 112;
            tags[14] = 120;
            // 128 is field 16 with wire type 0, the first tag here that takes two bytes as a
            // varint; with wire type 0, rpt_sub_termid goes out as one varint record per element
            // under this tag.
            tags[15] = 128;

            String[] fields = new String[16];
            fields[0] = "uint64_from_uin";
            fields[1] = "uint64_to_uin";
            fields[2] = "uint32_msg_type";
            fields[3] = "uint32_room_id";
            fields[4] = "uint32_msg_seq";
            fields[5] = "uint32_msg_time";
            fields[6] = "uint64_msg_uid";
            fields[7] = "uint32_course_id";
            fields[8] = "uint32_label";
            fields[9] = "str_remark";
            fields[10] = "uint32_uid_type";
            fields[11] = "uint32_uid_role";
            fields[12] = "str_nick_name";
            fields[13] = "uint32_sex";
            fields[14] = "uint32_login_type";
            fields[15] = "rpt_sub_termid";

            Object[] values = new Object[16];
            values[0] = 0L;
            values[1] = 0L;
            values[2] = 0;
            values[3] = 0;
            values[4] = 0;
            values[5] = 0;
            values[6] = 0L;
            values[7] = 0;
            values[8] = 0;
            values[9] = "";
            values[10] = 0;
            values[11] = 0;
            values[12] = "";
            values[13] = 0;
            values[14] = 0;
            values[15] = 0;

            __fieldMap__ = MessageMicro.initFieldMap(tags, fields, values, MsgHead.class);
        }
    }

    public final static class MsgEntry extends MessageMicro<MsgEntry> {
        static final FieldMap __fieldMap__;

        /**
         * The three nested message fields are not final and start as empty instances; their
         * defaults below are null, and tags 10, 18 and 26 make them fields 1 to 3, all
         * length-delimited.
         */
        public MsgHead msg_msg_head = new MsgHead();
        public PbCourseMsg.ContentHead msg_content_head = new PbCourseMsg.ContentHead();
        public PbCourseMsg.MsgBody msg_body = new PbCourseMsg.MsgBody();

        static {
            int[] tags = new int[3];
            tags[0] = 10;
            tags[1] = 18;
            tags[2] = 26;

            String[] fields = new String[3];
            fields[0] = "msg_msg_head";
            fields[1] = "msg_content_head";
            fields[2] = "msg_body";

            Object[] values = new Object[3];
            values[0] = null;
            values[1] = null;
            values[2] = null;

            __fieldMap__ = MessageMicro.initFieldMap(tags, fields, values, MsgEntry.class);
        }

    }

    public final static class MsgBody extends MessageMicro<MsgBody> {
        static final FieldMap __fieldMap__;

        /**
         * Each MsgEntry in the list is sent as its own field 1 record with tag 10.
         */
        public final PBRepeatMessageField<MsgEntry> rpt_msg_entry = PBField.initRepeatMessage(MsgEntry.class);

        static {
            int[] tags = new int[1];
            tags[0] = 10;

            String[] fields = new String[1];
            fields[0] = "rpt_msg_entry";

            Object[] values = new Object[1];
            values[0] = null;

            __fieldMap__ = MessageMicro.initFieldMap(tags, fields, values, MsgBody.class);
        }

    }

}
