/*
 * A WebView that keeps link navigation inside itself and forwards page start and finish events to
 * an optional listener. Every constructor installs the same WebViewClient, so views built in code
 * and views inflated from XML behave alike. The browser-like settings are applied only when
 * enableWebBrowserSetting is called.
 */
package com.galsatec.driver.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 应用内打开网页: 开启JS/存储, 页面加载开始和结束时回调
 */
public class CustomWebView extends WebView {

    public interface OnPageLoadListener {
        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);
    }

    /**
     * May be null; both callbacks check it, so page events that arrive before
     * setOnPageLoadListener is called are dropped.
     */
    private OnPageLoadListener onPageLoadListener;

    public CustomWebView(Context context) {
        super(context);
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the link in this same view and returns true, so the URL is not handed to
                // another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (onPageLoadListener != null) {
                    onPageLoadListener.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (onPageLoadListener != null) {
                    onPageLoadListener.onPageFinished(view, url);
                }
            }
        });
    }

    public void setOnPageLoadListener(OnPageLoadListener onPageLoadListener) {
        this.onPageLoadListener = onPageLoadListener;
    }

    /** 像浏览器一样: JS, DOM存储, 缩放, 自适应屏幕 */
    public void enableWebBrowserSetting() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Together with the overview mode, the wide viewport fits pages laid out for wider screens
        // onto the device screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays available through the built-in controls, while the on-screen zoom
        // buttons are hidden.
        settings.setDisplayZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
}
