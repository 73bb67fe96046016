package com.tencent.k12gy.common.log.fulllink

import com.tencent.k12gy.common.coroutine.FullLinkCoroutineScope
import com.tencent.k12gy.common.log.IK12Log
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.testing.HttpsHost
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** J56: the full-link log posts its queued lines as JSON to its endpoint (a server on this machine) and takes up a higher level. */
@RunWith(RobolectricTestRunner::class)
class FullLinkLogTest {
    private val posts = LinkedBlockingQueue<JSONObject>()
    @Volatile
    private var reply = """{"err":0}"""
    /** Holds the replies back while closed. */
    @Volatile
    private var gate = CountDownLatch(0)

    /** The log's endpoint, on this machine: keeps each post and answers with reply. */
    private fun endpoint() = HttpsHost().apply {
        server.createContext("/data_report/fulllink_report/client_report") { exchange ->
            val body = reply.toByteArray()
            posts.add(JSONObject(String(exchange.requestBody.readBytes())))
            gate.await()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
    }

    /** The first post whose lines include one with this text, within timeoutS seconds. */
    private fun postWith(text: String, timeoutS: Long): JSONObject {
        val end = System.currentTimeMillis() + timeoutS * 1000
        while (System.currentTimeMillis() < end) {
            val post = posts.poll(200, TimeUnit.MILLISECONDS) ?: continue
            if (post.getJSONArray("msg").toString().contains(text)) return post
        }
        throw AssertionError("no post with $text")
    }

    private fun levelOf(log: FullLinkLog): Int =
        FullLinkLog::class.java.getDeclaredField("logLevel").apply { isAccessible = true }.getInt(log)

    private fun awaitLevel(log: FullLinkLog, level: Int) {
        val end = System.currentTimeMillis() + 5000
        while (levelOf(log) != level && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(level, levelOf(log))
    }

    @Test
    fun postsQueuedLinesEveryTenSecondsAndTakesAHigherLevel() = endpoint().use {
        LogUtil.initLogPlugin() // as started, with a client that knows the endpoint's certificate
        @Suppress("UNCHECKED_CAST")
        val plugins = LogUtil::class.java.getDeclaredField("logPlugins").apply { isAccessible = true }
            .get(LogUtil) as Map<*, List<Pair<IK12Log, CoroutineScope>>>
        val fullLink = plugins.values.flatten().map { it.first }.filterIsInstance<FullLinkLog>().single()
        reply = """{"err":0,"msg":"ok","LogLevel":6}"""

        LogUtil.logW("FullLinkLogTest", "a warning to post")
        val post = postWith("a warning to post", 12)
        assertEquals(1, post.getInt("platform"))
        assertNotNull(post.getString("ver"))
        val line = post.getJSONArray("msg").let { msgs -> (0 until msgs.length()).map { msgs.getJSONObject(it) } }
            .single { it.optString("error_msg") == "[${Thread.currentThread().name}]a warning to post" }
        assertEquals("FullLinkLogTest", line.getString("cmd"))
        assertEquals(2, line.getInt("log_level"))
        assertEquals(0, line.getInt("return_code"))
        awaitLevel(fullLink, 6)
    }

    @Test
    fun fullQueueIsPostedAtOnceAndOnlyAGoodReplyRaisesTheLevel() = endpoint().use {
        val fullLink = FullLinkLog().apply { init(true, FullLinkCoroutineScope()) }

        // more than 1000 queued lines go out with the next one, long before the ten seconds are up
        reply = """{"err":5,"msg":"busy","LogLevel":9}"""
        repeat(1002) { fullLink.d("queue", "batch-a $it") }
        assertEquals(1001, postWith("batch-a", 5).getJSONArray("msg").length())
        reply = """{"err":0,"LogLevel":3}"""
        repeat(1001) { fullLink.d("queue", "batch-b $it") }
        assertEquals(1001, postWith("batch-b", 5).getJSONArray("msg").length())
        assertEquals(5, levelOf(fullLink)) // the error reply to the first post changed nothing

        fullLink.monitorReport(hashMapOf("step" to "monitored"))
        gate = CountDownLatch(1) // first, so that no post the timer makes meanwhile is answered
        reply = """{"LogLevel":8}"""
        repeat(1000) { fullLink.d("queue", "batch-c $it") }
        val monitored = postWith("monitored", 5).getJSONArray("msg")
        assertEquals(-1, (0 until monitored.length()).map { monitored.getJSONObject(it) }.single { it.optString("cmd") == "monitor" }.getInt("log_level"))
        assertEquals(5, levelOf(fullLink)) // nor did the lower level of the second
        gate.countDown()
        awaitLevel(fullLink, 8)
    }
}
