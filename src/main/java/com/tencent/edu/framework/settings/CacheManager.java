package com.tencent.edu.framework.settings;

import android.content.Context;

import androidx.collection.LruCache;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.framework.component.PersistentAppComponent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Two-level cache: an in-memory LRU per namespace sits in front of the cachedata table in
 * SettingsDatabase.
 */
public class CacheManager extends PersistentAppComponent {

    private final Map<String, LruCache<String, CacheData>> memoryCaches = new HashMap<>();
    private SettingsDatabase database;

    /**
     * Re-checks under the class lock so each namespace's cache is created at most once.
     */
    private LruCache<String, CacheData> getMemoryCache(String namespace) {
        LruCache<String, CacheData> cache = memoryCaches.get(namespace);
        if (cache == null) {
            synchronized (CacheManager.class) {
                cache = memoryCaches.get(namespace);
                if (cache == null) {
                    // Capacity counts entries, not bytes: up to 50 entries per namespace.
                    cache = new LruCache<>(50);
                    memoryCaches.put(namespace, cache);
                }
            }
        }
        return cache;
    }

    public static CacheManager getInstance() {
        return EduFramework.getAppComponent(CacheManager.class);
    }

    /**
     * A null key clears each namespace completely.
     */
    public void clearCache() {
        remove("protocol_request_cache", null);
        remove("offline_request", null); // 离线请求缓存
    }

    public CacheData get(String namespace, String key) {
        if (namespace == null || key == null) {
            return null;
        }
        // On a miss the database is read and any hit is kept in memory. Entries loaded from the
        // database carry only blob.
        CacheData cache = getMemoryCache(namespace).get(key);
        if (cache == null) {
            cache = database.getCache(namespace, key);
            if (cache != null) {
                getMemoryCache(namespace).put(key, cache);
            }
        }
        return cache;
    }

    @Override
    protected void onCreate(Context context) {
        super.onCreate(context);
        database = new SettingsDatabase(context, null);
    }

    public boolean put(String namespace, String key, CacheData data) {
        if (namespace != null && key != null && data != null) {
            getMemoryCache(namespace).put(key, data);
            // Memory is updated even if the database write fails. The return value reflects only
            // the database.
            return database.put(namespace, key, data);
        }
        return false;
    }

    /**
     * A null key empties the whole namespace in memory and in the cachedata table.
     */
    public void remove(String namespace, String key) {
        if (key != null) {
            getMemoryCache(namespace).remove(key);
        } else {
            getMemoryCache(namespace).evictAll();
        }
        database.removeCache(namespace, key);
    }

    /**
     * The namespace's entries read from the database, oldest first (see SettingsDatabase.getCaches).
     */
    public List<CacheData> get(String namespace, String urlPrefix, String[] excepts) {
        return database.getCaches(namespace, urlPrefix, excepts);
    }

    /**
     * Stored under data.key, unique by the clause (see SettingsDatabase). The database decides
     * which version stays, so memory drops the key and the next get reads it back.
     */
    public void put(String namespace, CacheData data, String uniqueColumnName, String[] uniqueValues) {
        getMemoryCache(namespace).remove(data.key);
        database.put(namespace, data, uniqueColumnName, uniqueValues);
    }

    /**
     * Rows whose column holds one of the values; memory cannot tell which, so it is emptied.
     */
    public void remove(String namespace, String column, String[] values) {
        getMemoryCache(namespace).evictAll();
        for (String value : values) {
            database.removeCache(namespace, column, value);
        }
    }
}
