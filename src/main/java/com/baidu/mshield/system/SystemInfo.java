package com.baidu.mshield.system;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.mshield.base.log.ErrorReporter;
import com.baidu.mshield.base.util.NetworkHelper;
import com.baidu.mshield.base.util.PackageHelper;
import com.baidu.sec.privacy.d.g;

/**
 * 系统相关信息
 */
public class SystemInfo {

    /**
     * Whether or not WiFi is connected.
     * 
     * @param context The ApplicationContext is needed.
     * @return {@code true} if the device is connected to a WiFi network.
     */
    public static boolean isWifiConnected(Context context) {
        try {
            if (g.a(
                        context, new String[]{}
                        )) {
                NetworkInfo ni = NetworkHelper.getActiveNetworkInfo(context);
                if (ni == null) {
                    return false;
                }
                return ni.getType() == ConnectivityManager.TYPE_WIFI;
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
        return false;
    }

    /**
     * Whether or not network is connected.
     * 
     * @param context The ApplicationContext is needed.
     * @return {@code true} if the device is connected to any networks.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            if (!g.a(
                        context, new String[]{}
                        )) {
                return true;
            }
            NetworkInfo ni = NetworkHelper.getActiveNetworkInfo(context);
            return ni != null && ni.isConnected();
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
        return false;
    }

    /**
     * Get the version name of the application currently installed.
     *
     * @param context The ApplicationContext is needed.
     * @return Version name of the application
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo pi = PackageHelper.getPackageInfo(context, context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        return versionName;
    }

}
