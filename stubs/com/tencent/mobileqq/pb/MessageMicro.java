// Stand-in for the micro protobuf runtime: a message whose fields are listed by its static __fieldMap__
// (keys, names, defaults); toByteArray and mergeFrom write and read the protobuf wire format. A nested
// message is written when it was set or any of its fields was.
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MessageMicro<T extends MessageMicro<T>> {
    private static final Map<Class<?>, FieldMap> FIELD_MAPS = new ConcurrentHashMap<>();

    private boolean hasFlag;

    public static final class FieldMap {
        final int[] tags;
        final Field[] fields;

        FieldMap(int[] tags, Field[] fields) {
            this.tags = tags;
            this.fields = fields;
        }
    }

    public static FieldMap initFieldMap(int[] tags, String[] names, Object[] defaults, Class<?> clazz) {
        Field[] fields = new Field[names.length];
        try {
            for (int i = 0; i < names.length; i++) {
                fields[i] = clazz.getField(names[i]);
            }
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
        FieldMap map = new FieldMap(tags, fields);
        FIELD_MAPS.put(clazz, map);
        return map;
    }

    private FieldMap fieldMap() {
        return FIELD_MAPS.get(getClass());
    }

    private Object fieldAt(int i) {
        try {
            return fieldMap().fields[i].get(this);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean has() {
        return hasFlag;
    }

    @SuppressWarnings("unchecked")
    public T get() {
        return (T) this;
    }

    /** Makes this message a copy of the given one. */
    public void set(T other) {
        FieldMap map = fieldMap();
        for (int i = 0; i < map.fields.length; i++) {
            Object f = fieldAt(i);
            if (f instanceof PBField) ((PBField<?>) f).clear();
            else if (f instanceof MessageMicro) ((MessageMicro<?>) f).set(null);
        }
        hasFlag = other != null;
        if (other != null) {
            try {
                mergeFrom(other.toByteArray());
            } catch (InvalidProtocolBufferMicroException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public byte[] toByteArray() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        try {
            FieldMap map = fieldMap();
            for (int i = 0; i < map.tags.length; i++) {
                Object f = fieldAt(i);
                if (f instanceof PBField) {
                    ((PBField<?>) f).writeTo(out, map.tags[i]);
                } else if (f instanceof MessageMicro) {
                    MessageMicro<?> m = (MessageMicro<?>) f;
                    byte[] body = m.toByteArray();
                    if (m.hasFlag || body.length > 0) out.writeByteArray(map.tags[i] >>> 3, body);
                }
            }
            out.flush();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    public T mergeFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        CodedInputStream in = CodedInputStream.newInstance(data);
        FieldMap map = fieldMap();
        try {
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                int i = 0;
                while (i < map.tags.length && map.tags[i] != tag) i++;
                if (i == map.tags.length) {
                    in.skipField(tag);
                    continue;
                }
                Object f = fieldAt(i);
                if (f instanceof PBField) {
                    ((PBField<?>) f).readFrom(in);
                } else {
                    MessageMicro<?> m = (MessageMicro<?>) f;
                    m.mergeFrom(in.readByteArray());
                    m.hasFlag = true;
                }
            }
        } catch (IOException e) {
            throw new InvalidProtocolBufferMicroException(e.getMessage());
        }
        hasFlag = true;
        return get();
    }
}
