package com.tencent.k12gy.module.startup

import android.app.Application
import com.tencent.k12gy.common.log.LogUtil

/**
 * 启动间分为两个 ： onCreate 和 闪屏 start activity
 */
object K12StartUpMgr {

    //onCreate 加载的插件顺序为: KVPluginInitTask-> FlutterInitTask -> K12OTReportTask -> LogInitTask -> CrashReportInitTask
    fun initAppStartUpTask(ctx: Application) {
        // List order is execution order. Tasks run one after another on the calling thread, and an
        // exception stops the remaining ones.
        listOf(
            KVPluginInitTask(),
            FlutterInitTask(),
            K12OTReportTask(),
            LogInitTask(),
            CrashReportInitTask(),
        ).forEach {
            it.init(ctx)
        }
    }

    //闪屏 start activity 加载的插件顺序为: K12ReportInitTask-> ChannelInitTask-> NotificationInitTask-> MobileVerifyInitTask
    // -> VideoSDKInitTask-> ScreenInfoInit-> QbSDKTask-> EyesProtectTask-> K12ReportSessionTask-> K12ReportPageStepTask
    fun initSplashStartUpTask(ctx: Application) {
        LogUtil.logI("EEEE", "initSplashStartUpTask init")
        // Same rules as the onCreate list. K12ReportInitTask goes first so reporting is
        // initialized before the tasks after it.
        listOf(
            K12ReportInitTask(),
            ChannelInitTask(),
            NotificationInitTask(),
            MobileVerifyInitTask(),
            VideoSDKInitTask(),
            ScreenInfoInit(),
            QbSDKTask(),
            EyesProtectTask(),
            K12ReportSessionTask(),
            K12ReportPageStepTask()
        ).forEach {
            it.init(ctx)
        }
    }
}
