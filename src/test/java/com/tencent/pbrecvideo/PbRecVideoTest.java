/*
 * Round-trips Pb* messages through toByteArray and mergeFrom and checks that each value comes
 * back. The first test covers signed and unsigned 32- and 64-bit ints, UTF-8 strings, repeated
 * values, nested and repeated messages, booleans and a bytes field. The second fixes the exact
 * bytes one message writes and checks that an unknown field is skipped on reading.
 */
package com.tencent.pbrecvideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.pbencourage.PbEncourage;
import com.tencent.pbproxy.PbProxy;
import com.tencent.pbvideocenterhead.PbVideoCenterHead;

import org.junit.Test;

import java.util.Arrays;

/** The Pb* messages on the micro protobuf runtime: every field type they use survives the wire. */
public class PbRecVideoTest {

  @Test
  public void everyFieldTypeSurvivesARoundTrip() throws Exception {
    PbRecVideo.PatchDescribeRecVideoReq req = new PbRecVideo.PatchDescribeRecVideoReq();
    // In an int32 field, -7 goes out as a sign-extended varint and must read back as -7.
    req.req_head.int32_srv_appid.set(-7);
    // -1L in a uint64 field is the largest unsigned value; Java keeps the same bits, so it reads
    // back as -1L.
    req.req_head.uint64_uin.set(-1L);
    // The non-ASCII character checks that the string is written as UTF-8 and decoded intact.
    req.req_head.string_trace_id.set("trace 一");
    req.vod_type.set(2);
    req.int64_file_ids.add(-5L);
    // 1L << 40 needs more than 32 bits, so a value cut to int would fail; the order of the
    // repeated values must also be kept.
    req.int64_file_ids.add(1L << 40);
    PbRecVideo.PatchDescribeRecVideoReq req2 = new PbRecVideo.PatchDescribeRecVideoReq().mergeFrom(req.toByteArray());
    assertEquals(-7, req2.req_head.int32_srv_appid.get());
    assertEquals(-1L, req2.req_head.uint64_uin.get());
    assertEquals("trace 一", req2.req_head.string_trace_id.get());
    assertEquals(2, req2.vod_type.get());
    assertEquals(Arrays.asList(-5L, 1L << 40), req2.int64_file_ids.get());
    // A field never set stays unset after the round trip, so has() tells it apart from a zero
    // default.
    assertFalse(req2.int32_course_id.has());

    PbRecVideo.PatchDescribeRecVideoRsp rsp = new PbRecVideo.PatchDescribeRecVideoRsp();
    for (long id = 1; id <= 2; id++) {
      PbRecVideo.RecVideoInfo info = new PbRecVideo.RecVideoInfo();
      info.int64_file_id.set(id);
      // 0xFFFFFFFF is -1 as a Java int, the largest uint32; the same bits must come back.
      info.video_infos.uint32_size.set(0xFFFFFFFF);
      // For id 2 this gives 6,000,000,000, past the int range, so the field must keep all 64 bits.
      info.video_infos.uint64_size_byte.set(id * 3_000_000_000L);
      rsp.rec_video_infos.add(info);
    }
    PbRecVideo.PatchDescribeRecVideoRsp rsp2 = new PbRecVideo.PatchDescribeRecVideoRsp().mergeFrom(rsp.toByteArray());
    assertEquals(2, rsp2.rec_video_infos.size());
    assertEquals(2L, rsp2.rec_video_infos.get(1).int64_file_id.get());
    assertEquals(0xFFFFFFFF, rsp2.rec_video_infos.get(1).video_infos.uint32_size.get());
    assertEquals(6_000_000_000L, rsp2.rec_video_infos.get(1).video_infos.uint64_size_byte.get());
    assertFalse(rsp2.rsp_head.has());

    PbEncourage.DoVideoCreditRsp credit = new PbEncourage.DoVideoCreditRsp();
    credit.is_show.set(true);
    credit.is_upper_limit.set(false);
    PbEncourage.DoVideoCreditRsp credit2 = new PbEncourage.DoVideoCreditRsp().mergeFrom(credit.toByteArray());
    assertTrue(credit2.is_show.get());
    // A field set to false is still written, so has() stays true and tells it from an unset field.
    assertTrue(credit2.is_upper_limit.has());
    assertFalse(credit2.is_upper_limit.get());

    PbProxy.ProxyReq proxy = new PbProxy.ProxyReq();
    // A whole serialized request carried as bytes must come back byte for byte.
    proxy.req_body.set(ByteStringMicro.copyFrom(req.toByteArray()));
    PbProxy.ProxyReq proxy2 = new PbProxy.ProxyReq().mergeFrom(proxy.toByteArray());
    assertArrayEquals(req.toByteArray(), proxy2.req_body.get().toByteArray());
  }

  @Test
  public void writesTheProtobufWireFormat() throws Exception {
    PbVideoCenterHead.PbVideoRspMsgHead head = new PbVideoCenterHead.PbVideoRspMsgHead();
    head.int32_code.set(-1);
    head.string_err_msg.set("x");
    // field 1 varint -1 (ten bytes, sign-extended), field 2 length-delimited "x"
    byte[] wire = {8, -1, -1, -1, -1, -1, -1, -1, -1, -1, 1, 18, 1, 'x'};
    // Each tag is field << 3 | wire type: 8 is 1 << 3 | 0 and 18 is 2 << 3 | 2, followed by length
    // 1 and 'x'.
    assertArrayEquals(wire, head.toByteArray());
    // a field the message does not know (field 3 varint) is skipped
    byte[] withUnknown = Arrays.copyOf(wire, wire.length + 2);
    // 24 is 3 << 3 | 0, and 5 is that varint's one-byte value.
    withUnknown[wire.length] = 24;
    withUnknown[wire.length + 1] = 5;
    PbVideoCenterHead.PbVideoRspMsgHead read = new PbVideoCenterHead.PbVideoRspMsgHead().mergeFrom(withUnknown);
    // The known fields keep their values, and mergeFrom does not throw on the unknown field.
    assertEquals(-1, read.int32_code.get());
    assertEquals("x", read.string_err_msg.get());
  }
}
