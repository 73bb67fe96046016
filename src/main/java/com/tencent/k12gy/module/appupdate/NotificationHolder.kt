/*
 * Mutable holder pairing a notification id with its RemoteViews and builder.
 */
package com.tencent.k12gy.module.appupdate

import android.app.Notification
import android.widget.RemoteViews

internal class NotificationHolder {
    var notifyId: Int = 0
    var remoteViews: RemoteViews? = null
    var builder: Notification.Builder? = null
}
