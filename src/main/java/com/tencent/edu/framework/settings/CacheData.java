package com.tencent.edu.framework.settings;

/**
 * Record for one cache entry. SettingsDatabase writes and reads back only blob.
 */
public class CacheData {
    public static final String KEY_VERSION = "version";
    public String label;
    public long version;
    public long date;
    public String value;
    public byte[] blob;
}
