// Stand-in for the micro protobuf runtime: a Enum field.
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class PBEnumField extends PBField<Integer> {
    public static final PBEnumField __repeatHelper__ = new PBEnumField(0, false);

    public PBEnumField(int v, boolean has) {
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
        return in.readEnum();
    }

    @Override
    void writeValue(CodedOutputStream out, int number, Object v) throws IOException {
        out.writeEnum(number, (Integer) v);
    }
}
