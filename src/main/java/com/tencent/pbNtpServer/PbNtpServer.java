/*
 * Protocol buffer message classes for a time exchange: NtpReqData carries a client's uid,
 * platform, version number and string, a teacher flag and two client timestamps, and NtpResData
 * has slots for those two client timestamps plus two server timestamps. Each class holds one typed
 * field object per message field and, in a static block, registers its wire tags, names and
 * defaults with MessageMicro.initFieldMap.
 */
package com.tencent.pbNtpServer;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBoolField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class PbNtpServer {

    /**
     * The class only groups the nested messages, and the private constructor blocks instances.
     */
    private PbNtpServer() {
    }

    public final static class NtpReqData extends MessageMicro<NtpReqData> {
        static final FieldMap __fieldMap__;

        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public final PBUInt32Field platform = PBField.initUInt32(0);
        public final PBUInt64Field version_code = PBField.initUInt64(0L);
        public final PBStringField version_string = PBField.initString("");
        public final PBUInt64Field uint64_client_tick_time_1 = PBField.initUInt64(0L);
        public final PBUInt64Field uint64_client_time_1 = PBField.initUInt64(0L);
        public final PBBoolField is_teacher_client = PBField.initBool(false);

        static {
            // Each tag is (field number << 3) | wire type: 8 is field 1 as a varint, and 34 is
            // field 4 with wire type 2, the length-delimited form a string needs.
            int[] tags = new int[7];
            tags[0] = 8;
            tags[1] = 16;
            tags[2] = 24;
            tags[3] = 34;
            tags[4] = 40;
            tags[5] = 48;
            tags[6] = 56;

            // The three arrays are matched by index, so entry i of tags, fields and values
            // describes one field; each name spells a public field of this class and has to change
            // along with it.
            String[] fields = new String[7];
            fields[0] = "uid";
            fields[1] = "platform";
            fields[2] = "version_code";
            fields[3] = "version_string";
            fields[4] = "uint64_client_tick_time_1";
            fields[5] = "uint64_client_time_1";
            fields[6] = "is_teacher_client";

            Object[] values = new Object[7];
            values[0] = 0L;
            values[1] = 0;
            values[2] = 0L;
            values[3] = "";
            values[4] = 0L;
            values[5] = 0L;
            values[6] = false;

            __fieldMap__ = MessageMicro.initFieldMap(tags, fields, values, NtpReqData.class);
        }

    }

    public final static class NtpResData extends MessageMicro<NtpResData> {
        static final FieldMap __fieldMap__;

        public final PBUInt64Field uint64_client_tick_time_1 = PBField.initUInt64(0L);
        public final PBUInt64Field uint64_client_time_1 = PBField.initUInt64(0L);
        public final PBUInt64Field uint64_server_time_2 = PBField.initUInt64(0L);
        public final PBUInt64Field uint64_server_time_3 = PBField.initUInt64(0L);

        static {
            int[] tags = new int[4];
            // Numbering differs from the request: uint64_client_tick_time_1 is field 1 (tag 8)
            // here but field 5 (tag 40) in NtpReqData.
            tags[0] = 8;
            tags[1] = 16;
            tags[2] = 24;
            tags[3] = 32;

            String[] fields = new String[4];
            fields[0] = "uint64_client_tick_time_1";
            fields[1] = "uint64_client_time_1";
            fields[2] = "uint64_server_time_2";
            fields[3] = "uint64_server_time_3";

            Object[] values = new Object[4];
            values[0] = 0L;
            values[1] = 0L;
            values[2] = 0L;
            values[3] = 0L;

            __fieldMap__ = MessageMicro.initFieldMap(tags, fields, values, NtpResData.class);
        }

    }

}
