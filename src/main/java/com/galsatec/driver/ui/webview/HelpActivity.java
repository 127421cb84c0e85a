/*
 * Web screen backed by HelpPresenter. initInjector fills the presenter through the activity
 * component, and initPresenter registers it and binds this view to it.
 */
package com.galsatec.driver.ui.webview;

import com.galsatec.driver.ui.webview.presenter.HelpPresenter;

import javax.inject.Inject;

public class HelpActivity extends BaseWebViewActivity {

    @Inject HelpPresenter presenter;

    @Override
    public void setupView() {
        super.setupView();
    }

    @Override
    public void initInjector() {
        getActivityComponent().inject(this);
    }


    @Override
    public void initPresenter() {
        setPresenter(presenter);
        presenter.setView(this);
    }
}
