// Stand-in for the Getui SDK (not served): no push service here; gives a client id (a random UUID kept for the process) and remembers the app's intent service.
package com.igexin.sdk;

import android.content.Context;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private final String clientId = UUID.randomUUID().toString();
    private Class<?> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public String getClientid(Context context) {
        return clientId;
    }

    public void registerPushIntentService(Context context, Class<?> serviceClass) {
        intentService = serviceClass;
    }

    /** The service registered with registerPushIntentService, or null. */
    public Class<?> getPushIntentService() {
        return intentService;
    }

    /** Receipts go nowhere here; accepted. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return true;
    }
}
