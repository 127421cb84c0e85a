/*
 * Shows the white-list help page inside a WebView, with an up button and a fixed title. An
 * optional "anchor" string extra is appended as a URL fragment. A WebViewClient shows the progress
 * bar when a page starts and hides it when the page finishes. onCreate runs the steps in
 * dependency order: find views, read the extra, attach the client, then load.
 */
package com.galsatec.driver.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.driver.R;

public class LBSUserGuideWebActivity extends BaseDriverActivity {

    WebView webView;

    ProgressBar loadingBar;

    private String anchor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run first, because the base onCreate inflates the layout and installs the
        // toolbar that getSupportActionBar returns.
        super.onCreate(savedInstanceState);

        // Navigation bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.how_add_whitelist);

        // Views are found first because setupWebClient and loadGuideUrl dereference webView. The
        // anchor is read before loadGuideUrl builds the address from it.
        initViews();

        // Read extras
        readAnchor();

        // setup web client for loadling progress
        setupWebClient();

        // start load the url
        loadGuideUrl();
    }

    public void initViews() {
        webView = (WebView) findViewById(R.id.webPageView);
        loadingBar = (ProgressBar) findViewById(R.id.loading);
    }

    public void readAnchor() {
        anchor = getIntent().getStringExtra("anchor");
    }

    public void setupWebClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The visibility change is mirrored to VdsAgent with the same value.
                // onPageFinished does the same with GONE, so the bar shows only while a page
                // loads.
                loadingBar.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(loadingBar, loadingBar.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingBar.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(loadingBar, loadingBar.GONE);
            }
        });
    }

    public void loadGuideUrl() {
        // TextUtils.isEmpty treats null as empty, so a missing extra also loads the page without a
        // fragment.
        if (!TextUtils.isEmpty(anchor)) {
            String url = "http://help.example/guide/" + "white-list.html#" + anchor;
            webView.loadUrl(url);
            VdsAgent.loadUrl(webView, url);
        } else {
            webView.loadUrl("http://help.example/guide/" + "white-list.html");
            VdsAgent.loadUrl(webView, "http://help.example/guide/" + "white-list.html");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_guide_webpage;
    }
}
