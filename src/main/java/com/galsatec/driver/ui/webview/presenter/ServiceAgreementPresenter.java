/*
 * Loads XttClient.serviceAgreementUrl unchanged under the service agreement title string. Unlike
 * the help and contact pages, this URL does not go through getHost().
 */
package com.galsatec.driver.ui.webview.presenter;

import com.galsatec.driver.R;
import com.galsatec.driver.data.network.XttClient;

import javax.inject.Inject;

/**
 * 服务协议页面的Presenter
 */

public class ServiceAgreementPresenter extends WebViewPresenter {

    @Inject
    public ServiceAgreementPresenter() {
    }

    @Override
    protected String getPageTitle() {
        return model.getString(R.string.webview_service_agreement);
    }

    @Override
    protected String getUrl() {
        return XttClient.serviceAgreementUrl;
    }
}
