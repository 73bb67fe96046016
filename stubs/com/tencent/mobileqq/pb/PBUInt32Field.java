// Stand-in for the micro protobuf runtime: a UInt32 field, an Int32 whose value is not sign-extended on the wire.
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class PBUInt32Field extends PBInt32Field {
    public static final PBUInt32Field __repeatHelper__ = new PBUInt32Field(0, false);

    public PBUInt32Field(int v, boolean has) {
        super(v, has);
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
