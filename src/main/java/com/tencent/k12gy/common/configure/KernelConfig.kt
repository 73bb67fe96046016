/*
 * Holds process-wide mutable debug and monitoring settings as global fields, plus status codes for
 * log builds; all start at zero or off and change by direct assignment without synchronization.
 */
package com.tencent.k12gy.common.configure

import android.content.Context
import com.tencent.k12gy.R

@Suppress("UNUSED")
object KernelConfig {

    const val STATUS_DEFAULT = 0

    /**
     * 发版标记日志
     */
    const val STATUS_USER = 1001

    /**
     * 调试标记日志
     */
    const val STATUS_DEV = 1002

    /** 是否开启SAV监控  */
    var SAVMonitorOpen = false

    @JvmField
    var debugStatus = STATUS_DEFAULT

    /**
     * Maps STATUS_USER and STATUS_DEV to their resource strings; any other status, including
     * STATUS_DEFAULT, takes the empty branch.
     */
    fun checkDebugStatus(context: Context) {
        when (debugStatus) {
            STATUS_USER -> context.getString(R.string.debug_status_user)
            STATUS_DEV -> context.getString(R.string.debug_status_dev)
            else -> {
            }
        }
    }

    object DebugConfig {

        @JvmField
        var debugEnabled = 0

        var LOG_FLAG = 0x00
        var PAY_TEST = 0x00
        var WNS_TEST = 0x00
        var TRACEVIEW_FLAG = 0x00
        var LIFECYCLE_MONITOR = 0x00
        var LOOPER_MONITOR = 0x00
        var HIERARCHY_VIEWER = 0x00
        var USE_TXSDK_ENTER_LIVE_ROOM = 0x00

        // 外网nohost调试域名ping 时的代理配置
        var NOHOST_FLAG = 0x00
        var NOHOST_PROXY = "devproxy.example:8080"
        var WEBSOCKET_TEST = 0x00//1 开启；0 不开启
        var WEBSOCKET_TEST_IP = ""

        var SERVERLESS_TEST = 0x00
    }


}
