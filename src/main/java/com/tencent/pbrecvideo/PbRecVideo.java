/*
 * Declares protobuf messages that describe video files by id, for one file or a batch. The single
 * request sends a head, course id, term id, one file id and an enum type. The batch request sends
 * the same head and ids, with a repeated file-id list in place of the single id. Each response
 * carries a response head and either one RecVideoInfo or a list of them, and each RecVideoInfo
 * nests a TranscodeVideoInfo. Each class passes MessageMicro.initFieldMap parallel arrays of tags,
 * field names and defaults that mirror its public fields.
 */
package com.tencent.pbrecvideo;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBEnumField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBInt64Field;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;
import com.tencent.pbvideocenterhead.PbVideoCenterHead;

public final class PbRecVideo
{
  public static final int CODE_0 = 0;
  public static final int CODE_1 = 1;
  public static final int CODE_2 = 2;
  public static final int CODE_3 = 3;
  public static final int CODE_4 = 4;
  public static final int CODE_5 = 5;

  private PbRecVideo() {}

  public static final class DescribeRecVideoReq
    extends MessageMicro<DescribeRecVideoReq>
  {
    /**
     * Tag 10 is field 1, the length-delimited head with a null default. Tags 16, 24, 32 and 40 are
     * fields 2 to 5, all varints, because (n<<3)|0 gives 16 for n = 2 and 40 for n = 5. The int64
     * file id needs a Long default, and the enum uses an Integer.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 24, 32, 40 }, new String[] { "req_head", "int32_course_id", "int32_term_id", "int64_file_id", "vod_type" }, new Object[] { null, Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0) }, DescribeRecVideoReq.class);
    public PbVideoCenterHead.PbVideoReqMsgHead req_head = new PbVideoCenterHead.PbVideoReqMsgHead();
    public final PBInt32Field int32_course_id = PBField.initInt32(0);
    public final PBInt32Field int32_term_id = PBField.initInt32(0);
    public final PBInt64Field int64_file_id = PBField.initInt64(0L);
    public final PBEnumField vod_type = PBField.initEnum(0);
  }

  public static final class DescribeRecVideoRsp
    extends MessageMicro<DescribeRecVideoRsp>
  {
    /**
     * The head is field 1 (tag 10) and the video info is field 2 (tag 18), even though the info
     * field is declared first. The tag comes only from these arrays, so declaration order has no
     * effect.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "rsp_head", "rec_video_info" }, new Object[] { null, null }, DescribeRecVideoRsp.class);
    public PbRecVideo.RecVideoInfo rec_video_info = new PbRecVideo.RecVideoInfo();
    public PbVideoCenterHead.PbVideoRspMsgHead rsp_head = new PbVideoCenterHead.PbVideoRspMsgHead();
  }

  public static final class PatchDescribeRecVideoReq
    extends MessageMicro<PatchDescribeRecVideoReq>
  {
    /**
     * The tags match the single-file request up to field 4, but here field 4 is vod_type and field
     * 5 (tag 40, varint) is the repeated file-id list. The Long 0 default is typed for each list
     * element and does not stand for a single value.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 24, 32, 40 }, new String[] { "req_head", "int32_course_id", "int32_term_id", "vod_type", "int64_file_ids" }, new Object[] { null, Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L) }, PatchDescribeRecVideoReq.class);
    /**
     * A repeated int64 field that starts empty. Each id is added as one element, so a batch of
     * three ids yields three values under tag 40.
     */
    public final PBRepeatField<Long> int64_file_ids = PBField.initRepeat(PBInt64Field.__repeatHelper__);
    public final PBInt32Field int32_course_id = PBField.initInt32(0);
    public final PBInt32Field int32_term_id = PBField.initInt32(0);
    public PbVideoCenterHead.PbVideoReqMsgHead req_head = new PbVideoCenterHead.PbVideoReqMsgHead();
    public final PBEnumField vod_type = PBField.initEnum(0);
  }

  public static final class PatchDescribeRecVideoRsp
    extends MessageMicro<PatchDescribeRecVideoRsp>
  {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "rsp_head", "rec_video_infos" }, new Object[] { null, null }, PatchDescribeRecVideoRsp.class);
    /**
     * Starts as an empty list, so a response that carries no field-2 entries leaves
     * rec_video_infos with zero elements.
     */
    public final PBRepeatMessageField<PbRecVideo.RecVideoInfo> rec_video_infos = PBField.initRepeatMessage(PbRecVideo.RecVideoInfo.class);
    public PbVideoCenterHead.PbVideoRspMsgHead rsp_head = new PbVideoCenterHead.PbVideoRspMsgHead();
  }

  public static final class RecVideoInfo
    extends MessageMicro<RecVideoInfo>
  {
    /**
     * Field 1 is the file id as a varint (tag 8). Fields 2 to 5 are length-delimited, at tags 18,
     * 26, 34 and 42, for example (5<<3)|2 = 42. The string fields default to "" and the nested
     * video_infos defaults to null.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 34, 42 }, new String[] { "int64_file_id", "string_dk", "video_infos", "master_play_list", "p_sign" }, new Object[] { Long.valueOf(0L), "", null, "", "" }, RecVideoInfo.class);
    public final PBStringField master_play_list = PBField.initString("");
    public final PBStringField p_sign = PBField.initString("");
    public final PBInt64Field int64_file_id = PBField.initInt64(0L);
    public final PBStringField string_dk = PBField.initString("");
    /**
     * A single nested message, field 3 at tag 26, holding the transcode details for this file.
     */
    public PbRecVideo.TranscodeVideoInfo video_infos = new PbRecVideo.TranscodeVideoInfo();
  }

  public static final class TranscodeVideoInfo
    extends MessageMicro<TranscodeVideoInfo>
  {
    /**
     * Thirteen fields in all. Field 1 (tag 10) and fields 6 and 7 (tags 50 and 58) are
     * length-delimited strings. Every other field is a varint, from tag 16 for field 2 up to tag
     * 104 for field 13, since 13<<3 = 104. Only the last one, the 64-bit size, takes a Long
     * default; the 32-bit fields take Integer 0.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 24, 32, 40, 50, 58, 64, 72, 80, 88, 96, 104 }, new String[] { "string_url", "uint32_duration", "uint32_expire", "uint32_width", "uint32_height", "string_audio_codec", "string_video_codec", "uint32_template_id", "uint32_is_speed_hd", "uint32_size", "uint32_audio_bitrate", "uint32_video_bitrate", "uint64_size_byte" }, new Object[] { "", Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), "", "", Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L) }, TranscodeVideoInfo.class);
    public final PBStringField string_audio_codec = PBField.initString("");
    public final PBStringField string_url = PBField.initString("");
    public final PBStringField string_video_codec = PBField.initString("");
    public final PBUInt32Field uint32_audio_bitrate = PBField.initUInt32(0);
    public final PBUInt32Field uint32_duration = PBField.initUInt32(0);
    public final PBUInt32Field uint32_expire = PBField.initUInt32(0);
    public final PBUInt32Field uint32_height = PBField.initUInt32(0);
    public final PBUInt32Field uint32_is_speed_hd = PBField.initUInt32(0);
    public final PBUInt32Field uint32_size = PBField.initUInt32(0);
    /**
     * Field 13 is the only 64-bit member, so it can hold byte counts above the unsigned 32-bit
     * limit that uint32_size is capped by.
     */
    public final PBUInt64Field uint64_size_byte = PBField.initUInt64(0L);
    public final PBUInt32Field uint32_template_id = PBField.initUInt32(0);
    public final PBUInt32Field uint32_video_bitrate = PBField.initUInt32(0);
    public final PBUInt32Field uint32_width = PBField.initUInt32(0);
  }
}
