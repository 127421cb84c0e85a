// Stand-in for the JPush SDK (not served): no push service here; gives a registration id (a random UUID kept for the process)
// and lets a run deliver a notification to the app the way the SDK does (a broadcast to the app's package).
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    private static final String REGISTRATION_ID = UUID.randomUUID().toString();

    public static String getRegistrationID(Context context) {
        return REGISTRATION_ID;
    }

    /** Delivers a notification with its extras (JSON), as the push service would, to the app's receivers. */
    public static void deliverNotification(Context context, String extras) {
        Intent intent = new Intent(ACTION_NOTIFICATION_RECEIVED);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_EXTRA, extras);
        context.sendBroadcast(intent);
    }
}
