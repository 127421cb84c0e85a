/*
 * Base screen for web pages. It binds a CustomWebView from the shared layout and shows a loading
 * status dialog while each page loads. It records the URL of the last finished page, and while web
 * history remains it turns the back key and the up button into web history steps. Subclasses
 * supply the presenter and the injection.
 */
package com.galsatec.driver.ui.webview;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.base.BaseMvpActivity;
import com.galsatec.driver.ui.webview.contract.WebViewContract;
import com.galsatec.driver.widget.CustomWebView;

public abstract class BaseWebViewActivity<P extends WebViewContract.WebViewPresenterBase>
        extends BaseMvpActivity<P> implements WebViewContract.WebViewView {

    protected CustomWebView webView;
    /**
     * Starts as an empty string so that the startsWith checks on back never see null before the
     * first page finishes.
     */
    private String currentUrl = "";

    @Override
    public void initView() {
        webView = (CustomWebView) findViewById(R.id.webView);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_base_webview;
    }

    @Override
    public void setupView() {
        // Shows the up arrow, whose presses reach onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        webView.setOnPageLoadListener(new CustomWebView.OnPageLoadListener() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each page start shows the loading dialog. Each finish records the URL and hides
                // the dialog.
                showStatusDialog(StatusDialog.StatusType.LOADING, "", null);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil.info2("ContactActivity", "url is " + url);
                currentUrl = url;
                hideStatusDialog();
            }
        });

        webView.enableWebBrowserSetting();
    }

    @Override
    public void loadUrl(String url) {
        // An empty URL asks the activity to finish.
        if (StringUtils.isEmpty(url)) {
            finish();
        }
        webView.loadUrl(url);
        // VdsAgent is also told about the same load on the web view.
        VdsAgent.loadUrl((View) webView, url);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history left, back steps the web view back and returns true to consume the key.
        // From a page under one particular sign-in prefix, it steps back twice.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            if (currentUrl.startsWith("https://passport.weibo.cn/signin/welcome")) {
                webView.goBack();
            }
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        // The up button follows the same rule as back, but it reports false to VdsAgent and to the
        // framework.
        if (item.getItemId() == android.R.id.home && webView.canGoBack()) {
            if (currentUrl.startsWith("https://passport.weibo.cn/signin/welcome")) {
                webView.goBack();
            }
            webView.goBack();
            VdsAgent.handleClickResult(new Boolean(false));
            return false;
        }
        // With no history, the framework decides, and VdsAgent is given the same result.
        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        return handled;

    }


    @Override
    public boolean openedGps() {
        return false;
    }


    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showToastMessage(String message) {

    }

    @Override
    public void setPageTitle(String title) {
        setTitle(title);
    }

    @Override
    public void showLoading(String msg) {
        initProgressDialog(msg);
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        // progressDialog exists only after showLoading has run, which is why this checks for null.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onExit() {
        finish();
    }

    @Override
    public void showStatusDialog(StatusDialog.StatusType statuType, String msg, DialogInterface.OnDismissListener dismissListener) {
        // The shared status dialog is reused: its type, message and dismiss listener are set
        // before each show.
        getStatusDialog().setStuteType(statuType).setMsgInfo(msg).setDismissListener(dismissListener).show();
    }

    @Override
    public void hideStatusDialog() {
        dimissStatusDialog();
    }
}
