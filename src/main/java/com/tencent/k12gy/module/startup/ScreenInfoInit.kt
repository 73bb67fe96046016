/*
 * Splash-stage task that runs initScreenInfo with the Application, before QbSDK setup.
 */
package com.tencent.k12gy.module.startup

import android.app.Application
import com.tencent.k12gy.common.utils.initScreenInfo

class ScreenInfoInit :SplashStartUpTask{
    override fun init(ctx: Application) {
         initScreenInfo(ctx)
    }
}
