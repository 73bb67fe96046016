/*
 * Sets up K12Report with the Application, then its user ID; first task of the splash stage.
 */
package com.tencent.k12gy.module.startup

import android.app.Application
import com.tencent.k12gy.common.report.K12Report

internal class K12ReportInitTask : AppStartUpTask {
    override fun init(ctx: Application) {
        K12Report.init(ctx)
        K12Report.initUserID()
    }
}
