/*
 * Mirrors an app update download in the notification shade by listening on EventBus. It registers
 * in onCreate, unregisters in onDestroy, and receives events on the main thread. A start event
 * shows an indeterminate progress notification and progress events update its percentage. A finish
 * event swaps it for a tap-to-install notification, while an error removes it; finish and error
 * both stop the service. The progress builder is kept in a field so each update reuses it.
 */
package com.galsatec.driver.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.tools.AppCompat;
import com.galsatec.comm.tools.notify.NotifyManager;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.update.CheckEvent;
import com.galsatec.driver.bean.update.CheckStartEvent;
import com.galsatec.driver.bean.update.ErrorEvent;
import com.galsatec.driver.bean.update.FinishEvent;
import com.galsatec.driver.bean.update.IUpdate;
import com.galsatec.driver.bean.update.ProgressEvent;
import com.galsatec.driver.bean.update.StartEvent;
import com.galsatec.driver.ui.main.MainActivity;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdateService extends Service implements IUpdate {

    private NotifyManager notifyManager;
    /**
     * Progress and install notifications use separate ids (1 and 2), so cancelling the progress
     * one leaves the install prompt in place.
     */
    private int progressNotifyId = 1;
    private int installNotifyId = 2;
    /**
     * Null until showDownloadNotification runs; onProgressEvent creates it if no start event came
     * first.
     */
    private NotificationCompat.Builder notificationBuilder;
    private PendingIntent mainPendingIntent;


    @Override
    public void onCreate() {
        super.onCreate();
        notifyManager = new NotifyManager(this);
        mainPendingIntent = getMainPendingIntent();
        // Registration is paired with the unregister in onDestroy so EventBus drops its reference
        // to the stopped service.
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        return super.onStartCommand(intent, flags, startId);
    }

    private PendingIntent getInstallPendingIntent(File file) {
        // AppCompat builds the install intent from the file and the app's FileProvider authority
        // string.
        Intent intent = AppCompat.getInstallIntent(this, "com.galsatec.driver.fileProvider", file);
        VdsAgent.onPendingIntentGetActivityShortBefore(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        VdsAgent.onPendingIntentGetActivityShortAfter(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT, pendingIntent);
        return pendingIntent;
    }

    private PendingIntent getMainPendingIntent() {
        Intent intent = new Intent(this, MainActivity.class);
        // SINGLE_TOP reuses MainActivity if it is already on top instead of starting a second
        // copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        VdsAgent.onPendingIntentGetActivityShortBefore(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        VdsAgent.onPendingIntentGetActivityShortAfter(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT, pendingIntent);
        return pendingIntent;
    }

    /**
     * progress is a percentage: 42, for example, shows the text 42% and fills the bar to 42 of a
     * maximum of 100, and the same id replaces the current notification.
     */
    private void updateProgress(int progress) {
        notificationBuilder.setDefaults(8);
        notificationBuilder.setContentText(progress + "%");
        notificationBuilder.setProgress(100, progress, false);
        NotificationManager manager = notifyManager.getNotificationManager();
        Notification notification = notificationBuilder.build();
        manager.notify(progressNotifyId, notification);
        VdsAgent.onNotify(manager, progressNotifyId, notification);
    }

    @SuppressLint("WrongConstant")
    private void showDownloadNotification() {
        if (Build.VERSION.SDK_INT >= 26) {
            notifyManager.createNotificationChannel("otms.notify.channel.download", "Download", true);
        }
        notificationBuilder = notifyManager.getDefaultBuilder("otms.notify.channel.download",
                getString(R.string.app_name),
                getString(R.string.downloading_update),
                true,
                R.drawable.launch_logo,
                true);
        // setProgress(0, 0, true) shows an indeterminate bar until the first progress event sets a
        // real value.
        notificationBuilder.setContentIntent(getMainPendingIntent()).setDefaults(8).setProgress(0, 0, true);
        NotificationManager manager = notifyManager.getNotificationManager();
        Notification notification = notificationBuilder.build();
        manager.notify(progressNotifyId, notification);
        VdsAgent.onNotify(manager, progressNotifyId, notification);
    }

    @SuppressLint("WrongConstant")
    private void showInstallNotification(File apkFile) {
        // The install notice reuses the download channel id, with Install apk given as the channel
        // name on API 26 and later.
        if (Build.VERSION.SDK_INT >= 26) {
            notifyManager.createNotificationChannel("otms.notify.channel.download", "Install apk", true);
        }
        NotificationCompat.Builder builder = notifyManager.getDefaultBuilder("otms.notify.channel.download",
                getString(R.string.app_name),
                getString(R.string.clikc_to_install),
                true,
                R.drawable.launch_logo,
                true);
        // Tapping this notification launches the install intent for the downloaded file rather
        // than opening the app.
        builder.setContentIntent(getInstallPendingIntent(apkFile));
        NotificationManager manager = notifyManager.getNotificationManager();
        Notification notification = builder.build();
        manager.notify(installNotifyId, notification);
        VdsAgent.onNotify(manager, installNotifyId, notification);
    }

    private void cancelDownloadNotification() {
        notifyManager.getNotificationManager().cancel(progressNotifyId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, not bound: returning null refuses binding.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onDownloadStartEvent(StartEvent startEvent) {
        showDownloadNotification();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onProgressEvent(ProgressEvent progressEvent) {
        // Progress may arrive without a start event, so the notification is created first to avoid
        // using a null builder.
        if (notificationBuilder == null) {
            showDownloadNotification();
        }
        updateProgress(progressEvent.getProgress());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onCheckFinishEvent(CheckEvent checkEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onDownloadFinishEvent(FinishEvent finishEvent) {
        // The progress notification is removed before the install one appears, then the service
        // stops itself since the download is over.
        notifyManager.getNotificationManager().cancel(progressNotifyId);
        showInstallNotification(finishEvent.getApkFile());
        stopSelf();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onErrorEvent(ErrorEvent errorEvent) {
        // On error only the progress notification is cleared; no install notice is shown.
        cancelDownloadNotification();
        stopSelf();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onCheckStartEvent(CheckStartEvent checkStartEvent) {
    }
}
