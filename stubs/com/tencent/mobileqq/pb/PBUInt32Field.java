// Stand-in for the micro protobuf runtime: a UInt32 field.
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class PBUInt32Field extends PBField<Integer> {
    public static final PBUInt32Field __repeatHelper__ = new PBUInt32Field(0, false);

    public PBUInt32Field(int v, boolean has) {
        super(v, has);
    }

    public int get() {
        return (Integer) value;
    }

    public void set(int v) {
        put(v);
    }

    @Override
    Object readValue(CodedInputStream in) throws IOException {
        return in.readUInt32();
    }

    @Override
    void writeValue(CodedOutputStream out, int number, Object v) throws IOException {
        out.writeUInt32(number, (Integer) v);
    }
}
