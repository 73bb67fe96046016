/*
 * Sets up crash reporting for the app context. CrashReport.initCrashReport runs first, then native
 * crash capture is pointed at a private "tomb" app directory, then ANR monitoring and log output
 * start. The two setters forward the device model and user id later.
 */
package com.tencent.k12gy.kernel.crash

import android.content.Context
import com.tencent.feedback.anr.ANRReport
import com.tencent.feedback.eup.CrashReport
import com.tencent.k12gy.appContext

object K12CrashReport {
    fun initK12CrashReport() {
        CrashReport.initCrashReport(appContext)
        val path: String = appContext.getDir("tomb", Context.MODE_PRIVATE).absolutePath
        // The model starts as an empty string here, before native init, and setDeviceModel below
        // can replace it at any time.
        CrashReport.setDeviceModel(appContext, "")
        CrashReport.initNativeCrashReport(appContext, path, true)
        ANRReport.startANRMonitor(appContext)
        CrashReport.setLogAble(true, true)
    }

    fun setDeviceModel(model: String) {
        CrashReport.setDeviceModel(appContext, model)
    }

    fun setUserId(uin: String) {
        CrashReport.setUserId(appContext, uin)
    }
}
