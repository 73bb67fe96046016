/*
 * Exercises Settings and CacheManager after the video SDK start-up task has attached the edu
 * framework, checking writes against a fresh SettingsDatabase connection to the same file. Values
 * are stored per group and key and read back with typed getters that fall back to a default; the
 * cache keeps entries per table that can be listed, removed or cleared.
 */
package com.tencent.edu.framework.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.tencent.edu.framework.EduFramework;
import com.tencent.k12gy.module.startup.VideoSDKInitTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Context context;

    /** The edu framework attached as the splash's video SDK task does. */
    @Before
    public void attach() {
        new VideoSDKInitTask().init(RuntimeEnvironment.getApplication());
        // Used below to open new SettingsDatabase connections and the settings preferences.
        context = EduFramework.getApplicationContext();
    }

    @Test
    public void keepsValuesInTheDatabaseAndReturnsThem() {
        Settings.put("player", "speed", 2);
        Settings.put("player", "position", 90_000L);
        Settings.put("player", "definition", "hd");
        assertEquals(2, Settings.getInt("player", "speed", 1));
        assertEquals(90_000L, Settings.getLong("player", "position", 0));
        assertEquals("hd", Settings.getString("player", "definition", "sd"));
        // written through to the shared database file, which a new connection reads
        assertEquals("90000", new SettingsDatabase(context, null).getString("player", "position", null));

        // Overwriting a key replaces the stored value, as a new connection reads shd.
        Settings.put("player", "definition", "shd");
        assertEquals("shd", new SettingsDatabase(context, null).getString("player", "definition", null));
    }

    @Test
    public void missingOrUnreadableValuesGiveTheDefaultAndPreferencesAreTheFallback() {
        assertEquals(7, Settings.getInt("player", "missing", 7));
        Settings.put("player", "volume", "loud");
        // A stored value that does not parse as an int gives the default 5.
        assertEquals(5, Settings.getInt("player", "volume", 5));
        // With nothing in the database for this group, the value is found in the settings
        // preferences under group and key joined, legacy plus volume.
        context.getSharedPreferences("settings", 0).edit().putString("legacyvolume", "30").commit();
        assertEquals(30, Settings.getInt("legacy", "volume", 0));
    }

    @Test
    public void cacheKeepsRemovesAndClearsEntries() {
        CacheManager cache = CacheManager.getInstance();
        CacheData data = new CacheData();
        data.blob = new byte[]{1, 2, 3};
        // Both entries are then read back through the cache and through a new database connection.
        cache.put("protocol_request_cache", "GetLesson_1", data);
        cache.put("lessons", "l1", data);
        assertArrayEquals(new byte[]{1, 2, 3}, cache.get("protocol_request_cache", "GetLesson_1").blob);
        assertArrayEquals(new byte[]{1, 2, 3}, new SettingsDatabase(context, null).getCache("lessons", "l1").blob);

        cache.remove("lessons", "l1");
        assertNull(cache.get("lessons", "l1"));
        assertNull(new SettingsDatabase(context, null).getCache("lessons", "l1"));

        // Clearing empties the protocol_request_cache table in the database too, as the new
        // connection shows.
        cache.clearCache();
        assertNull(cache.get("protocol_request_cache", "GetLesson_1"));
        assertNull(new SettingsDatabase(context, null).getCache("protocol_request_cache", "GetLesson_1"));
    }

    @Test
    public void namespaceEntriesAreListedByKeyPrefixAndRemovedByColumn() {
        CacheManager cache = CacheManager.getInstance();
        for (String key : new String[]{"GetLesson_1", "GetLesson_2", "GetNote_1"}) {
            CacheData data = new CacheData();
            data.key = key;
            data.value = key.substring(0, key.indexOf('_'));
            // Each value is the key's part before the underscore, e.g. GetLesson for GetLesson_1.
            cache.put("requests", data, "version<?", new String[]{"1"});
        }
        // Only GetLesson_2 comes back: GetNote_1 lacks the GetLesson prefix, and GetLesson_1 is
        // the key named in the array.
        List<CacheData> lessons = cache.get("requests", "GetLesson", new String[]{"GetLesson_1"});
        assertEquals("GetLesson_2 GetLesson", lessons.get(0).key + " " + lessons.get(0).value);
        assertEquals(1, lessons.size());

        // Removes every row whose value column is GetLesson, leaving GetNote_1; null arguments
        // list the whole table.
        cache.remove("requests", "value", new String[]{"GetLesson"});
        assertEquals("GetNote_1", cache.get("requests", null, null).get(0).key);
        assertEquals(1, cache.get("requests", null, null).size());
    }
}
