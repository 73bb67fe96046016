/*
 * Splash-stage task that starts QbSDK with the Application context.
 */
package com.tencent.k12gy.module.startup

import android.app.Application
import com.tencent.k12gy.kernel.webview.QbSDK

class QbSDKTask :SplashStartUpTask{
    override fun init(ctx: Application) {
        QbSDK.init(ctx)
    }
}
