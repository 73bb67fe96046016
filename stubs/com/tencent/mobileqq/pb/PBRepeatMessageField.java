// Stand-in for the micro protobuf runtime: a repeated nested message.
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class PBRepeatMessageField<T extends MessageMicro<T>> extends PBRepeatField<T> {
    private final Class<T> clazz;

    PBRepeatMessageField(Class<T> clazz) {
        super(null);
        this.clazz = clazz;
    }

    @Override
    Object readValue(CodedInputStream in) throws IOException {
        try {
            T m = clazz.getDeclaredConstructor().newInstance();
            m.mergeFrom(in.readByteArray());
            return m;
        } catch (ReflectiveOperationException e) {
            throw new IOException(e);
        }
    }

    @Override
    void writeValue(CodedOutputStream out, int number, Object v) throws IOException {
        out.writeByteArray(number, ((MessageMicro<?>) v).toByteArray());
    }
}
