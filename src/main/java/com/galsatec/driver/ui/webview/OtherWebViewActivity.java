package com.galsatec.driver.ui.webview;

import android.content.Context;
import android.content.Intent;

import com.github.mzule.activityrouter.router.i;
import com.galsatec.driver.ui.webview.presenter.OtherWebViewPresenter;

import javax.inject.Inject;

public class OtherWebViewActivity extends BaseWebViewActivity{

    @Inject OtherWebViewPresenter presenter;

    public static void start(Context context, String url) {
        Intent starter = new Intent(context, OtherWebViewActivity.class);
        starter.putExtra(i.a, url);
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
