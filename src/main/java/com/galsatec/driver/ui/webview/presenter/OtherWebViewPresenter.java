/*
 * Loads whatever URL the launching Intent carries under Routers.KEY_RAW_URL. The title is null, so
 * startLogic leaves the page title unchanged.
 */
package com.galsatec.driver.ui.webview.presenter;

import com.github.mzule.activityrouter.router.Routers;

import javax.inject.Inject;

/**
 * 其他H5页面（广告、首页H5入口）的Presenter，地址来自启动的Intent
 */

public class OtherWebViewPresenter extends WebViewPresenter {

    @Inject
    public OtherWebViewPresenter() {
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected String getUrl() {
        return intentUtils.getStringExtra(Routers.KEY_RAW_URL);
    }
}
