package com.tencent.pbcoursemsg;

import com.tencent.mobileqq.pb.MessageMicro;

/**
 * Content head and body of a course push message entry; no field of either is read by the app.
 */
public final class PbCourseMsg {
    private PbCourseMsg() {
    }

    public static final class ContentHead extends MessageMicro<ContentHead> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{}, new String[]{}, new Object[]{}, ContentHead.class);
    }

    public static final class MsgBody extends MessageMicro<MsgBody> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{}, new String[]{}, new Object[]{}, MsgBody.class);
    }
}
