/*
 * Web screen backed by OtherWebViewPresenter. start is the launch entry point. Injection fills the
 * presenter before initPresenter registers it and binds this view.
 */
package com.galsatec.driver.ui.webview;

import android.content.Context;
import android.content.Intent;

import com.github.mzule.activityrouter.router.Routers;
import com.galsatec.driver.ui.webview.presenter.OtherWebViewPresenter;

import javax.inject.Inject;

public class OtherWebViewActivity extends BaseWebViewActivity{

    @Inject OtherWebViewPresenter presenter;

    /**
     * Puts the URL under Routers.KEY_RAW_URL. A context that is not an Activity would also need
     * FLAG_ACTIVITY_NEW_TASK, and that flag is not added here.
     */
    public static void start(Context context, String url) {
        Intent starter = new Intent(context, OtherWebViewActivity.class);
        starter.putExtra(Routers.KEY_RAW_URL, url);
        context.startActivity(starter);
    }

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
