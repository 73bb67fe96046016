// Stand-in for the MMKV key-value store (native library): each store id keeps its values in memory
// and writes them to one file under <filesDir>/mmkv on every change, so values outlive the process;
// initialize() starts the stores as a new process does, each reading its file again.
package com.tencent.mmkv;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Holds each store as a Java-serialized HashMap in one file that every change rewrites whole,
 * whereas MMKV memory-maps its file and appends protobuf-encoded entries to it.
 */
public class MMKV {
    private static File rootDir;
    private static final Map<String, MMKV> stores = new HashMap<>();

    private final String id;
    private File file;
    private HashMap<String, Object> values;

    private MMKV(String id) {
        this.id = id;
        load();
    }

    @SuppressWarnings("unchecked")
    private synchronized void load() {
        file = new File(rootDir, id);
        HashMap<String, Object> read = new HashMap<>();
        if (file.isFile()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                read = (HashMap<String, Object>) in.readObject();
            } catch (Exception ignored) {
                // an unreadable file starts the store empty
            }
        }
        values = read;
    }

    public static synchronized String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv");
        rootDir.mkdirs();
        for (MMKV kv : stores.values()) kv.load();
        return rootDir.getPath();
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default");
    }

    public static synchronized MMKV mmkvWithID(String id) {
        if (rootDir == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        MMKV kv = stores.get(id);
        if (kv == null) {
            kv = new MMKV(id);
            stores.put(id, kv);
        }
        return kv;
    }

    private synchronized boolean put(String key, Serializable value) {
        if (value == null) values.remove(key); else values.put(key, value);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(values);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A value stored under another type gives the default here, while MMKV keeps no type with a
     * value and decodes the raw bytes it finds. Byte arrays and string sets come back as the
     * stored object itself, not as the newly decoded copy MMKV returns on each call.
     */
    private synchronized <T> T get(String key, Class<T> type, T defaultValue) {
        Object v = values.get(key);
        return type.isInstance(v) ? type.cast(v) : defaultValue;
    }

    public boolean encode(String key, boolean value) { return put(key, value); }
    public boolean encode(String key, int value) { return put(key, value); }
    public boolean encode(String key, long value) { return put(key, value); }
    public boolean encode(String key, float value) { return put(key, value); }
    public boolean encode(String key, double value) { return put(key, value); }
    public boolean encode(String key, String value) { return put(key, value); }
    public boolean encode(String key, byte[] value) { return put(key, value); }
    public boolean encode(String key, Set<String> value) { return put(key, value == null ? null : new HashSet<>(value)); }

    public boolean encode(String key, Parcelable value) {
        if (value == null) return put(key, null);
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return put(key, bytes);
    }

    public boolean decodeBool(String key, boolean defaultValue) { return get(key, Boolean.class, defaultValue); }
    public int decodeInt(String key, int defaultValue) { return get(key, Integer.class, defaultValue); }
    public long decodeLong(String key, long defaultValue) { return get(key, Long.class, defaultValue); }
    public float decodeFloat(String key, float defaultValue) { return get(key, Float.class, defaultValue); }
    public double decodeDouble(String key, double defaultValue) { return get(key, Double.class, defaultValue); }
    public String decodeString(String key, String defaultValue) { return get(key, String.class, defaultValue); }
    public byte[] decodeBytes(String key) { return get(key, byte[].class, null); }
    public byte[] decodeBytes(String key, byte[] defaultValue) { return get(key, byte[].class, defaultValue); }

    @SuppressWarnings("unchecked")
    public Set<String> decodeStringSet(String key, Set<String> defaultValue) {
        Object v = get(key, HashSet.class, null);
        return v == null ? defaultValue : (Set<String>) v;
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        byte[] bytes = decodeBytes(key);
        if (bytes == null) return null;
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (Exception e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    public void removeValueForKey(String key) { put(key, null); }

    public synchronized void clearAll() {
        values.clear();
        put("", null);
    }
}
