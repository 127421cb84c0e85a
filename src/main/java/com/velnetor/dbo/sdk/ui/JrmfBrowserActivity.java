/*
 * Full-screen WebView screen with two modes, chosen by the Intent's "type" extra. Mode 0, started
 * through init, shows only the WebView and, when leaving, reports to a static ICloseWebListener
 * based on the current page URL. Mode 1 builds a title bar with back, title and close labels above
 * the WebView, and its back action steps through page history first. Back presses, the back label
 * and the page's JavaScript close call all pass through webviewBack.
 */
package com.velnetor.dbo.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnetor.dbo.sdk.utils.ICloseWebListener;
import com.velnetor.dbo.sdk.utils.LogUtil;

/**
 * 网页Activity
 */
public class JrmfBrowserActivity extends Activity implements View.OnClickListener {
    private WebView webview;
    private TextView mBack;
    private TextView mClose;
    private TextView mTitle;
    private String url;
    private int type;
    /**
     * Static so that init can hand it over before the Activity instance exists. It is shared by
     * all instances, only mode 0 invokes it, and a later init call replaces it even for a page
     * that is still open.
     */
    private static ICloseWebListener listener;

    /**
     * startActivity only requests the launch; the listener stored afterwards is the one
     * webviewBack reads when the page closes.
     */
    public static void init(Context context, String url, ICloseWebListener monitorListener) {
        Intent intent = new Intent(context, JrmfBrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", 0);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        listener = monitorListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A missing extra defaults to 0, and any value other than 0 or 1 creates no views at all.
        type = getIntent().getIntExtra("type", 0);

        if (type == 0) {
            webview = new WebView(this);
            webview.setBackgroundColor(0); // 设置背景色
            initWebView(webview);
            setContentView(webview);
            loadUrl(getIntent().getStringExtra("url"));
        } else if (type == 1) {
            RadioGroup.LayoutParams lprams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            LinearLayout layout = new LinearLayout(this);
            layout.setLayoutParams(lprams);
            setContentView(layout);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(Color.parseColor("#FFFFFF"));

            LinearLayout titlebar = new LinearLayout(this);
            titlebar.setBackgroundColor(Color.parseColor("#e54141"));
            titlebar.setOrientation(LinearLayout.HORIZONTAL);
            // The bar is 48dp tall in pixels, for example 96px at density 2.0.
            LinearLayout.LayoutParams lprams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(48));
            titlebar.setLayoutParams(lprams1);
            layout.addView(titlebar);

            mBack = new TextView(this);
            mBack.setText("返回");
            // The size is given in pixels via dip2px, so the text stays at 16dp and does not
            // follow the user's font-scale setting as sp units would.
            mBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, dip2px(16));
            mBack.setGravity(Gravity.CENTER_VERTICAL);
            mBack.setTextColor(Color.parseColor("#FFFFFF"));
            mBack.setPadding(dip2px(9), dip2px(0), dip2px(9), dip2px(0));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mBack.setLayoutParams(lp);

            mTitle = new TextView(this);
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, dip2px(18));
            mTitle.setGravity(Gravity.CENTER);
            mTitle.setTextColor(Color.parseColor("#FFFFFF"));
            mTitle.setPadding(dip2px(9), dip2px(0), dip2px(9), dip2px(0));
            // Weight 1 gives the title all the width left between the back and close labels.
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            mTitle.setLayoutParams(lp1);

            mClose = new TextView(this);
            mClose.setText("关闭");
            mClose.setTextSize(TypedValue.COMPLEX_UNIT_PX, dip2px(16));
            mClose.setGravity(Gravity.CENTER_VERTICAL);
            mClose.setTextColor(Color.parseColor("#FFFFFF"));
            mClose.setPadding(dip2px(9), dip2px(0), dip2px(9), dip2px(0));
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp2.gravity = Gravity.RIGHT | Gravity.CENTER;
            mClose.setLayoutParams(lp2);

            titlebar.addView(mBack);
            titlebar.addView(mTitle);
            titlebar.addView(mClose);

            webview = new WebView(this);
            LinearLayout.LayoutParams lprams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            webview.setBackgroundColor(0); // 设置背景色
            webview.setLayoutParams(lprams2);
            initWebView(webview);
            layout.addView(webview);

            mBack.setOnClickListener(this);
            mClose.setOnClickListener(this);
            String webToken = getIntent().getStringExtra("webToken");
            String walletUrl = getIntent().getStringExtra("walletUrl");
            // The token becomes the only query parameter after '?' and is not URL-encoded; a
            // missing extra appears as the literal text null.
            url = walletUrl + "?webToken=" + webToken;
            LogUtil.e("tag", "url  " + walletUrl);
            loadUrl(url);
        }

    }


    /**
     * Used by both modes. It installs the page and chrome clients, exposes NativeHtml5 to page
     * scripts, and turns on JavaScript, DOM storage, the database, an 8 MB (8,388,608-byte) app
     * cache in the app cache directory, and zoom with built-in controls.
     */
    private void initWebView(WebView webview) {
        JrmfWebChromeClient webc = new JrmfWebChromeClient();
        webview.setWebViewClient(new JrmfWebViewClient());
        if (!(webview instanceof WebView)) {
            webview.setWebChromeClient(webc);
        } else {
            VdsAgent.setWebChromeClient((WebView) webview, webc);
        }
        webview.requestFocus();
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        // Page scripts reach h5_2_close under this name; from API 17 on, only methods annotated
        // @JavascriptInterface can be called.
        webview.addJavascriptInterface(new NativeHtml5(), "js2java_android");
        //使用宽视口
        settings.setUseWideViewPort(true);
        //内容缩放至屏幕宽度
        settings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 on, HTTP subresources on HTTPS pages are blocked; older versions keep
            // the platform default.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        settings.setAppCacheEnabled(true);
        String appCachePath = getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCachePath);

        //支持缩放
        settings.setSupportZoom(true);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setBuiltInZoomControls(true);
        // 设置可以访问文件
        settings.setAllowFileAccess(true);
        //禁用自动密码保存
        settings.setSavePassword(false);
        //支持通过JS打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持自动加载图片
        settings.setLoadsImagesAutomatically(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    }


    private void loadUrl(String murl) {
        webview.loadUrl(murl);
    }

    /**
     * Mode 0 always finishes, first telling the listener "back" if the URL contains
     * grabBriberyMoneyDetail, "close" if it contains operateRedEnvelope, and nothing otherwise;
     * the first match wins. Mode 1 steps back in history and finishes only when no history is
     * left.
     */
    private void webviewBack() {
        if (type == 0) {
            // A null URL, when nothing has loaded yet, becomes empty, so neither marker matches
            // and no callback fires.
            String url = webview.getUrl() == null ? "" : webview.getUrl();
            if (url.contains("grabBriberyMoneyDetail")) {
                if (listener != null) {
                    listener.onCloseListener("back");
                }
            } else if (url.contains("operateRedEnvelope")) {
                if (listener != null) {
                    listener.onCloseListener("close");
                }
            }
            finish();
        } else {
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // mBack and mClose exist only in mode 1. The close label skips webviewBack, so it leaves
        // at once even when page history remains.
        if (v == mBack) {
            webviewBack();
        } else if (v == mClose) {
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Hardware back follows the same rules as the back label instead of finishing directly.
        webviewBack();
    }

    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
     */
    private int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, for example 9dp at density 1.5
        // gives 13.5 + 0.5 = 14px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Sends page titles to the title bar. mTitle is null in mode 0, and a null or empty title
     * keeps the previous text.
     */
    class JrmfWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (mTitle != null) {
                if (title != null && title.length() > 0) {
                    mTitle.setText(title);
                }
            }
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    class JrmfWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.e("url:", url);
            view.loadUrl(url);
            return true;
        }
    }

    // js调用安卓的类
    interface NativeHtml5Interface {
        void h5_2_close();
    }


    class NativeHtml5 implements NativeHtml5Interface {
        @Override
        @JavascriptInterface
        public void h5_2_close() {
            // JavaScript bridge calls arrive on a WebView background thread, so the close is
            // posted to the view's UI thread before it touches the WebView or finishes the
            // Activity.
            webview.post(new Runnable() {
                @Override
                public void run() {
                    webviewBack();
                }
            });
        }
    }
}
