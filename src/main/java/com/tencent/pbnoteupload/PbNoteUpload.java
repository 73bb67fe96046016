/*
 * Defines protobuf message classes, built on the MessageMicro library, for uploading notes and for
 * requesting a note signature. Each request and response carries a pbmsghead head in field 1.
 * UploadNoteReq carries a repeated list of NoteInfo, and each NoteInfo nests a NoteScreenShot and
 * a NoteChatMsg. Every class registers its wire layout once in a static block, pairing a tag, a
 * field name and a default by array position. Its constructor then creates each field with that
 * same default, while the outer class only groups the types.
 */
package com.tencent.pbnoteupload;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt64Field;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;
import com.tencent.pbmsghead.pbmsghead;

public final class PbNoteUpload {

    /**
     * Response to an upload: the response head in field 1 and uint32_retcode as a varint in field
     * 2, defaulting to 0.
     */
    public static final class UploadNoteRsp extends MessageMicro<UploadNoteRsp> {
        static final MessageMicro.FieldMap __fieldMap__;
        public pbmsghead.PbRspMsgHead head;
        public final PBUInt32Field uint32_retcode;

        static {
            String[] strArr = {"head", "uint32_retcode"};
            // Tags follow protobuf's (field number << 3) | wire type, so 10 = 1 << 3 | 2 is field
            // 1 length-delimited (the nested head) and 16 = 2 << 3 | 0 is field 2 as a varint.
            int[] iArr = {10, 16};
            // The nested head gets null as its default here, but the constructor still assigns a
            // new PbRspMsgHead, so a freshly built response never holds a null head.
            Object[] objArr = {null, 0};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, UploadNoteRsp.class);
        }

        public UploadNoteRsp() {
            this.head = new pbmsghead.PbRspMsgHead();
            this.uint32_retcode = PBField.initUInt32(0);
        }
    }

    public static final class UploadNoteReq extends MessageMicro<UploadNoteReq> {
        static final MessageMicro.FieldMap __fieldMap__;
        public pbmsghead.PbReqMsgHead head;
        /**
         * Starts as an empty list; each element is a complete NoteInfo message.
         */
        public final PBRepeatMessageField<NoteInfo> rpt_note_info;

        static {
            String[] strArr = {"head", "rpt_note_info"};
            // 18 = 2 << 3 | 2: a repeated message uses the length-delimited wire type, with one
            // tagged entry written per element.
            int[] iArr = {10, 18};
            Object[] objArr = {null, null};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, UploadNoteReq.class);
        }

        public UploadNoteReq() {
            this.head = new pbmsghead.PbReqMsgHead();
            this.rpt_note_info = PBField.initRepeatMessage(NoteInfo.class);
        }
    }

    public static final class GetNoteSignatureRsp extends MessageMicro<GetNoteSignatureRsp> {
        static final MessageMicro.FieldMap __fieldMap__;
        public pbmsghead.PbRspMsgHead head;
        public final PBStringField string_signature;

        static {
            String[] strArr = {"head", "string_signature"};
            int[] iArr = {10, 18};
            // The empty-string default here is the same value passed to initString("") below; keep
            // the two equal if either changes.
            Object[] objArr = {null, ""};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, GetNoteSignatureRsp.class);
        }

        public GetNoteSignatureRsp() {
            this.head = new pbmsghead.PbRspMsgHead();
            this.string_signature = PBField.initString("");
        }
    }

    /**
     * Request made of the head alone, with tag 10 as field 1 length-delimited.
     */
    public static final class GetNoteSignatureReq extends MessageMicro<GetNoteSignatureReq> {
        static final MessageMicro.FieldMap __fieldMap__;
        public pbmsghead.PbReqMsgHead head;

        static {
            String[] strArr = {"head"};
            int[] iArr = {10};
            Object[] objArr = {null};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, GetNoteSignatureReq.class);
        }

        public GetNoteSignatureReq() {
            this.head = new pbmsghead.PbReqMsgHead();
        }
    }

    /**
     * The Java fields are declared alphabetically, but field numbers come from the tag array, not
     * from declaration order; the constructor follows the tag order.
     */
    public static final class NoteInfo extends MessageMicro<NoteInfo> {
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBStringField string_nick_name;
        public final PBStringField string_note_id;
        public final PBUInt32Field uint32_course_id;
        public final PBUInt32Field uint32_note_type;
        public final PBUInt32Field uint32_term_id;
        public final PBUInt32Field uint32_upload_type;
        public final PBUInt32Field uint32_user_role;
        public final PBUInt64Field uint64_lesson_id;
        public final PBUInt64Field uint64_uin;
        public final PBInt64Field int64_relative_timestamp;
        public NoteScreenShot note_screen_shot;
        public NoteChatMsg note_chat_msg;

        static {
            String[] strArr = {"uint32_note_type", "int64_relative_timestamp", "note_screen_shot", "note_chat_msg", "uint32_course_id", "uint64_lesson_id", "uint32_term_id", "uint32_user_role", "string_nick_name", "uint64_uin", "uint32_upload_type", "string_note_id"};
            // Each tag decodes to a number and a wire type, e.g. 98 = 12 << 3 | 2 makes
            // string_note_id field 12 length-delimited, and 80 = 10 << 3 | 0 makes uint64_uin
            // field 10 a varint.
            int[] iArr = {8, 16, 26, 34, 40, 48, 56, 64, 74, 80, 88, 98};
            // Defaults are boxed to match field width: Integer 0 for 32-bit fields, Long 0L for
            // 64-bit ones, "" for strings and null for the two nested messages.
            Object[] objArr = {0, 0L, null, null, 0, 0L, 0, 0, "", 0L, 0, ""};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, NoteInfo.class);
        }

        public NoteInfo() {
            this.uint32_note_type = PBField.initUInt32(0);
            // int64_relative_timestamp is the only signed integer field in NoteInfo; the other
            // numeric fields are unsigned.
            this.int64_relative_timestamp = PBField.initInt64(0);
            this.note_screen_shot = new NoteScreenShot();
            this.note_chat_msg = new NoteChatMsg();
            this.uint32_course_id = PBField.initUInt32(0);
            this.uint64_lesson_id = PBField.initUInt64(0);
            this.uint32_term_id = PBField.initUInt32(0);
            this.uint32_user_role = PBField.initUInt32(0);
            this.string_nick_name = PBField.initString("");
            this.uint64_uin = PBField.initUInt64(0);
            this.uint32_upload_type = PBField.initUInt32(0);
            this.string_note_id = PBField.initString("");
        }
    }

    /**
     * Holds the note as raw bytes in field 1 (tag 10); this class does not parse the bytes, and an
     * empty value is ByteStringMicro.EMPTY.
     */
    public static final class NoteChatMsg extends MessageMicro<NoteChatMsg> {
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBBytesField bytes_note;

        static {
            String[] strArr = {"bytes_note"};
            int[] iArr = {10};
            Object[] objArr = {ByteStringMicro.EMPTY};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, NoteChatMsg.class);
        }

        public NoteChatMsg() {
            this.bytes_note = PBField.initBytes(ByteStringMicro.EMPTY);
        }
    }

    public static final class NoteScreenShot extends MessageMicro<NoteScreenShot> {
        static final MessageMicro.FieldMap __fieldMap__;
        public final PBStringField string_note_name;
        public final PBStringField string_note_url;
        public final PBUInt64Field uint64_note_size;

        static {
            // Tag 8 is field 1 as a varint for the size; 18 and 26 are fields 2 and 3,
            // length-delimited strings for the url and the name.
            String[] strArr = {"uint64_note_size", "string_note_url", "string_note_name"};
            int[] iArr = {8, 18, 26};
            Object[] objArr = {0L, "", ""};
            __fieldMap__ = MessageMicro.initFieldMap(iArr, strArr, objArr, NoteScreenShot.class);
        }

        public NoteScreenShot() {
            this.uint64_note_size = PBField.initUInt64(0);
            this.string_note_url = PBField.initString("");
            this.string_note_name = PBField.initString("");
        }
    }

    /**
     * The private constructor stops the container class from being instantiated; only the nested
     * message types are built.
     */
    private PbNoteUpload() {
    }
}
