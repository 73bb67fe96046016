package com.tencent.tinylogsdk.uploader

import com.sun.net.httpserver.HttpExchange
import com.tencent.k12gy.testing.HttpsHost
import com.tencent.tiny.TinyChannel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** J58: the tinylog uploader asks the log platform (on this machine) for a presigned URL, PUTs the file there and reports the state. */
@RunWith(RobolectricTestRunner::class)
class UploaderTest {
    private class Request(val path: String, val method: String, val tagging: String?, val body: ByteArray)

    private val requests = LinkedBlockingQueue<Request>()
    private val results = LinkedBlockingQueue<Pair<Boolean, String>>()
    private val listener = object : Uploader.UploadListener {
        override fun onProgress(total: Long, current: Long) {}
        override fun onResponse(result: Boolean, msg: String) {
            results.add(result to msg)
        }
    }

    /** The log platform's presign and state endpoints and the storage the presigned URL names; each request kept. */
    private fun logPlatform() = HttpsHost().apply {
        val handler = { exchange: HttpExchange ->
            val path = exchange.requestURI.path
            val body = exchange.requestBody.readBytes()
            requests.add(Request(path, exchange.requestMethod, exchange.requestHeaders.getFirst("x-cos-tagging"), body))
            val reply = if (path.endsWith("/get_presignurl")) {
                val key = JSONObject(String(body)).getString("key")
                """{"result":{"url":"https://proxy.example/storage/$key","httpMethod":"PUT"}}"""
            } else "{}"
            exchange.sendResponseHeaders(200, reply.length.toLong())
            exchange.responseBody.use { it.write(reply.toByteArray()) }
        }
        server.createContext("/cgi-proxy/tinylog/", handler)
        server.createContext("/storage/", handler)
    }

    private fun next() = requests.poll(10, TimeUnit.SECONDS) ?: throw AssertionError("no request")

    private fun logZip() = File(RuntimeEnvironment.getApplication().cacheDir, "day.zip").apply { writeText("zipped log lines") }

    @Test
    fun presignsPutsAndReportsOverHttp() = logPlatform().use {
        val file = logZip()
        Uploader().upload(file, Uploader.TinyUploadConfig(null, "k12gy", "device-1", listener, hashMapOf("uin" to "1001")))

        val presign = next()
        assertEquals("/cgi-proxy/tinylog/get_presignurl", presign.path)
        val asked = JSONObject(String(presign.body))
        val key = asked.getString("key")
        assertTrue(key, key.matches(Regex("k12gy/android/device-1/\\d{4}(_\\d\\d){5}_tinylog.zip")))
        val tags = asked.getJSONArray("tags").let { t -> (0 until t.length()).associate { t.getJSONObject(it).getString("name") to t.getJSONObject(it).getString("value") } }
        assertEquals(mapOf("uin" to "1001", "path" to "http"), tags)

        val put = next()
        assertEquals("/storage/$key", put.path)
        assertEquals("PUT", put.method)
        assertEquals(setOf("uin=1001", "path=http"), put.tagging!!.split("&").toSet())
        assertEquals("zipped log lines", String(put.body))
        assertEquals(true to "OK", results.poll(10, TimeUnit.SECONDS))

        val state = next()
        assertEquals("/cgi-proxy/tinylog/report_state", state.path)
        assertEquals(key, JSONObject(String(state.body)).getString("logFileName"))
    }

    @Test
    fun channelRefusingThePresignFallsBackToHttp() = logPlatform().use {
        // the backend replacement does not serve the log platform's channel commands
        val channel = TinyChannel().apply { open(RuntimeEnvironment.getApplication(), "", "", 0, "", "", "", null) }
        Uploader().upload(logZip(), Uploader.TinyUploadConfig(channel, "k12gy", "device-1", listener, hashMapOf("uin" to "1001")))

        assertEquals("/cgi-proxy/tinylog/get_presignurl", next().path)
        assertEquals("PUT", next().method)
        assertEquals(true, results.poll(10, TimeUnit.SECONDS)!!.first)
    }
}
