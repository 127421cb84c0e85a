// Stand-in for the Xiaomi MiPush SDK (not served): no push service here; gives a registration id (a random UUID kept for the process).
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.UUID;

public class MiPushClient {
    private static final String REG_ID = UUID.randomUUID().toString();

    public static String getRegId(Context context) {
        return REG_ID;
    }
}
