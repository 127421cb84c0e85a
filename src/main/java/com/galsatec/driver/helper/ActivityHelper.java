/*
 * Keeps a reference to the Activity passed in; it has no other state or methods.
 */
package com.galsatec.driver.helper;

import android.app.Activity;

/**
 * 旧版 BaseActivity 持有的界面辅助对象
 */
public class ActivityHelper {

    private final Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }
}
