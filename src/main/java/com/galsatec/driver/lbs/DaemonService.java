/*
 * Service that, on Android O and later, creates a silent high-importance notification channel and
 * promotes itself to a foreground service. It has no binding and is not restarted by the system
 * after being killed.
 */
package com.galsatec.driver.lbs;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.driver.R;

public class DaemonService extends Service{
    public DaemonService() {
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        Log.i("test", "onCreate DaemonService");
        // The channel and startForeground calls run only on API 26 and later. Below that the
        // service stays an ordinary background service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationManager manager = (NotificationManager) this.getSystemService(this.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel =
                    new NotificationChannel("otms.notify.channel.daemon", "daemon", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableVibration(false);
            // A null sound together with disabled vibration keeps the high-importance channel
            // silent. The channel id here must match the id passed to the builder below.
            notificationChannel.setSound(null, null);
            manager.createNotificationChannel(notificationChannel);

            //getting notification
            Notification.Builder builder = new Notification.Builder(getApplicationContext(),"otms.notify.channel.daemon");

            // Notification id 8 ties this service to its ongoing notification, which shows the app
            // name with empty content text.
            startForeground(8,builder.setContentTitle(this.getString(R.string.app_name))
                    .setContentText("")
                    .setSmallIcon(R.drawable.launch_logo).build());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        Log.i("test", "onCreate DaemonService-onStartCommand");
        // START_NOT_STICKY means the system does not recreate the service after killing it. It
        // runs again only when started explicitly.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
}
