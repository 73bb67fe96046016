/*
 * Messages for course notes: NoteInfo describes one note through ids, names, a URL, a size and
 * relative_time, and request/response pairs add, delete and list notes around it. AddNoteReq wraps
 * a single NoteInfo, DeleteNoteReq names a note by note_id and video_id, GetNotesForVideoReq sends
 * a video_id and GetNotesForVideoRsp returns a repeated list of NoteInfo, while the add and delete
 * responses have no fields. Each class registers its tags, names and defaults through
 * MessageMicro.initFieldMap in a static block.
 */
package com.tencent.pbcoursenote;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class PbCourseNote {

    /**
     * The class only groups the nested messages, and the private constructor blocks instances.
     */
    private PbCourseNote() {
    }

    public final static class NoteInfo extends MessageMicro<NoteInfo> {
        static final FieldMap __fieldMap__;

        public final PBStringField note_id = PBField.initString("");
        public final PBUInt32Field grade_id = PBField.initUInt32(0);
        public final PBUInt32Field subject_id = PBField.initUInt32(0);
        public final PBUInt32Field book_version_id = PBField.initUInt32(0);
        public final PBUInt32Field lesson_id = PBField.initUInt32(0);
        public final PBStringField lesson_name = PBField.initString("");
        public final PBUInt32Field section_id = PBField.initUInt32(0);
        public final PBUInt32Field section_type = PBField.initUInt32(0);
        public final PBUInt64Field video_id = PBField.initUInt64(0L);
        public final PBUInt64Field relative_time = PBField.initUInt64(0L);
        public final PBUInt32Field knowledge_id = PBField.initUInt32(0);
        public final PBStringField knowledge_name = PBField.initString("");
        public final PBStringField note_url = PBField.initString("");
        public final PBUInt32Field note_size = PBField.initUInt32(0);

        static {
            int[] tags = new int[14];
            // Strings take wire type 2 and integers wire type 0, so the tags follow each field's
            // type: note_id is field 1 as 10, lesson_name is field 6 as 50 (6 << 3 | 2), and
            // note_size is field 14 as 112 (14 << 3).
            tags[0] = 10;
            tags[1] = 16;
            tags[2] = 24;
            tags[3] = 32;
            tags[4] = 40;
            tags[5] = 50;
            tags[6] = 56;
            tags[7] = 64;
            tags[8] = 72;
            tags[9] = 80;
            tags[10] = 88;
            tags[11] = 98;
            tags[12] = 106;
            tags[13] = 112;

            String[] fields = new String[14];
            fields[0] = "note_id";
            fields[1] = "grade_id";
            fields[2] = "subject_id";
            fields[3] = "book_version_id";
            fields[4] = "lesson_id";
            fields[5] = "lesson_name";
            fields[6] = "section_id";
            fields[7] = "section_type";
            fields[8] = "video_id";
            fields[9] = "relative_time";
            fields[10] = "knowledge_id";
            fields[11] = "knowledge_name";
            fields[12] = "note_url";
            fields[13] = "note_size";

            Object[] values = new Object[14];
            // Defaults follow each field's type and match the initializers above: "" for strings,
            // Integer 0 for uint32 fields and Long 0L for uint64 fields such as video_id and
            // relative_time.
            values[0] = "";
            values[1] = 0;
            values[2] = 0;
            values[3] = 0;
            values[4] = 0;
            values[5] = "";
            values[6] = 0;
            values[7] = 0;
            values[8] = 0L;
            values[9] = 0L;
            values[10] = 0;
            values[11] = "";
            values[12] = "";
            values[13] = 0;

            __fieldMap__ = MessageMicro.initFieldMap(tags, fields, values, NoteInfo.class);
        }

    }

    public final static class AddNoteReq extends MessageMicro<AddNoteReq> {
        static final FieldMap __fieldMap__;

        /**
         * Unlike the scalar fields, this nested message field is not final and starts as an empty
         * NoteInfo, so it can be replaced as well as filled in.
         */
        public NoteInfo note = new NoteInfo();

        static {
            int[] tags = new int[1];
            tags[0] = 10;

            String[] fields = new String[1];
            fields[0] = "note";

            Object[] values = new Object[1];
            // The nested message has no scalar default, so its slot holds null, and tag 10 makes
            // it field 1, length-delimited as embedded messages are.
            values[0] = null;

            __fieldMap__ = MessageMicro.initFieldMap(tags, fields, values, AddNoteReq.class);
        }

    }

    public final static class AddNoteRsp extends MessageMicro<AddNoteRsp> {
        static final FieldMap __fieldMap__;


        static {
            // All three arrays are empty, so the message has no fields and encodes to zero bytes.
            int[] tags = new int[0];
            String[] fields = new String[0];
            Object[] values = new Object[0];

            __fieldMap__ = MessageMicro.initFieldMap(tags, fields, values, AddNoteRsp.class);
        }

    }

    public final static class DeleteNoteReq extends MessageMicro<DeleteNoteReq> {
        static final FieldMap __fieldMap__;

        public final PBStringField note_id = PBField.initString("");
        public final PBUInt64Field video_id = PBField.initUInt64(0L);

        static {
            int[] tags = new int[2];
            // note_id is field 1 (tag 10, string) and video_id is field 2 (tag 16, varint).
            tags[0] = 10;
            tags[1] = 16;

            String[] fields = new String[2];
            fields[0] = "note_id";
            fields[1] = "video_id";

            Object[] values = new Object[2];
            values[0] = "";
            values[1] = 0L;

            __fieldMap__ = MessageMicro.initFieldMap(tags, fields, values, DeleteNoteReq.class);
        }

    }

    public final static class DeleteNoteRsp extends MessageMicro<DeleteNoteRsp> {
        static final FieldMap __fieldMap__;


        static {
            int[] tags = new int[0];
            String[] fields = new String[0];
            Object[] values = new Object[0];

            __fieldMap__ = MessageMicro.initFieldMap(tags, fields, values, DeleteNoteRsp.class);
        }
    }

    public final static class GetNotesForVideoReq extends MessageMicro<GetNotesForVideoReq> {
        static final FieldMap __fieldMap__;

        public final PBUInt64Field video_id = PBField.initUInt64(0L);

        static {
            int[] tags = new int[1];
            tags[0] = 8;

            String[] fields = new String[1];
            fields[0] = "video_id";

            Object[] values = new Object[1];
            values[0] = 0L;

            __fieldMap__ = MessageMicro.initFieldMap(tags, fields, values, GetNotesForVideoReq.class);
        }

    }

    public final static class GetNotesForVideoRsp extends MessageMicro<GetNotesForVideoRsp> {
        static final FieldMap __fieldMap__;

        /**
         * A repeated field holding any number of NoteInfo entries; each is sent as its own field 1
         * record with tag 10, and an empty list sends nothing.
         */
        public final PBRepeatMessageField<NoteInfo> note_list = PBField.initRepeatMessage(NoteInfo.class);

        static {
            int[] tags = new int[1];
            tags[0] = 10;

            String[] fields = new String[1];
            fields[0] = "note_list";

            Object[] values = new Object[1];
            values[0] = null;

            __fieldMap__ = MessageMicro.initFieldMap(tags, fields, values, GetNotesForVideoRsp.class);
        }

    }

}
