/*
 * Starts K12OTReport; K12StartUpMgr runs it third in the onCreate list, before logging setup.
 */
package com.tencent.k12gy.module.startup

import android.app.Application
import com.tencent.k12gy.common.openTelemetry.K12OTReport

internal class K12OTReportTask : SplashStartUpTask {
    override fun init(ctx: Application) {
        K12OTReport.initOTReport()
    }
}
