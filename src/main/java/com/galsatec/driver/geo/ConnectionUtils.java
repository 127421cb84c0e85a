/*
 * Answers two device-state questions: whether an active, connected network exists, and whether GPS
 * is on. The network check only reads system state. When GPS is off, the GPS check also shows a
 * dialog that can send the user to the location settings.
 */
package com.galsatec.driver.geo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galsatec.comm.utils.MaterialDialogUtils;
import com.galsatec.driver.R;
import com.galsatec.driver.location.LocationUtil;

public class ConnectionUtils {
    /**
     * Returns false for a null context, a missing connectivity service or no active network, and
     * true only when the active network reports itself connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
        return false;
    }

    public static boolean checkGpsEnabled(final Context context) {
        if (LocationUtil.isGpsEnabled(context)) {
            return true;
        } else {
            MaterialDialogUtils.createBaseBuilder(context).
                    title(R.string.enable_gps)
                    .content(R.string.enable_locatoin_service_details)
                    .positiveText(R.string.confirm)
                    .canceledOnTouchOutside(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            LocationUtil.openLocationSettings(context);
                        }
                    })
                    .show();
            // Returns before the user answers, so false only means the dialog was shown; the
            // caller has to check again later to learn whether GPS was turned on.
            return false;
        }
    }

}
