/*
 * View over a CacheData record that persists requests for later replay. Authority maps to value,
 * uin to label, payload to blob, token to key, and version to version. getProtocol always returns
 * an empty string, getTry always returns 2, and setTry stores nothing.
 */
package com.tencent.edu.protocol.impl;

import com.tencent.edu.framework.settings.CacheData;

public class OfflineRequest {
    public static final String VERSION_KEY = "version";
    private final CacheData cacheData;

    public OfflineRequest() {
        cacheData = new CacheData();
    }

    public OfflineRequest(CacheData _cacheData) {
        cacheData = _cacheData;
    }

    public String getProtocol() {
        return "";
    }

    public String getAuthority() {
        return cacheData.value;
    }

    public void setAuthority(String authority) {
        cacheData.value = authority;
    }

    public String getUin() {
        return cacheData.label;
    }

    public void setUin(String uin) {
        cacheData.label = uin;
    }

    public byte[] getData() {
        return cacheData.blob;
    }

    public void setData(byte[] data) {
        cacheData.blob = data;
    }

    public CacheData getCache() {
        return cacheData;
    }

    public long getVersion() {
        return cacheData.version;
    }

    public void setVersion(long version) {
        cacheData.version = version;
    }

    public String getToken() {
        return cacheData.key;
    }

    public void setToken(String token) {
        cacheData.key = token;
    }

    public int getTry() {
        return 2;
    }

    /**
     * No field backs the try count, so a value passed here is never read back by getTry.
     */
    public void setTry(int tries) {
    }
}
