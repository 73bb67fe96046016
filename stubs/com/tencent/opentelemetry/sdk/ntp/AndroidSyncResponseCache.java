// Stand-in for the telemetry SDK: keeps the cache of time sync responses.
package com.tencent.opentelemetry.sdk.ntp;

import com.lyft.kronos.SyncResponseCache;

public final class AndroidSyncResponseCache {
    public static volatile SyncResponseCache cache;

    public static void registerSyncResponseCache(SyncResponseCache syncResponseCache) {
        cache = syncResponseCache;
    }
}
