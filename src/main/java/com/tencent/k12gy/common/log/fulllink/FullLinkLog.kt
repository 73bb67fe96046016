/*
 * Collects log lines and monitor events as FullLinkLogMsg entries in an in-memory queue and
 * periodically posts them to a report endpoint as one JSON batch. Each level method goes through
 * logWithLevel, which drops messages above the current level threshold, and then through
 * addFullLinkReport, which appends the entry on a coroutine under the mutex. init must run first:
 * it installs the HTTP client, stores the scope and starts a loop that flushes the queue at once
 * and then every ten seconds. The server's reply may raise the threshold, which lets more verbose
 * levels through.
 */
package com.tencent.k12gy.common.log.fulllink

import com.tencent.k12gy.common.log.IK12Log
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.common.network.Cgi
import com.tencent.k12gy.common.network.okhttp.K12OkHttpResp
import com.tencent.k12gy.common.network.okhttp.OkHttp
import com.tencent.k12gy.kernel.login.K12LoginState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class FullLinkLog : IK12Log {

    companion object {
        private const val TAG = "FullLinkLogReportMgr"
        private const val MAX_CACHE_SIZE = 1000
        private const val REPORT_INTERVAL_MS = 10_000L
    }

    private var initialized = false
    private var scope: CoroutineScope? = null
    private var enabled: Boolean = false
    /**
     * Threshold: a message passes only if its level number is at most this value. Errors are 1 and
     * verbose is 5, so the default of 5 passes every level method here.
     */
    private var logLevel = 5
    private val mutex = Mutex()
    /**
     * Guarded by mutex; it is only touched inside withLock blocks.
     */
    private val pendingLogs = ArrayDeque<FullLinkLogMsg>()
    /**
     * ignoreUnknownKeys lets a response carry fields that FullLinkLogRsp lacks; encodeDefaults
     * writes default-valued request fields too.
     */
    private val json = Json {
        encodeDefaults = true
        ignoreUnknownKeys = true
    }

    private val reportUrl = "https://report.example/data_report/fulllink_report/client_report"

    private fun addFullLinkReport(
        cmd: String?,
        msg: String?,
        returnCode: Int?,
        logLevel: Int?,
        costTime: Long?,
        params: HashMap<String, String>?
    ) {
        val fullLinkMsg = FullLinkLogMsg(
            cmd = cmd,
            msg = msg,
            returnCode = returnCode,
            logLevel = logLevel,
            costTime = costTime,
            params = params
        )
        // Before init the scope is null, so the entry is silently dropped.
        scope?.launch {
            mutex.withLock {
                // The check runs before appending, so the queue can reach 1001 entries. The next
                // add flushes all of them, and the new entry then starts a fresh queue of one.
                if (pendingLogs.size > MAX_CACHE_SIZE) {
                    LogUtil.logV(TAG, "cache log is to large")
                    // the mutex is already held here, so flush without locking again
                    reportPendingLogs()
                }
                pendingLogs.addLast(fullLinkMsg)
            }
        }
    }

    private fun logWithLevel(tag: String, msg: String, level: Int) {
        // Example: with a threshold of 3, d (4) and v (5) return here, while i, k, w and e are
        // queued.
        if (this.logLevel < level) {
            return
        }
        // Plain logs carry return code 0, cost 0 and no params.
        addFullLinkReport(tag, msg, 0, level, 0, null)
    }

    private fun handleResponse(response: String) {
        try {
            val rsp = json.decodeFromString<FullLinkLogRsp>(response)
            val errorCode = rsp.err
            if (errorCode != null && errorCode != 0) {
                LogUtil.logE(TAG, "response is error. errorCode is $errorCode, msg is ${rsp.msg}")
                return
            }
            // Only raises the threshold; a smaller server value is ignored, so the filter never
            // tightens once set.
            rsp.LogLevel?.let { logLevel ->
                if (logLevel > this.logLevel) {
                    this.logLevel = logLevel
                }
            }
            LogUtil.logI(TAG, "report result success")
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.logE(TAG, "parse response failed: ${e.message}")
        }
    }

    private suspend fun sendFullLinkReport() {
        mutex.withLock {
            reportPendingLogs()
        }
    }

    // Sends all cached logs; the caller must hold the mutex.
    private suspend fun reportPendingLogs() {
        val loginInfo = K12LoginState.currentLoginState

        val uin: String? = loginInfo?.uidUin

        val logCount = pendingLogs.size
        // The whole queue is drained into one request. The post runs while the mutex is held, so
        // pending addFullLinkReport coroutines wait until it returns.
        if (logCount > 0) {
            val msgs = ArrayList<FullLinkLogMsg>(logCount)
            repeat(logCount) {
                msgs.add(pendingLogs.removeFirst())
            }
            val req = FullLinkLogReq(uin, msg = msgs)
            val reqStr = json.encodeToString(req)
            val response = Cgi.post(reportUrl, reqStr) as K12OkHttpResp
            // A response without a data body is not handled.
            response.data?.let {
                handleResponse(it)
            }
        }
    }

    private suspend fun sendFullLinkReportInCirculation() {
        sendFullLinkReport()
        // Runs until the scope is cancelled; delay is where cancellation takes effect between
        // flushes.
        while (true) {
            delay(REPORT_INTERVAL_MS)
            sendFullLinkReport()
        }
    }

    override fun d(tag: String, msg: String) {
        logWithLevel(tag, msg, 4)
    }

    override fun e(tag: String, msg: String) {
        logWithLevel(tag, msg, 1)
    }

    /**
     * True only after init has run with enable set.
     */
    override fun enable(): Boolean = this.initialized && this.enabled

    override fun i(tag: String, msg: String) {
        logWithLevel(tag, msg, 3)
    }

    override fun init(enable: Boolean, scope: CoroutineScope) {
        // The HTTP client is installed before the loop starts, so the first flush can post.
        Cgi.initHttp(OkHttp())
        this.enabled = enable
        this.scope = scope
        this.initialized = true
        scope.launch {
            sendFullLinkReportInCirculation()
        }
    }

    override fun k(tag: String, msg: String) {
        logWithLevel(tag, msg, 3)
    }

    fun monitorReport(params: HashMap<String, String>) {
        // Skips logWithLevel, so monitor entries are queued at level -1 whatever the threshold is.
        addFullLinkReport("monitor", null, null, -1, null, params)
    }

    override fun v(tag: String, msg: String) {
        logWithLevel(tag, msg, 5)
    }

    override fun w(tag: String, msg: String) {
        logWithLevel(tag, msg, 2)
    }

    //在日志上报全链路实现中，不做异常的处理，因此重载方法中不会处理异常信息
    override fun d(
        tag: String,
        msg: String,
        tr: Throwable
    ) {
        logWithLevel(tag, msg, 4)
    }

    //在日志上报全链路实现中，不做异常的处理，因此重载方法中不会处理异常信息
    override fun e(
        tag: String,
        msg: String,
        tr: Throwable
    ) {
        logWithLevel(tag, msg, 1)
    }

    //在日志上报全链路实现中，不做异常的处理，因此重载方法中不会处理异常信息
    override fun i(
        tag: String,
        msg: String,
        tr: Throwable
    ) {
        logWithLevel(tag, msg, 3)
    }

    //在日志上报全链路实现中，不做异常的处理，因此重载方法中不会处理异常信息
    override fun k(tag: String, msg: String, tr: Throwable) {
        logWithLevel(tag, msg, 3)
    }

    //在日志上报全链路实现中，不做异常的处理，因此重载方法中不会处理异常信息
    override fun v(
        tag: String,
        msg: String,
        tr: Throwable
    ) {
        logWithLevel(tag, msg, 5)
    }

    //在日志上报全链路实现中，不做异常的处理，因此重载方法中不会处理异常信息
    override fun w(
        tag: String,
        msg: String,
        tr: Throwable
    ) {
        logWithLevel(tag, msg, 2)
    }
}
