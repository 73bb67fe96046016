// Stand-in for the micro protobuf runtime: a Bool field.
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class PBBoolField extends PBField<Boolean> {
    public static final PBBoolField __repeatHelper__ = new PBBoolField(false, false);

    public PBBoolField(boolean v, boolean has) {
        super(v, has);
    }

    public boolean get() {
        return (Boolean) value;
    }

    public void set(boolean v) {
        put(v);
    }

    @Override
    Object readValue(CodedInputStream in) throws IOException {
        return in.readBool();
    }

    @Override
    void writeValue(CodedOutputStream out, int number, Object v) throws IOException {
        out.writeBool(number, (Boolean) v);
    }
}
