// Stand-in for the micro protobuf runtime: a UInt64 field.
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class PBUInt64Field extends PBField<Long> {
    public static final PBUInt64Field __repeatHelper__ = new PBUInt64Field(0L, false);

    public PBUInt64Field(long v, boolean has) {
        super(v, has);
    }

    public long get() {
        return (Long) value;
    }

    public void set(long v) {
        put(v);
    }

    @Override
    Object readValue(CodedInputStream in) throws IOException {
        return in.readUInt64();
    }

    @Override
    void writeValue(CodedOutputStream out, int number, Object v) throws IOException {
        out.writeUInt64(number, (Long) v);
    }
}
