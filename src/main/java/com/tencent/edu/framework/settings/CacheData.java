package com.tencent.edu.framework.settings;

/**
 * Record for one cache entry. SettingsDatabase's keyed put and get write and read back only blob;
 * its namespace put and list get keep every field.
 */
public class CacheData {
    public static final String KEY_VERSION = "version";
    public String key;
    public String label;
    public long version;
    public long date;
    public String value;
    public byte[] blob;
}
