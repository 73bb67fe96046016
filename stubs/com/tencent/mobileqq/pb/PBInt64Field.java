// Stand-in for the micro protobuf runtime: an Int64 field (varint); the UInt64 field shares it.
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public class PBInt64Field extends PBField<Long> {
    public static final PBInt64Field __repeatHelper__ = new PBInt64Field(0L, false);

    public PBInt64Field(long v, boolean has) {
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
        return in.readInt64();
    }

    @Override
    void writeValue(CodedOutputStream out, int number, Object v) throws IOException {
        out.writeInt64(number, (Long) v);
    }
}
