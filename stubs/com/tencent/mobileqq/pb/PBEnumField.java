// Stand-in for the micro protobuf runtime: an Enum field, written as an Int32.
package com.tencent.mobileqq.pb;

public final class PBEnumField extends PBInt32Field {
    public static final PBEnumField __repeatHelper__ = new PBEnumField(0, false);

    public PBEnumField(int v, boolean has) {
        super(v, has);
    }
}
