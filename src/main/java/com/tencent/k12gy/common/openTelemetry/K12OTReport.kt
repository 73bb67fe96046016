/*
 * K12OTReport is a singleton that builds key-value Bundles for log reports and passes them to one
 * shared K12OpenTelemetry instance at INFO or ERROR severity. Each report built here is tagged
 * with the login uin, the version code and name, a fixed platform value and a session id.
 * initOTReport must run first. It configures the SDK, sends the SDK's own diagnostics to LogUtil
 * through mLogPrinter, and creates the session id. Before it runs, sessionId is empty and any
 * report fails on the unset log provider.
 */
package com.tencent.k12gy.common.openTelemetry

import android.os.Bundle
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.common.utils.VersionUtil
import com.tencent.k12gy.kernel.login.K12LoginState
import com.tencent.opentelemetry.api.logging.IPrinterLogger
import com.tencent.opentelemetry.sdk.logging.data.Severity
import java.util.UUID

object K12OTReport {
    /**
     * This is replaced with a fresh UUID on every initOTReport call; while it is empty,
     * reportInternal drops the attribute because it skips empty values.
     */
    var sessionId = ""

    /**
     * This is built with the version name when the object first loads; the SDK itself is not
     * configured until initOTReport.
     */
    var mOTReport = K12OpenTelemetry(VersionUtil.getVersionName())

    /**
     * The SDK calls this adapter for its own diagnostics. Every overload discards messages with a
     * null tag, and isDebug and isColorLevel both report false.
     */
    val mLogPrinter: IPrinterLogger = object : IPrinterLogger {
        override fun d(tag: String?, msg: String?) {
            tag?.let {
                LogUtil.logD(tag, msg)
            }
        }

        override fun e(tag: String?, msg: String?) {
            tag?.let {
                LogUtil.logE(tag, msg)
            }
        }

        override fun e(tag: String?, msg: String?, tr: Throwable?) {
            tag?.let {
                if (tr != null) {
                    LogUtil.logE(tag, msg, tr)
                } else {
                    LogUtil.logE(tag, msg)
                }
            }
        }

        override fun i(tag: String?, msg: String?) {
            tag?.let {
                LogUtil.logI(tag, msg)
            }
        }

        override fun isColorLevel(): Boolean {
            return false
        }

        override fun isDebug(): Boolean {
            return false
        }

        override fun w(tag: String?, msg: String?) {
            tag?.let {
                LogUtil.logW(tag, msg)
            }
        }

        override fun w(tag: String?, msg: String?, tr: Throwable?) {
            tag?.let {
                if (tr != null) {
                    LogUtil.logW(tag, msg, tr)
                } else {
                    LogUtil.logW(tag, msg)
                }
            }
        }
    }

    private fun prepareBundle(severity: Severity, bundle: Bundle): Bundle {
        return bundle
    }

    /**
     * The caller's tag becomes an attribute key and the message its value, so buildBundle("net",
     * "timeout") yields net=timeout plus the fixed fields. A tag equal to a fixed key such as
     * "uin" is overwritten by the later put.
     */
    private fun buildBundle(tag: String, message: String): Bundle {
        return Bundle().apply {
            putString(tag, message)
            putString("uin", K12LoginState.getUin())
            putString("ver", VersionUtil.getVersionCode().toString())
            putString("verName", VersionUtil.getVersionName())
            putString("platform", "1")
            putString("sessionId", sessionId)
        }
    }

    private fun generateSessionId() {
        sessionId = UUID.randomUUID().toString()
    }

    private fun reportLog(severity: Severity, tag: String, message: String) {
        mOTReport.reportInternal(severity, buildBundle(tag, message))
    }

    /**
     * The SDK must be configured before the logger is registered and before any report; the
     * session id is set last and changes on each call.
     */
    fun initOTReport() {
        mOTReport.initOpenTelemetry()
        mOTReport.registerLogger(
            mLogPrinter
        )
        generateSessionId()
    }

    fun otLogE(tag: String, message: String) {
        reportLog(Severity.ERROR, tag, message)
    }

    fun otLogI(tag: String, message: String) {
        reportLog(Severity.INFO, tag, message)
    }

    fun otLogTest() {
        mOTReport.reportTest()
    }

    /**
     * The caller's bundle is sent as is, without the uin, version and session fields that
     * buildBundle adds.
     */
    fun reportRequestLog(bundle: Bundle) {
        mOTReport.reportInternal(Severity.INFO, bundle)
    }
}
