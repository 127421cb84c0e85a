/*
 * Web screen backed by ServiceAgreementPresenter. initInjector fills the presenter through the
 * activity component, and initPresenter registers it and binds this view to it.
 */
package com.galsatec.driver.ui.webview;

import com.galsatec.driver.ui.webview.presenter.ServiceAgreementPresenter;

import javax.inject.Inject;

public class ServiceAgreementActivity extends BaseWebViewActivity {

    @Inject ServiceAgreementPresenter presenter;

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
