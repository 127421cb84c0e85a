// Stand-in for ActivityRouter (not served): opens the activity of this app that takes an ACTION_VIEW of the URL.
package com.github.mzule.activityrouter.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Routers {
    /** Extra holding the URL the activity was opened for. */
    public static final String KEY_RAW_URL = "com.github.mzule.activityrouter.router.KeyRawUrl";

    /** @return whether an activity of this app takes the URL (and was started) */
    public static boolean open(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(context.getPackageName());
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        // as ActivityRouter does, the activity mapped to the URL is started by its class
        intent.setComponent(intent.resolveActivity(context.getPackageManager()));
        intent.putExtra(KEY_RAW_URL, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
