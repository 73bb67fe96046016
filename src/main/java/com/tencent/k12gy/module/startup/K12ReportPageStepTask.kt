/*
 * Splash-stage task that starts page-step reporting through K12ReportPageStep; it runs last in
 * that list.
 */
package com.tencent.k12gy.module.startup

import android.app.Application
import com.tencent.k12gy.common.report.K12ReportPageStep

class K12ReportPageStepTask : SplashStartUpTask {
    override fun init(ctx: Application) {
        K12ReportPageStep.initPageStep()
    }
}
