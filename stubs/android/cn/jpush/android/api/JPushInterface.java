// Stand-in for the JPush SDK (not served): no push service here; gives a registration id (a random UUID kept for the process).
package cn.jpush.android.api;

import android.content.Context;

import java.util.UUID;

public class JPushInterface {
    private static final String REGISTRATION_ID = UUID.randomUUID().toString();

    public static String getRegistrationID(Context context) {
        return REGISTRATION_ID;
    }
}
