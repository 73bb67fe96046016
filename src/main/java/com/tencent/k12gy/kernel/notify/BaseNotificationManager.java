/*
 * Produces notification builders and the one notification channel they post to on Android 8.0 and
 * above. On those versions createChannel must have run before a builder's notification is posted,
 * because both use the same CHANNEL_ID and the system drops notifications whose channel does not
 * exist.
 */
package com.tencent.k12gy.kernel.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.tencent.k12gy.R;

public class BaseNotificationManager {
    public static final String CHANNEL_ID = "1000001";

    /**
     * 创建通知Builder, Android 8.0及以上使用固定的CHANNEL
     */
    public static Notification.Builder createBuilder(Context context) {
        // A null context yields a null builder, so callers must check the result.
        if (context == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //android 8.0
            Notification.Builder builder = new Notification.Builder(context, CHANNEL_ID);
            return builder;
        }
        return new Notification.Builder(context);
    }

    /**
     * 创建消息展示的Channel
     */
    public static void createChannel(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        if (context == null) {
            return;
        }
        // Low importance makes notifications on this channel silent, and the channel's visible
        // name is the app name. Calling this again with the same id does not create a second
        // channel.
        NotificationChannel channel = new NotificationChannel(
                CHANNEL_ID,
                context.getResources().getString(R.string.app_name),
                NotificationManager.IMPORTANCE_LOW);
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        if (null != notificationManager) {
            notificationManager.createNotificationChannel(channel);
        }
    }

}
