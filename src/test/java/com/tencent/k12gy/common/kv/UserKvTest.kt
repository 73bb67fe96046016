/*
 * Covers UserKv's typed storage. A value written on the worker thread is read on the test thread.
 * The suspending put and get calls round-trip a string and a string set. Every supported type
 * reads back as stored, missing keys fall back to defaults, and an unsupported type is refused. A
 * last test runs KvUtilsExample and then reads its results straight from MMKV stores by id.
 */
package com.tencent.k12gy.common.kv

import com.tencent.k12gy.common.coroutine.ThreadMgr
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserKvTest {

    @Test
    fun aValueWrittenOnOneThreadIsReadOnAnother() {
        ThreadMgr.postToSubThread { UserKv.put("kv_eye_protect", true) }
        // Idling the worker looper runs the posted put before the read on the test thread.
        shadowOf(ThreadMgr.getInstance().subThreadLooper).idle()
        assertEquals(true, UserKv.getBoolean("kv_eye_protect"))

        // The asynchronous variants are called inside runBlocking, so each put has completed
        // before its matching get.
        runBlocking {
            UserKv.putAsyn("kv_step", "over14")
            UserKv.putAsyn("kv_tags", setOf("math", "english"))
            assertEquals("over14", UserKv.getStringAsync("kv_step"))
            assertEquals(setOf("math", "english"), UserKv.getStringSetAsync("kv_tags"))
        }
    }

    @Test
    fun typedValuesMissingKeysAndUnsupportedTypes() {
        UserKv.put("kv_int", 3)
        UserKv.put("kv_long", 4L)
        UserKv.put("kv_float", 1.5f)
        UserKv.put("kv_double", 2.5)
        UserKv.put("kv_bytes", byteArrayOf(1, 2))
        assertEquals(3, UserKv.getInt("kv_int"))
        assertEquals(4L, UserKv.getLong("kv_long"))
        assertEquals(1.5f, UserKv.getFloat("kv_float"), 0f)
        assertEquals(2.5, UserKv.getDouble("kv_double"), 0.0)
        assertArrayEquals(byteArrayOf(1, 2), UserKv.getByteArray("kv_bytes"))
        // Missing keys come back as zero, false, an empty string and an empty set rather than
        // null.
        assertEquals(0, UserKv.getInt("kv_missing"))
        assertEquals(false, UserKv.getBoolean("kv_missing"))
        assertEquals("", UserKv.getString("kv_missing"))
        assertEquals(emptySet<String>(), UserKv.getStringSet("kv_missing"))
        // A Char is not a stored type, so put reports false instead of writing.
        assertFalse(UserKv.put("kv_char", 'c'))
        UserKv.removeKey("kv_int")
        // After removeKey the caller's default of 9 is returned, not the old 3.
        assertEquals(9, UserKv.getInt("kv_int", 9))
    }

    @Test
    fun bytesNeverStoredReadAsAnEmptyArray() {
        // Bytes never written read back as a zero-length array, not null.
        assertArrayEquals(ByteArray(0), UserKv.getByteArray("kv_bytes_missing"))
    }

    @Test
    fun theExampleKeepsParcelablesAndDelegatedProperties() {
        val example = KvUtilsExample()
        runBlocking { example.UserKVtest() }
        // The example's suspending routine stores a parcelable under "demoUser", which reads back
        // equal when decoded with its class.
        assertEquals(UserDataForTest("xiaoHong", "男", 27), UserKv.getParcelable("demoUser", UserDataForTest::class.java))
        assertEquals("2", UserKv.getString("demoUser1"))

        // byTest writes through delegated properties into the MMKV stores with ids "100" and
        // "101"; the reads below go to those stores directly, bypassing UserKv.
        example.byTest()
        // the same key in two stores keeps two values
        assertEquals(100, MMKV.mmkvWithID("100").decodeInt("int", 0))
        assertEquals(1, MMKV.mmkvWithID("101").decodeInt("int", 0))
        assertEquals("王小明", MMKV.mmkvWithID("100").decodeString("string", null))
        // The string set under "stringSet" in store "100" holds 100 entries after byTest.
        assertEquals(100, MMKV.mmkvWithID("100").decodeStringSet("stringSet", emptySet())!!.size)
        assertEquals(UserDataForTest("xiaoming", "男", 26), MMKV.mmkvWithID("100").decodeParcelable("parcelable", UserDataForTest::class.java))
    }
}
