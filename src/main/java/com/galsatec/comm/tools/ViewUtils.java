/*
 * Small view helpers: the physical screen size, and showing or hiding the soft keyboard for an
 * EditText.
 */
package com.galsatec.comm.tools;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 视图相关工具
 */
public class ViewUtils {

    /**
     * 屏幕实际尺寸（含系统栏）
     */
    public static Point getRealScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getRealSize(size);
        return size;
    }

    public static void showKeyboard(EditText editText) {
        // Focus comes first because the input method shows for the focused view; SHOW_IMPLICIT is
        // a request that the system may decline.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so this hides the keyboard for the window that holds the
        // EditText.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
