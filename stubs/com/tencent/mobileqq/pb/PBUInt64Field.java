// Stand-in for the micro protobuf runtime: a UInt64 field, the same varint as an Int64 on the wire.
package com.tencent.mobileqq.pb;

public final class PBUInt64Field extends PBInt64Field {
    public static final PBUInt64Field __repeatHelper__ = new PBUInt64Field(0L, false);

    public PBUInt64Field(long v, boolean has) {
        super(v, has);
    }
}
