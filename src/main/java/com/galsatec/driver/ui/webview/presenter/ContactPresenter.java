/*
 * Opens the contact page. The title comes from the webview_contact_us string, and the URL is built
 * by putting getHost() into the single %s of CONTACT_URL, so the page follows whichever server is
 * configured.
 */
package com.galsatec.driver.ui.webview.presenter;

import com.galsatec.driver.R;

import javax.inject.Inject;

/**
 * 联系我们页面的Presenter
 */

public class ContactPresenter extends WebViewPresenter {

    /**联系我们页面，与帮助文档在服务器的同一目录下*/
    private static final String CONTACT_URL = "%s/help/kaka/1.1/zh-cn/kaka-android/contact.html";

    @Inject
    public ContactPresenter() {
    }

    @Override
    protected String getPageTitle() {
        return model.getString(R.string.webview_contact_us);
    }

    @Override
    protected String getUrl() {
        return String.format(CONTACT_URL, getHost());
    }
}
