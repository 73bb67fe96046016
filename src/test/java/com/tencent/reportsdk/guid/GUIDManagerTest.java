/*
 * Checks that GUIDManager reads on init a device id saved in the app's private data, gets it back
 * again after its process state is dropped, and builds sequence ids around it. restart() uses
 * reflection to null its static fields, so each test starts as a new process would.
 */
package com.tencent.reportsdk.guid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GUIDManagerTest {
    private Application app;
    private File saved;

    /** Forgets what the process holds of the id, as a restart of the app does; the saved file stays. */
    private static void restart() throws Exception {
        // With these three statics cleared, init can only get the id back from the saved file.
        for (String name : new String[]{"instance", "deviceID", "sApplication"}) {
            Field field = GUIDManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Before
    public void newProcess() throws Exception {
        restart();
        app = RuntimeEnvironment.getApplication();
        // without the storage permission the id is kept in the app's private data
        saved = new File(app.getDir("data", Context.MODE_PRIVATE), "sdcard/.oed_report_device_id");
    }

    @Test
    public void theSavedIdIsKeptAcrossRestarts() throws Exception {
        // Before init, the id is the empty string.
        assertEquals("", GUIDManager.getDeviceID());
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), "7f3a9c".getBytes(StandardCharsets.UTF_8));

        GUIDManager.init(app);
        assertEquals("7f3a9c", GUIDManager.getDeviceID());
        String first = GUIDManager.getSeqID();
        String second = GUIDManager.getSeqID();
        // 13 digits, then the 6-character id, then a counter: the counter starts at character 19
        // and rises by one on each call.
        assertTrue(first.matches("\\d{13}7f3a9c\\d+"));
        assertEquals(Long.parseLong(first.substring(19)) + 1, Long.parseLong(second.substring(19)));

        restart();
        GUIDManager.init(app);
        assertEquals("7f3a9c", GUIDManager.getDeviceID());
    }

    @Test
    public void withoutTheNativeGeneratorANewDeviceHasNoIdAndSavesNone() throws Exception {
        GUIDManager.init(app);
        assertEquals("", GUIDManager.getDeviceID());
        // length() of a missing file is 0, so this holds whether the file is absent or empty.
        assertEquals(0, saved.length());
    }
}
