/*
 * Stores key-value settings as strings under a namespace and key, with an in-memory LRU cache in
 * front. Reads try the cache, then the shared SettingsDatabase, then a SharedPreferences file, and
 * cache whatever they find. Writes go to the database and the cache, but never to the preferences,
 * which are only read. The static methods reach the single instance registered with EduFramework.
 * Numbers are stored as decimal strings and parsed back on read. onCreate must run before any read
 * or write, because it opens the preferences and the database.
 */
package com.tencent.edu.framework.settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;
import androidx.collection.LruCache;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.framework.component.PersistentAppComponent;
import com.tencent.edu.utils.EduLog;

public class Settings extends PersistentAppComponent {

    private static final String TAG = "edu_Settings";
    private static final String PREFS_NAME = "settings";
    private static final int CACHE_SIZE = 1024;
    /**
     * Keyed by namespace and key joined with no separator; holds at most 1024 entries, and the
     * least recently used entry is dropped beyond that.
     */
    private final LruCache<String, String> cache = new LruCache<>(CACHE_SIZE);
    private SharedPreferences prefs;
    private SettingsDatabase database;
    @Nullable
    private SettingsDatabase userDatabase;
    private Context context;

    private static Settings getSettings() {
        return EduFramework.getAppComponent(Settings.class);
    }

    private String getValue(String namespace, String key, String defaultvalue) {
        String value = cache.get(namespace + key);
        if (value == null) {
            EduLog.d(TAG, "mCache miss:" + namespace + "." + key);
            value = database.getString(namespace, key, null);
            if (value == null) {
                value = prefs.getString(namespace + key, null);
            }

            if (value == null) {
                // A miss is not cached, so a key that exists nowhere is looked up in the database
                // and the preferences again on every read.
                return defaultvalue;
            }
            cache.put(namespace + key, value);
        } else {
            EduLog.d(TAG, "mCache hit:" + namespace + "." + key);
        }
        return value;
    }

    private SettingsDatabase openUserDatabase() {
        String uin = EduFramework.getAccountManager().getUin();
        // A new database is opened when none exists or when the current account's uin differs from
        // the one it was opened for; TextUtils.equals lets a null uin match a database opened with
        // null.
        if (userDatabase == null || !userDatabase.isOwnedBy(uin)) {
            userDatabase = new SettingsDatabase(context, uin);
        }
        return userDatabase;
    }

    public static int getInt(String namespace, String key, int defaultvalue) {
        String value = getSettings().getValue(namespace, key, null);
        if (value != null) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return defaultvalue;
    }

    public static long getLong(String namespace, String key, long defaultvalue) {
        String value = getSettings().getValue(namespace, key, null);
        if (value != null) {
            try {
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return defaultvalue;
    }

    public static String getString(String namespace, String key, String defaultvalue) {
        return getSettings().getValue(namespace, key, defaultvalue);
    }

    private void saveValue(String namespace, String key, String value) {
        database.put(namespace, key, value);
        cache.put(namespace + key, value);
    }

    public static void put(String namespace, String key, String value) {
        getSettings().saveValue(namespace, key, value);
    }

    @Override
    protected void onCreate(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        database = new SettingsDatabase(context, null);
    }

    @Override
    public void onDestroy() {
        database.close();
        if (userDatabase != null) {
            userDatabase.close();
        }
    }

    public static void put(String namespace, String key, long value) {
        getSettings().saveValue(namespace, key, String.valueOf(value));
    }

    public static void put(String namespace, String key, int value) {
        getSettings().saveValue(namespace, key, String.valueOf(value));
    }
}
