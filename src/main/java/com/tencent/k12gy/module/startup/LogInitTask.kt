/*
 * Registers logging for the main process: a K12TinyLog is also registered for upload, and each
 * logger is paired with its own coroutine scope.
 */
package com.tencent.k12gy.module.startup

import android.app.Application
import com.tencent.k12gy.common.coroutine.FullLinkCoroutineScope
import com.tencent.k12gy.common.coroutine.LogCoroutineScope
import com.tencent.k12gy.common.log.K12TinyLog
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.common.log.Process.MAIN
import com.tencent.k12gy.common.log.registerUpload
import com.tencent.k12gy.common.log.fulllink.FullLinkLog

internal class LogInitTask : AppStartUpTask {

    override fun init(ctx: Application) {
        // This one instance serves both registerUpload and the plugin map, and that map holds only
        // the MAIN key.
        val tinyLog = K12TinyLog()
        registerUpload(tinyLog)
        LogUtil.registerLogPlugin(
            hashMapOf(
                MAIN to
                        listOf(
                            Pair(tinyLog, LogCoroutineScope()),
                            Pair(FullLinkLog(), FullLinkCoroutineScope()),
                        )
            )
        )
    }
}
