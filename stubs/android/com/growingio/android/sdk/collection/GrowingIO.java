// Stand-in for the GrowingIO analytics entry point (not served): no-ops.
package com.growingio.android.sdk.collection;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public class GrowingIO {
    private static final GrowingIO INSTANCE = new GrowingIO();

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public void ignoreFragment(Activity activity, Fragment fragment) {
    }

    public void setUserId(String userId) {
    }

    public void clearUserId() {
    }

    public void setPeopleVariable(String key, String value) {
    }
}
