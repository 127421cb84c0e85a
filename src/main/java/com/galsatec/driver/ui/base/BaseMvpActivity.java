/*
 * Base activity that builds a Dagger ActivityComponent before the parent's creation logic runs and
 * exposes it to subclasses for injection. The component combines an ActivityModule for this
 * activity with the application's AppComponent. The class also looks up the toolbar and title view
 * and routes title changes to that view.
 */
package com.galsatec.driver.ui.base;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galsatec.comm.di.module.ActivityModule;
import com.galsatec.comm.ui.base.BaseActivity;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.utils.CommonUtils;
import com.galsatec.driver.DriverApplication;
import com.galsatec.driver.R;
import com.galsatec.driver.di.component.ActivityComponent;
import com.galsatec.driver.di.component.AppComponent;
import com.galsatec.driver.di.component.DaggerActivityComponent;
import com.galsatec.driver.geo.ConnectionUtils;

public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity<P> {

    private ActivityComponent activityComponent;
    Toolbar toolbar;
    TextView titleView;

    /**
     * titleView is set only in initToolBar, so calling this before it throws NullPointerException.
     */
    @Override public void setTitle(CharSequence title) {
        titleView.setText(title.toString());
    }

    /**
     * Unlike setTitle, this passes the text through CommonUtils.getLimitString before showing it.
     */
    public void setTitleText(String title) {
        titleView.setText(CommonUtils.getLimitString(title.toString()));
    }

    public void setTitleRes2(int resId) {
        setTitleText(getString(resId));
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate, so getActivityComponent already returns it during any call
        // the parent makes while creating. Subclass initInjector methods call inject on it.
        activityComponent = DaggerActivityComponent.builder()
                .activityModule(new ActivityModule(this))
            .appComponent(getApplicationComponent())
                .build();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initToolBar() {
        toolbar = findViewById(R.id.toolbar);
        titleView = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    protected AppComponent getApplicationComponent(){
        // The cast requires the application to be a DriverApplication, otherwise
        // ClassCastException is thrown.
        return ((DriverApplication) getApplication()).registerKeepLiveReceiver();
    }

    protected ActivityComponent getActivityComponent(){
        return activityComponent;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected boolean isNetworkConnected() {
        return ConnectionUtils.checkGpsEnabled(this);
    }

}
