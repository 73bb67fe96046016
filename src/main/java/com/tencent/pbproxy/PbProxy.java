/*
 * Defines two protobuf messages that wrap a payload behind a header: the request pairs a request
 * head with raw body bytes, and the response pairs a response head with raw body bytes. The body
 * is held as bytes, so these classes never parse what it contains.
 */
package com.tencent.pbproxy;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.pbmsghead.pbmsghead;

public final class PbProxy
{
  private PbProxy() {}

  public static final class ProxyReq
    extends MessageMicro<ProxyReq>
  {
    /**
     * The three arrays run in parallel by index. Tag 10 is field 1 and tag 18 is field 2, both
     * length-delimited, since (1<<3)|2 = 10 and (2<<3)|2 = 18. The null default belongs to the
     * nested head message, and the empty ByteString is the default for the body.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "head", "req_body" }, new Object[] { null, ByteStringMicro.EMPTY }, ProxyReq.class);
    public pbmsghead.PbReqMsgHead head = new pbmsghead.PbReqMsgHead();
    public final PBBytesField req_body = PBField.initBytes(ByteStringMicro.EMPTY);
  }

  public static final class ProxyRsp
    extends MessageMicro<ProxyRsp>
  {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "head", "rsp_body" }, new Object[] { null, ByteStringMicro.EMPTY }, ProxyRsp.class);
    /**
     * The response uses the same tags, 10 and 18, as the request, so the two differ on the wire
     * only in which head type they nest.
     */
    public pbmsghead.PbRspMsgHead head = new pbmsghead.PbRspMsgHead();
    public final PBBytesField rsp_body = PBField.initBytes(ByteStringMicro.EMPTY);
  }
}
