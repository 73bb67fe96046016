/*
 * Splash-stage task that starts MobileVerifyMgr and makes no use of the Application it receives.
 */
package com.tencent.k12gy.module.startup

import android.app.Application
import com.tencent.k12gy.module.login.MobileVerifyMgr

class MobileVerifyInitTask :SplashStartUpTask{
    override fun init(ctx: Application) {
          MobileVerifyMgr.init()
    }
}
