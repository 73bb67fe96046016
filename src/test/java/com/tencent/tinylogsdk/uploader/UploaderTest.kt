package com.tencent.tinylogsdk.uploader

import com.tencent.tiny.TinyChannel
import com.tencent.tiny.server.TinyServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** J58: the tinylog uploader asks the log platform (the backend replacement's) for a presigned URL, PUTs the file there and reports the state. */
@RunWith(RobolectricTestRunner::class)
class UploaderTest {
    private val platform = TinyServer.get().logs.logFiles
    private val results = LinkedBlockingQueue<Pair<Boolean, String>>()
    private val listener = object : Uploader.UploadListener {
        override fun onProgress(total: Long, current: Long) {}
        override fun onResponse(result: Boolean, msg: String) {
            results.add(result to msg)
        }
    }

    private fun logZip() = File(RuntimeEnvironment.getApplication().cacheDir, "day.zip").apply { writeText("zipped log lines") }

    /** The key of the file that the platform was asked to presign for the device, once it is reported. */
    private fun reported(device: String): String {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            platform.entries.firstOrNull { it.key.contains("/$device/") && it.value.reported }?.let { return it.key }
            Thread.sleep(50)
        }
        throw AssertionError("nothing reported for $device")
    }

    @Test
    fun presignsPutsAndReportsOverHttp() {
        Uploader().upload(logZip(), Uploader.TinyUploadConfig(null, "k12gy", "device-1", listener, hashMapOf("uin" to "1001")))

        assertEquals(true to "OK", results.poll(10, TimeUnit.SECONDS))
        val key = reported("device-1")
        assertTrue(key, key.matches(Regex("k12gy/android/device-1/\\d{4}(_\\d\\d){5}_tinylog.zip")))
        val file = platform[key]!!
        assertEquals(mapOf("uin" to "1001", "path" to "http"), file.tags)
        assertEquals(setOf("uin=1001", "path=http"), file.tagging!!.split("&").toSet())
        assertArrayEquals("zipped log lines".toByteArray(), file.data)
    }

    @Test
    fun channelRefusingThePresignFallsBackToHttp() {
        // the backend replacement does not serve the log platform's channel commands
        val channel = TinyChannel().apply { open(RuntimeEnvironment.getApplication(), "", "", 0, "", "", "", null) }
        Uploader().upload(logZip(), Uploader.TinyUploadConfig(channel, "k12gy", "device-2", listener, hashMapOf("uin" to "1001")))

        assertEquals(true, results.poll(10, TimeUnit.SECONDS)!!.first)
        assertArrayEquals("zipped log lines".toByteArray(), platform[reported("device-2")]!!.data)
    }
}
