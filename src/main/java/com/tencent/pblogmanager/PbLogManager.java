/*
 * Declares the protobuf message classes for a log service: listing stored logs, asking whether
 * logs are needed or should be uploaded and over which time range, fetching a signature, and
 * saving a log entry. Each class extends MessageMicro, holds its fields as PB field wrappers, and
 * keeps a static field map that matches wire tags, field names and defaults by array position.
 * Requests that carry a head embed pbmsghead.PbReqMsgHead, and responses embed PbRspMsgHead.
 * LogInfo is both the element type of GetLogListRsp.rpt_log and the payload of SaveLogReq.
 */
package com.tencent.pblogmanager;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;
import com.tencent.pbmsghead.pbmsghead;

public final class PbLogManager {
  /**
   * Private so the outer class serves only as a namespace for the nested message types.
   */
  private PbLogManager() {}

  public static final class GetLogListReq extends MessageMicro<GetLogListReq> {
    public pbmsghead.PbReqMsgHead head = new pbmsghead.PbReqMsgHead();
    public final PBStringField uin = PBField.initString("");

    /**
     * Each number is a protobuf tag, (field number << 3) | wire type: 10 is field 1
     * length-delimited (the head message) and 18 is field 2 length-delimited (the uin string). The
     * names and defaults arrays must stay in the same order as the tags, and message fields take a
     * null default.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {
        10, 18 }, new java.lang.String[] { "head", "uin" }, new Object[] { null, "" }, GetLogListReq.class);
  }

  public static final class GetLogListRsp extends MessageMicro<GetLogListRsp> {
    public pbmsghead.PbRspMsgHead head = new pbmsghead.PbRspMsgHead();
    public final PBRepeatMessageField<LogInfo> rpt_log = PBField.initRepeatMessage(LogInfo.class);

    /**
     * Tag 18 puts rpt_log at field 2, length-delimited, and each LogInfo in the list is written as
     * its own field-2 entry. Like the head, it has a null default.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {
        10, 18 }, new java.lang.String[] { "head", "rpt_log" }, new Object[] { null, null }, GetLogListRsp.class);
  }

  public static final class NeedLogReq extends MessageMicro<NeedLogReq> {
    public final PBStringField uin = PBField.initString("");
    public final PBUInt64Field begin_time = PBField.initUInt64(0L);
    public final PBUInt64Field end_time = PBField.initUInt64(0L);

    /**
     * Tags 10, 16 and 24 decode to field 1 length-delimited for the uin string, then fields 2 and
     * 3 as varints for the two 64-bit times. Unlike the messages that carry a head, this request
     * has no head, so uin starts at field 1.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {
        10, 16, 24 }, new java.lang.String[] { "uin", "begin_time", "end_time" }, new Object[] { "", Long.valueOf(0L), Long.valueOf(0L) }, NeedLogReq.class);
  }

  public static final class NeedLogRsp extends MessageMicro<NeedLogRsp> {
    public final PBUInt32Field retcode = PBField.initUInt32(0);

    /**
     * Tag 8 is field 1 as a varint, so retcode is the only field, with a default of 0.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {
        8 }, new java.lang.String[] { "retcode" }, new Object[] { Integer.valueOf(0) }, NeedLogRsp.class);
  }

  public static final class NeedUploadLogReq extends MessageMicro<NeedUploadLogReq> {
    public final PBStringField uin = PBField.initString("");

    /**
     * uin uses tag 18, which is field 2 length-delimited, and no field 1 is declared. Changing the
     * numbering would break wire compatibility with the other side.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {
        18 }, new java.lang.String[] { "uin" }, new Object[] { "" }, NeedUploadLogReq.class);
  }

  public static final class NeedUploadLogRsp extends MessageMicro<NeedUploadLogRsp> {
    public final PBUInt32Field need_upload = PBField.initUInt32(0);
    public final PBUInt64Field begin_time = PBField.initUInt64(0L);
    public final PBUInt64Field end_time = PBField.initUInt64(0L);

    /**
     * This message also starts at field 2: tags 16, 24 and 32 are fields 2, 3 and 4, all varints,
     * carrying need_upload and the begin and end times.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {
        16, 24, 32 }, new java.lang.String[] { "need_upload", "begin_time", "end_time" }, new Object[] { Integer.valueOf(0), Long.valueOf(0L), Long.valueOf(0L) }, NeedUploadLogRsp.class);
  }

  public static final class GetSignatureReq extends MessageMicro<GetSignatureReq> {
    public pbmsghead.PbReqMsgHead head = new pbmsghead.PbReqMsgHead();

    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {
        10 }, new java.lang.String[] { "head" }, new Object[] { null }, GetSignatureReq.class);
  }

  public static final class GetSignatureRsp extends MessageMicro<GetSignatureRsp> {
    public pbmsghead.PbRspMsgHead head = new pbmsghead.PbRspMsgHead();
    public final PBStringField signature = PBField.initString("");

    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {
        10, 18 }, new java.lang.String[] { "head", "signature" }, new Object[] { null, "" }, GetSignatureRsp.class);
  }

  public static final class GetSignatureV2Req extends MessageMicro<GetSignatureV2Req> {
    public pbmsghead.PbReqMsgHead head = new pbmsghead.PbReqMsgHead();
    /**
     * Unlike the string uin in the other requests, this uin is an unsigned 64-bit number sent as a
     * varint (tag 16, field 2).
     */
    public final PBUInt64Field uin = PBField.initUInt64(0L);
    public final PBStringField bucket = PBField.initString("");
    public final PBStringField buz_id = PBField.initString("");
    public final PBUInt64Field op = PBField.initUInt64(0L);

    /**
     * Tags 26 and 34 are fields 3 and 4, length-delimited, for bucket and buz_id. Tag 40 is field
     * 5 as a varint for op.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {
        10, 16, 26, 34, 40 }, new java.lang.String[] { "head", "uin", "bucket", "buz_id", "op" }, new Object[] { null, Long.valueOf(0L), "", "", Long.valueOf(0L) }, GetSignatureV2Req.class);
  }

  public static final class GetSignatureV2Rsp extends MessageMicro<GetSignatureV2Rsp> {
    public pbmsghead.PbRspMsgHead head = new pbmsghead.PbRspMsgHead();
    public final PBStringField signature = PBField.initString("");

    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {
        10, 18 }, new java.lang.String[] { "head", "signature" }, new Object[] { null, "" }, GetSignatureV2Rsp.class);
  }

  public static final class SaveLogReq extends MessageMicro<SaveLogReq> {
    public pbmsghead.PbReqMsgHead head = new pbmsghead.PbReqMsgHead();
    public LogInfo logInfo = new LogInfo();

    /**
     * logInfo is embedded directly as a single message, so SaveLogReq writes one LogInfo under
     * field 2 (tag 18).
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {
        10, 18 }, new java.lang.String[] { "head", "logInfo" }, new Object[] { null, null }, SaveLogReq.class);
  }

  public static final class SaveLogRsp extends MessageMicro<SaveLogRsp> {
    public pbmsghead.PbRspMsgHead head = new pbmsghead.PbRspMsgHead();
    public final PBUInt32Field retcode = PBField.initUInt32(0);

    /**
     * retcode sits at field 2 (tag 16, varint) after the head, whereas NeedLogRsp carries retcode
     * at field 1 and has no head.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {
        10, 16 }, new java.lang.String[] { "head", "retcode" }, new Object[] { null, Integer.valueOf(0) }, SaveLogRsp.class);
  }

  public static final class LogInfo extends MessageMicro<LogInfo> {
    public final PBUInt64Field file_size = PBField.initUInt64(0L);
    public final PBStringField file_url = PBField.initString("");
    public final PBStringField file_name = PBField.initString("");

    /**
     * file_size is field 1 as a varint (tag 8), and file_url and file_name are fields 2 and 3,
     * length-delimited (tags 18 and 26).
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {
        8, 18, 26 }, new java.lang.String[] { "file_size", "file_url", "file_name" }, new Object[] { Long.valueOf(0L), "", "" }, LogInfo.class);
  }
}
