/*
 * Splash-stage task that registers app run time with K12ReportSession, just before page-step
 * reporting.
 */
package com.tencent.k12gy.module.startup

import android.app.Application
import com.tencent.k12gy.common.report.K12ReportSession

class K12ReportSessionTask : SplashStartUpTask {
    override fun init(ctx: Application) {
       K12ReportSession.registerAppRunTime()
    }
}
