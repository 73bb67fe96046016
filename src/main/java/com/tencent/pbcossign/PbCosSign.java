/*
 * Request and response messages for fetching a signature: GetCosSignReq sends a bucket name and a
 * file id, and GetCosSignRsp returns one signature string, each registered with
 * MessageMicro.initFieldMap in its static block.
 */
package com.tencent.pbcossign;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;

public final class PbCosSign {

    private PbCosSign() {
    }

    public final static class GetCosSignReq extends MessageMicro<GetCosSignReq> {
        static final FieldMap __fieldMap__;

        public final PBStringField bucket_name = PBField.initString("");
        public final PBStringField file_id = PBField.initString("");

        static {
            int[] tags = new int[2];
            // Both fields are strings, so their tags carry wire type 2: 10 is field 1 and 18 is
            // field 2.
            tags[0] = 10;
            tags[1] = 18;

            String[] fields = new String[2];
            fields[0] = "bucket_name";
            fields[1] = "file_id";

            Object[] values = new Object[2];
            values[0] = "";
            values[1] = "";

            __fieldMap__ = MessageMicro.initFieldMap(tags, fields, values, GetCosSignReq.class);
        }

    }

    public final static class GetCosSignRsp extends MessageMicro<GetCosSignRsp> {
        static final FieldMap __fieldMap__;

        public final PBStringField signature = PBField.initString("");

        static {
            int[] tags = new int[1];
            // Tag 10 makes signature field 1, length-delimited.
            tags[0] = 10;

            String[] fields = new String[1];
            fields[0] = "signature";

            Object[] values = new Object[1];
            values[0] = "";

            __fieldMap__ = MessageMicro.initFieldMap(tags, fields, values, GetCosSignRsp.class);
        }

    }

}
