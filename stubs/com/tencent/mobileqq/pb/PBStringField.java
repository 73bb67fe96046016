// Stand-in for the micro protobuf runtime: a String field.
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class PBStringField extends PBField<String> {
    public static final PBStringField __repeatHelper__ = new PBStringField("", false);

    public PBStringField(String v, boolean has) {
        super(v, has);
    }

    public String get() {
        return (String) value;
    }

    public void set(String v) {
        put(v);
    }

    @Override
    Object readValue(CodedInputStream in) throws IOException {
        return in.readString();
    }

    @Override
    void writeValue(CodedOutputStream out, int number, Object v) throws IOException {
        out.writeString(number, (String) v);
    }
}
