/*
 * Fills TextViews inside a held view and hides those that would show nothing. setTextById finds
 * the view by id and delegates to setTextOrHide, which returns true only when text was actually
 * displayed. Each visibility change is also reported to VdsAgent right after setVisibility.
 */
package com.galsatec.driver.location;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class TextBinder {
    private View view;
    private Context context;

    public TextBinder(View view, Context context) {
        this.view = view;
        this.context = context;
    }

    public boolean setTextById(int viewId, String text){
        // An id of 0 means no view, so no lookup is done and false is returned.
        if (viewId == 0){
            return false;
        } else {
            TextView tv = (TextView) view.findViewById(viewId);
            return setTextOrHide(tv, text);
        }
    }

    public static boolean setTextOrHide(TextView tv, String text){
        // A missing view, for example when findViewById found nothing, yields false with no
        // effect.
        if (tv == null)
            return false;
        else if (text != null && text.length() > 0){
            tv.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) tv, View.VISIBLE);
            tv.setText(text);
            return true;
        }else {
            // Null or empty text sets GONE rather than INVISIBLE, so the view takes no space in
            // the layout.
            tv.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) tv, View.GONE);
            return false;
        }
    }
}
