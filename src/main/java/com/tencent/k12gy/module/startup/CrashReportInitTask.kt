/*
 * Starts crash reporting; K12StartUpMgr runs it last in the onCreate list.
 */
package com.tencent.k12gy.module.startup

import android.app.Application
import com.tencent.k12gy.kernel.crash.K12CrashReport

internal class CrashReportInitTask : AppStartUpTask {

    override fun init(ctx: Application) {
        K12CrashReport.initK12CrashReport()
    }
}
