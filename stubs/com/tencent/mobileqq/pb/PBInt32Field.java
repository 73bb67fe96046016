// Stand-in for the micro protobuf runtime: an Int32 field (varint, negative values sign-extended); the Enum and UInt32
// fields share it.
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public class PBInt32Field extends PBField<Integer> {
    public static final PBInt32Field __repeatHelper__ = new PBInt32Field(0, false);

    public PBInt32Field(int v, boolean has) {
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
        return in.readInt32();
    }

    @Override
    void writeValue(CodedOutputStream out, int number, Object v) throws IOException {
        out.writeInt32(number, (Integer) v);
    }
}
