/*
 * Null-safe accessors for the extras of the intent that started an activity. The activity arrives
 * through the @Inject constructor, which reads its intent once; each getter then returns a
 * fallback when that intent is null instead of calling into it.
 */
package com.galsatec.comm.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 用于抽取传递过来的参数
 */
public class IntentUtils {
    @Inject
    public IntentUtils(Activity activity) {
        this.activity = activity;
        // Captured at construction, so a later setIntent on the activity is not seen here.
        intent = activity.getIntent();
    }

    public Intent getIntent() {
        return intent;
    }

    Activity activity;
    Intent intent;

    public String getStringExtra(String key) {
        if (intent == null) {
            return null;
        }
        return intent.getStringExtra(key);
    }

    /**
     * With no intent this yields null rather than defaultValue.
     */
    public Long getLongExtra(String key, long defaultValue) {
        if (intent == null) {
            return null;
        }
        return intent.getLongExtra(key, defaultValue);
    }


    public List<String> getStringArrayListExtra(String key) {
        if (intent == null) {
            return null;
        }
        return intent.getStringArrayListExtra(key);
    }

    public List getParcelableArrayListExtra(String key) {
        if (intent == null) {
            return null;
        }
        return intent.getParcelableArrayListExtra(key);
    }

    /**
     * getIntExtra and getBooleanExtra fall back to defaultValue when there is no intent, unlike
     * the object getters, which give null.
     */
    public int getIntExtra(String key, int defaultValue) {
        if (intent == null) {
            return defaultValue;
        }
        return intent.getIntExtra(key, defaultValue);
    }

    public ArrayList<Integer> getIntegerArrayListExtra(String key) {
        if (intent == null) {
            return null;
        }
        return intent.getIntegerArrayListExtra(key);
    }

    /**
     * T is inferred from the assignment target; nothing checks it here, so a mismatched target
     * fails with ClassCastException at the caller.
     */
    public <T extends Parcelable> T getParcelableExtra(String key) {
        if (intent == null) {
            return null;
        }
        return intent.getParcelableExtra(key);
    }

    public Boolean getBooleanExtra(String key, boolean defaultValue) {
        if (intent == null) {
            return defaultValue;
        }
        return intent.getBooleanExtra(key, defaultValue);
    }

    public Serializable getSerializableExtra(String key) {
        if (intent == null) {
            return -1;
        }
        return intent.getSerializableExtra(key);
    }
}
