// Stand-in for the micro protobuf runtime: a bytes field.
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class PBBytesField extends PBField<ByteStringMicro> {
    public static final PBBytesField __repeatHelper__ = new PBBytesField(ByteStringMicro.EMPTY, false);

    public PBBytesField(ByteStringMicro v, boolean has) {
        super(v, has);
    }

    public ByteStringMicro get() {
        return (ByteStringMicro) value;
    }

    public void set(ByteStringMicro v) {
        put(v);
    }

    @Override
    Object readValue(CodedInputStream in) throws IOException {
        return ByteStringMicro.copyFrom(in.readByteArray());
    }

    @Override
    void writeValue(CodedOutputStream out, int number, Object v) throws IOException {
        out.writeByteArray(number, ((ByteStringMicro) v).toByteArray());
    }
}
