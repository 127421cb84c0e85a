// Stand-in for GrowingIO's track hooks (not served): no-ops, except setWebChromeClient and showToast, which do the call they replace.
package com.growingio.android.sdk.agent;

import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

public class VdsAgent {

    public static void onClick(Object thiz, View view) {
    }

    public static void handleClickResult(Boolean handled) {
    }

    public static void onOptionsItemSelected(Object thiz, MenuItem item) {
    }

    public static void setWebChromeClient(WebView webView, WebChromeClient client) {
        webView.setWebChromeClient(client);
    }

    public static void showToast(Toast toast) {
        toast.show();
    }
}
