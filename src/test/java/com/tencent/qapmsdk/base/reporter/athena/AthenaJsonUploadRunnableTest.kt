/*
 * Runs AthenaJsonUploadRunnable against a local HttpHost and checks what its ReportCallback hears
 * for each kind of answer. The request path picks the answer: its first part is the status, and
 * its second is the code in a 200 body or the server header on a 500.
 */
package com.tencent.qapmsdk.base.reporter.athena

import com.tencent.k12gy.testing.HttpHost
import com.tencent.qapmsdk.common.reporter.callback.ReportCallback
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class AthenaJsonUploadRunnableTest {
    private lateinit var host: HttpHost
    private var received = ""

    /** An Athena endpoint on this machine: /<status>/<server header>, answering {"code":n} for /200/<n>. */
    @Before
    fun startServer() {
        host = HttpHost().on("/") { exchange ->
            received = exchange.requestBody.readBytes().toString(Charsets.UTF_8) + " " + exchange.requestHeaders.getFirst("Content-Type")
            // "/200/0" gives status "200" and extra "0"; a path with fewer than two parts fails
            // here.
            val (status, extra) = exchange.requestURI.path.trim('/').split('/')
            val body = if (status == "200") "{\"code\":$extra}" else "busy"
            if (status == "500") exchange.responseHeaders.add("server", extra)
            HttpHost.reply(exchange, status.toInt(), body.toByteArray())
        }
    }

    @After
    fun stopServer() = host.close()

    /** What the callback heard for a report posted to path. */
    private fun upload(path: String): String {
        // Stays "nothing" when neither callback method runs; run() is called directly, so the
        // answer is ready when it returns.
        var heard = "nothing"
        AthenaJsonUploadRunnable(URL(host.url(path)), JSONObject().put("event", "launch"),
            object : ReportCallback {
                override fun onSuccess(responseCode: Int, dbId: Int) { heard = "success $responseCode" }
                override fun onFailure(errorCode: Int, errorMsg: String, dbId: Int) { heard = "failure $errorCode $errorMsg" }
            }).run()
        return heard
    }

    @Test
    fun postsTheJsonAndReportsTheAnswer() {
        assertEquals("success 200", upload("/200/0"))
        assertEquals("{\"event\":\"launch\"} application/json", received)
        // A 200 whose body code is 1 calls neither onSuccess nor onFailure.
        assertEquals("nothing", upload("/200/1"))
        // A 202 is a failure with code 700 and the body as the message.
        assertEquals("failure 700 busy", upload("/202/x"))
    }

    @Test
    fun serverTroubleIsAFailureUnlessAthenaItselfAnswers500() {
        assertEquals("failure 800 ", upload("/503/x"))
        assertEquals("failure 800 ", upload("/500/nginx"))
        // Only a 500 from a server named AthenaEntrance gets no callback; the other 500 and the
        // 503 are failures with code 800 and an empty message.
        assertEquals("nothing", upload("/500/AthenaEntrance"))
    }

    @Test
    fun aReportTheServerRefusesIsAFailure() {
        assertEquals("failure 700 ", upload("/400/x"))
    }
}
