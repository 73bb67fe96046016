// Stand-in for the micro protobuf runtime: a field of a MessageMicro, holding its value and whether it was set;
// the wire format is written and read with protobuf-java's coded streams.
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public abstract class PBField<T> {
    Object value;
    final Object defaultValue;
    boolean hasFlag;

    PBField(Object value, boolean has) {
        this.value = value;
        this.defaultValue = value;
        this.hasFlag = has;
    }

    void put(Object v) {
        value = v;
        hasFlag = true;
    }

    public boolean has() {
        return hasFlag;
    }

    public void clear() {
        value = defaultValue;
        hasFlag = false;
    }

    /** One element's value without its tag; the repeated fields read and write through these too. */
    abstract Object readValue(CodedInputStream in) throws IOException;

    abstract void writeValue(CodedOutputStream out, int number, Object v) throws IOException;

    void writeTo(CodedOutputStream out, int tag) throws IOException {
        if (hasFlag) writeValue(out, tag >>> 3, value);
    }

    void readFrom(CodedInputStream in) throws IOException {
        put(readValue(in));
    }

    public static PBStringField initString(String v) { return new PBStringField(v, false); }
    public static PBUInt32Field initUInt32(int v) { return new PBUInt32Field(v, false); }
    public static PBUInt64Field initUInt64(long v) { return new PBUInt64Field(v, false); }
    public static PBInt32Field initInt32(int v) { return new PBInt32Field(v, false); }
    public static PBInt64Field initInt64(long v) { return new PBInt64Field(v, false); }
    public static PBBoolField initBool(boolean v) { return new PBBoolField(v, false); }
    public static PBEnumField initEnum(int v) { return new PBEnumField(v, false); }
    public static PBBytesField initBytes(ByteStringMicro v) { return new PBBytesField(v, false); }

    public static <T> PBRepeatField<T> initRepeat(PBField<T> helper) { return new PBRepeatField<>(helper); }

    public static <T extends MessageMicro<T>> PBRepeatMessageField<T> initRepeatMessage(Class<T> clazz) {
        return new PBRepeatMessageField<>(clazz);
    }
}
