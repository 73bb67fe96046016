/*
 * Splash-stage task that starts VideoSDK with the Application, after mobile verification setup.
 */
package com.tencent.k12gy.module.startup

import android.app.Application
import com.tencent.k12gy.kernel.video.VideoSDK

class VideoSDKInitTask : SplashStartUpTask{
    override fun init(ctx: Application) {
        VideoSDK.init(ctx)
    }
}
