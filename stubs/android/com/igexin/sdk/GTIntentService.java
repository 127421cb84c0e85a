// Stand-in for the Getui SDK's message service (not served): no push service here; deliverMessage lets a run hand a pass-through message to the app's subclass.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {

    public GTIntentService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        onReceiveServicePid(this, android.os.Process.myPid());
        onReceiveClientId(this, PushManager.getInstance().getClientid(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Delivers a pass-through message, as the push service would, to onReceiveMessageData. */
    public void deliverMessage(String taskId, String messageId, byte[] payload) {
        onReceiveMessageData(this, new GTTransmitMessage(taskId, messageId, getPackageName(),
                PushManager.getInstance().getClientid(this), payload));
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage message);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage message);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage message);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage message);
}
