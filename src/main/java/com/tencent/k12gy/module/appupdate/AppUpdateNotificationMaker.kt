/*
 * Shows and updates one ongoing notification with a progress bar for an app-update download. The
 * object's init picks colors, layout and icon once from the system title text color. showNotify
 * builds a NotificationHolder with RemoteViews and a builder on first use, and reposts it on every
 * call. setDownloadProgress and onDownloadError change those stored views and repost, and
 * onDownloadFinish cancels the notification. All three do nothing until showNotify has created the
 * holder.
 */
package com.tencent.k12gy.module.appupdate

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.widget.RemoteViews
import com.tencent.k12gy.R
import com.tencent.k12gy.appContext
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.kernel.notify.BaseNotificationManager
import com.tencent.k12gy.kernel.notify.NotificationColorReader

object AppUpdateNotificationMaker {
    private val titleColor: Int
    private val detailColor: Int
    private val iconRes: Int
    private val layoutId: Int
    private var notification: NotificationHolder? = null

    /**
     * Runs once on first access. A dark title color selects the dark layout with black text;
     * otherwise the light layout is used with a white title and black detail.
     */
    init {
        with(NotificationColorReader.readTitleTextColor()) {
            if (NotificationColorReader.isDarkColor(this)) {
                LogUtil.logI("AppUpdateNotificationMaker", "is dark")
                titleColor = Color.BLACK
                detailColor = Color.BLACK
                layoutId = R.layout.layout_appupdate_notification_dark_view
                iconRes = R.drawable.app_notify_88x88_bg_trans
            } else {
                LogUtil.logI("AppUpdateNotificationMaker", "is light")
                titleColor = Color.WHITE
                detailColor = Color.BLACK
                layoutId = R.layout.layout_appupdate_notification_light_view
                iconRes = R.drawable.app_notify_88x88_bg_white
            }
        }
    }

    private fun createRemoteViews(): RemoteViews {

        val rv = RemoteViews(
            appContext.packageName,
            layoutId
        )

        rv.setImageViewResource(R.id.icon, iconRes)
        rv.setTextViewText(R.id.title, "乐学小鹅")
        rv.setTextColor(R.id.title, titleColor)
        rv.setTextColor(R.id.detail, detailColor)
        // Progress starts at 0 out of a maximum of 100, so setDownloadProgress passes a
        // percentage.
        rv.setProgressBar(R.id.progress, 100, 0, false)
        return rv
    }

    private fun buildNotification(remoteViews: RemoteViews?): Notification.Builder {
        return BaseNotificationManager.createBuilder(appContext).apply {
            setContent(remoteViews)
            setPriority(Notification.PRIORITY_HIGH)
            setSmallIcon(R.drawable.app_notify_icon)
            setOngoing(true)
        }
    }

    fun showNotify(notifyId: Int, ticker: String?) {
        if (notifyId == -1) {
            LogUtil.logI("AppUpdateNotificationMaker", "showNotify nofityId=-1")
            return
        }
        // The holder is built only once. Later calls keep the first notifyId, so the id passed
        // afterwards is used only for the -1 check.
        if (null == notification) {
            notification = NotificationHolder().apply {
                this.notifyId = notifyId
                remoteViews = createRemoteViews()
                builder = buildNotification(remoteViews)
            }
        }
        notification!!.builder!!.apply {
            setTicker(ticker ?: "")
            with(appContext.getSystemService(Context.NOTIFICATION_SERVICE)
                    as NotificationManager) { notify(this@AppUpdateNotificationMaker.notification!!.notifyId, build()) }
        }
    }

    fun setDownloadProgress(progressPercent: Int) {
        if (notification == null) return
        with(notification!!.remoteViews!!) {
            setProgressBar(R.id.progress, 100, progressPercent, false)
            setTextViewText(R.id.detail, "下载中${progressPercent}%")
            // At 100, the completion text replaces the percentage text set just above, before the
            // repost.
            if (progressPercent == 100) {
                notification!!.remoteViews!!.setTextViewText(R.id.detail, "下载完成")
                LogUtil.logI("AppUpdateNotificationMaker", "setDownloadProgress, 100")
            }
            showNotify(1, null)
        }
    }

    fun onDownloadFinish() {
        if (notification == null) return
        with(appContext.getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager) {
            // The holder stays set after cancel, so a later showNotify reposts the same builder
            // and views.
            cancel(notification!!.notifyId)
        }
    }

    fun onDownloadError() {
        if (notification == null) return
        showNotify(1, "下载失败")
    }
}
