/*
 * Creates the notification channel through BaseNotificationManager; K12StartUpMgr runs it third in
 * the splash stage.
 */
package com.tencent.k12gy.module.startup

import android.app.Application
import com.tencent.k12gy.kernel.notify.BaseNotificationManager

internal class NotificationInitTask : AppStartUpTask {
    override fun init(ctx: Application) {
        BaseNotificationManager.createChannel(ctx)
    }
}
