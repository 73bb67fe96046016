// Stand-in for the device-id (QIMEI) SDK: one instance per app key; init() makes a 36-character
// device id from the Android id (a random one where there is none) and keeps it.
package com.tencent.qimei.sdk;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class QimeiSDK implements IQimeiSDK {
    private static final Map<String, QimeiSDK> instances = new HashMap<>();

    public boolean logAble;
    private Qimei qimei;

    public static synchronized QimeiSDK getInstance(String appKey) {
        QimeiSDK sdk = instances.get(appKey);
        if (sdk == null) {
            sdk = new QimeiSDK();
            instances.put(appKey, sdk);
        }
        return sdk;
    }

    @Override
    public IQimeiSDK setLogAble(boolean logAble) {
        this.logAble = logAble;
        return this;
    }

    @Override
    public synchronized boolean init(Context context) {
        if (qimei == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            UUID id = androidId == null ? UUID.randomUUID()
                    : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8));
            qimei = new Qimei(id.toString());
        }
        return true;
    }

    /** The id made by init(), or null before it. */
    public synchronized Qimei getQimei() {
        return qimei;
    }

    @Override
    public String getToken() {
        Qimei q = getQimei();
        return q == null ? "" : q.getQimei36().replace("-", "");
    }
}
