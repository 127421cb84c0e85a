/*
 * Loads the help page under the help title string, at XttClient.helpUrl formatted with getHost()
 * as its argument, so the configured server decides where the page comes from.
 */
package com.galsatec.driver.ui.webview.presenter;

import com.galsatec.driver.R;
import com.galsatec.driver.data.network.XttClient;

import javax.inject.Inject;

/**
 * 帮助页面的Presenter，加载服务器上的帮助文档
 */

public class HelpPresenter extends WebViewPresenter {

    @Inject
    public HelpPresenter() {
    }

    @Override
    protected String getPageTitle() {
        return model.getString(R.string.help);
    }

    @Override
    protected String getUrl() {
        return String.format(XttClient.helpUrl, getHost());
    }
}
