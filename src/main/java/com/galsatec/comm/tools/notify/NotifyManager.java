/*
 * Wraps the system NotificationManager. Callers create a channel, build a notification with
 * getDefaultBuilder using that channel id, and post it with notifyNotify. clearAll cancels every
 * notification the app has posted.
 */
package com.galsatec.comm.tools.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * 通知渠道与通知的创建、发送
 */
public class NotifyManager {

    private final Context context;
    private final NotificationManager notificationManager;

    public NotifyManager(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public NotificationManager getNotificationManager() {
        return notificationManager;
    }

    /**
     * 创建通知渠道（8.0 起）；silent 的渠道不响铃不震动
     */
    public void createNotificationChannel(String channelId, String channelName, boolean silent) {
        // Channels exist only from Android 8.0 (API 26). On older versions this does nothing, and
        // the builder's defaults and priority control alerting instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = silent ? NotificationManager.IMPORTANCE_LOW : NotificationManager.IMPORTANCE_HIGH;
            // Once a channel id exists, creating it again does not change its importance or sound,
            // so the silent flag only takes effect the first time.
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            if (silent) {
                // Sound and vibration are switched off explicitly, on top of the low importance.
                channel.setSound(null, null);
                channel.enableVibration(false);
            }
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * @param autoCancel    点击后自动消失
     * @param onlyAlertOnce 更新同一通知时只提醒一次（前台服务、下载进度）
     */
    public NotificationCompat.Builder getDefaultBuilder(String channelId, String title, String content,
                                                        boolean autoCancel, int smallIcon, boolean onlyAlertOnce) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(smallIcon)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(autoCancel)
                .setOnlyAlertOnce(onlyAlertOnce);
        // Default sound, vibration and lights plus high priority are requested only when
        // onlyAlertOnce is false. Repeated updates posted with onlyAlertOnce therefore stay quiet
        // on older versions.
        if (!onlyAlertOnce) {
            builder.setDefaults(Notification.DEFAULT_ALL)
                    .setPriority(NotificationCompat.PRIORITY_HIGH);
        }
        return builder;
    }

    public void notifyNotify(int id, Notification notification) {
        // Posting again with the same id replaces the notification already shown.
        notificationManager.notify(id, notification);
    }

    public void clearAll() {
        notificationManager.cancelAll();
    }
}
