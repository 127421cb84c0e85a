/*
 * Starts a MaterialDialog builder with the light theme and cancelable turned on; callers add
 * content and buttons and may override either setting.
 */
package com.galsatec.comm.utils;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

/**
 * 统一风格的 MaterialDialog 构建
 */
public class MaterialDialogUtils {

    public static MaterialDialog.Builder createBaseBuilder(Context context) {
        return new MaterialDialog.Builder(context)
                .theme(Theme.LIGHT)
                .cancelable(true);
    }
}
