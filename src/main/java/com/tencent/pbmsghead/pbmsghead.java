/*
 * Defines the common request and response headers that the other message classes embed as their
 * head field. PbReqMsgHead holds platform, version, login-type and trace-id fields and nests an
 * IapUser message that pairs a user id with a session key. PbRspMsgHead returns a result code,
 * error text and a last-modified value. Both follow the same MessageMicro pattern: PB field
 * wrappers plus a static map of tags, names and defaults matched by position.
 */
package com.tencent.pbmsghead;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class pbmsghead {
  private pbmsghead() {}

  public static final class PbReqMsgHead extends MessageMicro<PbReqMsgHead> {
    public static final class IapUser extends MessageMicro<IapUser> {
      public final PBUInt64Field uint64_user_id = PBField.initUInt64(0L);
      public final PBStringField string_session_key = PBField.initString("");

      /**
       * Tag 8 is field 1 as a varint for the user id, and tag 18 is field 2, length-delimited, for
       * the session key.
       */
      static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {
          8, 18 }, new java.lang.String[] { "uint64_user_id", "string_session_key" }, new Object[] { Long.valueOf(0L), "" }, IapUser.class);
    }

    public final PBUInt32Field uint32_platform_type = PBField.initUInt32(0);
    public final PBUInt32Field uint32_version = PBField.initUInt32(0);
    public final PBUInt64Field uint64_lastmodified = PBField.initUInt64(0L);
    public final PBUInt32Field uint32_ext_mask = PBField.initUInt32(0);
    public pbmsghead.PbReqMsgHead.IapUser msg_iap_user = new pbmsghead.PbReqMsgHead.IapUser();
    public final PBUInt32Field uint32_login_type = PBField.initUInt32(0);
    public final PBStringField string_trace_id = PBField.initString("");

    /**
     * Fields 1 to 4 are varints (tags 8 to 32). msg_iap_user is field 5, length-delimited (tag
     * 42), with a null default, and uint32_login_type is field 6 (tag 48). string_trace_id jumps
     * to field 21 (170 = 21 << 3 | 2), so its tag takes two bytes on the wire.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {
        8, 16, 24, 32, 42, 48, 170 }, new java.lang.String[] { "uint32_platform_type", "uint32_version", "uint64_lastmodified", "uint32_ext_mask", "msg_iap_user", "uint32_login_type", "string_trace_id" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0), null, Integer.valueOf(0), "" }, PbReqMsgHead.class);
  }

  public static final class PbRspMsgHead extends MessageMicro<PbRspMsgHead> {
    public final PBUInt32Field uint32_result = PBField.initUInt32(0);
    public final PBStringField string_err_msg = PBField.initString("");
    public final PBUInt64Field uint64_lastmodified = PBField.initUInt64(0L);
    public final PBUInt32Field uint32_masage = PBField.initUInt32(0);

    /**
     * string_err_msg is the only length-delimited field (field 2, tag 18); the other three fields
     * are varints at fields 1, 3 and 4.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {
        8, 18, 24, 32 }, new java.lang.String[] { "uint32_result", "string_err_msg", "uint64_lastmodified", "uint32_masage" }, new Object[] { Integer.valueOf(0), "", Long.valueOf(0L), Integer.valueOf(0) }, PbRspMsgHead.class);
  }
}
