/*
 * Reads this app's versionCode from the package manager. When the package cannot be found,
 * getVersionCode returns 0 instead of throwing.
 */
package com.galsatec.driver.location.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 当前安装包的版本
 */
public class AppVersion {

    private final Context context;

    public AppVersion(Context context) {
        this.context = context;
    }

    public int getVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
