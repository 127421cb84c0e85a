/*
 * Base for the web page presenters. Subclasses supply a title and a URL, and startLogic passes
 * them to the view: it sets the title only when it is non-null, then logs the URL and loads it.
 * The injected fields give subclasses the string model, the server settings and the launching
 * Intent. init does nothing.
 */
package com.galsatec.driver.ui.webview.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.network.XttClient;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.webview.contract.WebViewContract;
import com.galsatec.driver.ui.webview.model.WebViewModel;

import javax.inject.Inject;

/**
 * 网页页面Presenter的基类：设置标题并加载页面地址
 */

public abstract class WebViewPresenter extends WebViewContract.WebViewPresenterBase {

    @ContextLife("Activity")
    @Inject
    Context context;

    @Inject
    Activity activity;

    @Inject
    WebViewModel model;

    @Inject
    SHelper helper;

    @Inject
    IntentUtils intentUtils;

    /**页面标题，没有固定标题时返回null*/
    protected abstract String getPageTitle();

    /**要加载的页面地址*/
    protected abstract String getUrl();

    /**服务器地址，取自应用的服务器设置*/
    protected String getHost() {
        // Hands XttClient's default host to SHelper.getServerValue and returns whatever host
        // SHelper gives back; subclasses build their URLs on that host.
        return helper.getServerValue(XttClient.getDefaultHost());
    }

    @Override
    public void init() {
    }

    @Override
    public void startLogic() {
        String title = getPageTitle();
        if (title != null) {
            mView.setPageTitle(title);
        }
        String url = getUrl();
        LogUtil.info2("WebViewPresenter", "load url " + url);
        mView.loadUrl(url);
    }
}
