// Stand-in for the Flutter engine's standard codec: a working binary encoder and decoder of null,
// booleans, numbers (int, long, double), strings, byte arrays, lists and maps (lists decode to
// ArrayList, maps to HashMap, 32-bit integers to Integer), little-endian, one type byte per value.
package io.flutter.plugin.common;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandardMessageCodec implements MessageCodec<Object> {
    private static final byte NULL = 0, TRUE = 1, FALSE = 2, INT = 3, LONG = 4, DOUBLE = 6,
            STRING = 7, BYTE_ARRAY = 8, LIST = 12, MAP = 13;

    @Override
    public ByteBuffer encodeMessage(Object message) {
        if (message == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeValue(out, message);
        return ByteBuffer.wrap(out.toByteArray());
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        if (message == null) return null;
        // Reads a duplicate, so the caller's buffer keeps its position, unlike Flutter, which
        // reads and advances the given buffer itself.
        ByteBuffer in = message.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        Object value = readValue(in);
        if (in.hasRemaining()) throw new IllegalArgumentException("Message corrupted");
        return value;
    }

    private static void writeValue(ByteArrayOutputStream out, Object value) {
        if (value == null) {
            out.write(NULL);
        } else if (value instanceof Boolean) {
            out.write((Boolean) value ? TRUE : FALSE);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            out.write(INT);
            writeBytes(out, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(((Number) value).intValue()));
        } else if (value instanceof Long) {
            out.write(LONG);
            writeBytes(out, ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong((Long) value));
        } else if (value instanceof Float || value instanceof Double) {
            // The eight bytes follow the type byte directly, and reading expects no padding,
            // unlike Flutter, which pads to an 8-byte boundary before a double.
            out.write(DOUBLE);
            writeBytes(out, ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(((Number) value).doubleValue()));
        } else if (value instanceof String || value instanceof byte[]) {
            byte[] bytes = value instanceof String ? ((String) value).getBytes(StandardCharsets.UTF_8) : (byte[]) value;
            out.write(value instanceof String ? STRING : BYTE_ARRAY);
            writeSize(out, bytes.length);
            out.write(bytes, 0, bytes.length);
        } else if (value instanceof List) {
            out.write(LIST);
            writeSize(out, ((List<?>) value).size());
            for (Object item : (List<?>) value) writeValue(out, item);
        } else if (value instanceof Map) {
            out.write(MAP);
            writeSize(out, ((Map<?, ?>) value).size());
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                writeValue(out, entry.getKey());
                writeValue(out, entry.getValue());
            }
        } else {
            // BigInteger and primitive arrays other than byte[] also land here, though Flutter
            // encodes them.
            throw new IllegalArgumentException("Unsupported value: " + value + " of type " + value.getClass());
        }
    }

    private static void writeBytes(ByteArrayOutputStream out, ByteBuffer buffer) {
        out.write(buffer.array(), 0, buffer.capacity());
    }

    // sizes below 254 take one byte; 254 is followed by a 16-bit size, 255 by a 32-bit one
    private static void writeSize(ByteArrayOutputStream out, int size) {
        if (size < 254) {
            out.write(size);
        } else if (size <= 0xffff) {
            out.write(254);
            writeBytes(out, ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort((short) size));
        } else {
            out.write(255);
            writeBytes(out, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(size));
        }
    }

    private static int readSize(ByteBuffer in) {
        int b = in.get() & 0xff;
        return b < 254 ? b : b == 254 ? in.getShort() & 0xffff : in.getInt();
    }

    private static Object readValue(ByteBuffer in) {
        byte type = in.get();
        switch (type) {
            case NULL: return null;
            case TRUE: return true;
            case FALSE: return false;
            case INT: return in.getInt();
            case LONG: return in.getLong();
            case DOUBLE: return in.getDouble();
            case STRING:
            case BYTE_ARRAY: {
                byte[] bytes = new byte[readSize(in)];
                in.get(bytes);
                return type == STRING ? new String(bytes, StandardCharsets.UTF_8) : bytes;
            }
            case LIST: {
                int size = readSize(in);
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) list.add(readValue(in));
                return list;
            }
            case MAP: {
                int size = readSize(in);
                Map<Object, Object> map = new HashMap<>();
                for (int i = 0; i < size; i++) map.put(readValue(in), readValue(in));
                return map;
            }
            default: throw new IllegalArgumentException("Message corrupted");
        }
    }
}
