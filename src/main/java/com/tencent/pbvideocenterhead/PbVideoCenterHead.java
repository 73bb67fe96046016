/*
 * Request and response head messages of the video center service, built on MessageMicro. Each
 * __fieldMap__ lists the tag, name and default of every field, in step with the declared field
 * objects. A tag is the field number shifted left by three, ORed with the wire type.
 */
package com.tencent.pbvideocenterhead;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Request and response heads of the video center service, embedded as field 1 of its messages.
 */
public final class PbVideoCenterHead {
    private PbVideoCenterHead() {
    }

    public static final class PbVideoReqMsgHead extends MessageMicro<PbVideoReqMsgHead> {
        /**
         * Tags 8 and 16 are varint fields 1 and 2, holding the int32 app id and the uint64 uin.
         * Tag 26 is field 3, length-delimited, for the trace id. The defaults 0, 0L and the empty
         * string match the field initialisers.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26}, new String[]{"int32_srv_appid", "uint64_uin", "string_trace_id"}, new Object[]{0, 0L, ""}, PbVideoReqMsgHead.class);
        public final PBInt32Field int32_srv_appid = PBField.initInt32(0);
        public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
        public final PBStringField string_trace_id = PBField.initString("");
    }

    /**
     * int32_code 0 is success; otherwise string_err_msg says why.
     */
    public static final class PbVideoRspMsgHead extends MessageMicro<PbVideoRspMsgHead> {
        /**
         * Tag 8 is field 1 as a varint for the code, and tag 18 is field 2 as a string for the
         * error message.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"int32_code", "string_err_msg"}, new Object[]{0, ""}, PbVideoRspMsgHead.class);
        public final PBInt32Field int32_code = PBField.initInt32(0);
        public final PBStringField string_err_msg = PBField.initString("");
    }
}
