package com.tencent.k12gy.common.log.fulllink

import com.tencent.k12gy.common.coroutine.FullLinkCoroutineScope
import com.tencent.k12gy.common.log.IK12Log
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.tiny.server.TinyServer
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J56: the full-link log posts its queued lines as JSON to its endpoint (the backend replacement's) and takes up a higher level. */
@RunWith(RobolectricTestRunner::class)
class FullLinkLogTest {
    private val logs = TinyServer.get().logs

    /** The first batch received whose lines include one with this text, within timeoutS seconds. */
    private fun batchWith(text: String, timeoutS: Long): JSONObject {
        val end = System.currentTimeMillis() + timeoutS * 1000
        while (System.currentTimeMillis() < end) {
            logs.fullLinkBatches.firstOrNull { it.getJSONArray("msg").toString().contains(text) }?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no batch with $text")
    }

    private fun levelOf(log: FullLinkLog): Int =
        FullLinkLog::class.java.getDeclaredField("logLevel").apply { isAccessible = true }.getInt(log)

    private fun awaitLevel(log: FullLinkLog, level: Int) {
        val end = System.currentTimeMillis() + 5000
        while (levelOf(log) != level && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(level, levelOf(log))
    }

    @Test
    fun postsQueuedLinesEveryTenSecondsAndTakesAHigherLevel() {
        logs.fullLinkLevel = 6
        LogUtil.initLogPlugin() // as started
        @Suppress("UNCHECKED_CAST")
        val plugins = LogUtil::class.java.getDeclaredField("logPlugins").apply { isAccessible = true }
            .get(LogUtil) as Map<*, List<Pair<IK12Log, CoroutineScope>>>
        val fullLink = plugins.values.flatten().map { it.first }.filterIsInstance<FullLinkLog>().single()

        LogUtil.logW("FullLinkLogTest", "a warning to post")
        val post = batchWith("a warning to post", 12)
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
    fun fullQueueIsPostedAtOnceAndALowerLevelChangesNothing() {
        val fullLink = FullLinkLog().apply { init(true, FullLinkCoroutineScope()) }

        // more than 1000 queued lines go out with the next one, long before the ten seconds are up
        logs.fullLinkLevel = 8
        repeat(1002) { fullLink.d("queue", "batch-a $it") }
        assertEquals(1001, batchWith("batch-a", 5).getJSONArray("msg").length())
        awaitLevel(fullLink, 8)
        logs.fullLinkLevel = 3
        repeat(1001) { fullLink.d("queue", "batch-b $it") }
        assertEquals(1001, batchWith("batch-b", 5).getJSONArray("msg").length())

        // the next post, made after the answer to that one was read, carries the monitor line at level -1
        fullLink.monitorReport(hashMapOf("step" to "monitored"))
        val monitored = batchWith("monitored", 12).getJSONArray("msg")
        assertEquals(-1, (0 until monitored.length()).map { monitored.getJSONObject(it) }.single { it.optString("cmd") == "monitor" }.getInt("log_level"))
        assertEquals(8, levelOf(fullLink))
    }
}
