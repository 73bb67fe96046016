/*
 * Splash-stage task that starts the eye-protection controller only when the eye-protection setting
 * reads as enabled; otherwise it does nothing.
 */
package com.tencent.k12gy.module.startup

import android.app.Application
import com.tencent.k12gy.module.user.setting.eyeremind.EyesProtectController

/**
 * 护眼插件直接启动,该启动插件在闪屏后
 */
class EyesProtectTask : SplashStartUpTask {
    override fun init(ctx: Application) {
        if (EyesProtectController.getIsOpenEyeProtect()) {
            EyesProtectController.getInstance().init()
        }
    }
}
