/*
 * Provides the common setup for the driver screens. onCreate builds a per-activity Dagger
 * component from the application's component, inflates the layout the subclass names in
 * getLayoutId, and installs the view with id toolbar as the action bar. It also creates the
 * LocationUtil and SHelper helpers that subclasses use. The activity is on the default EventBus
 * only between onStart and onStop, so its handlers run only while it is started. rxManage is
 * cleared in onDestroy, and the home button or a forcing TerminateEvent finishes the activity.
 */
package com.galsatec.driver.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.bean.event.EmptyMessageEvent;
import com.galsatec.comm.di.module.ActivityModule;
import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.comm.ui.base.RxManage;
import com.galsatec.driver.DriverApplication;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.event.TerminateEvent;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.di.component.ActivityComponent;
import com.galsatec.driver.di.component.AppComponent;
import com.galsatec.driver.di.component.DaggerActivityComponent;
import com.galsatec.driver.location.LocationUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseDriverActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public Context activityContext;
    protected LocationUtil presenter;
    protected SHelper sHelper;
    /**
     * Rx subscriptions, cleared in onDestroy
     */
    public RxManage rxManage = new RxManage();

    private ActivityComponent daggerComponent;

    private boolean initialized = false;
    public IntentUtils intentUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The component is built before the layout is set. getAppComponent casts the application
        // to DriverApplication, so running under any other Application class throws
        // ClassCastException here.
        daggerComponent = DaggerActivityComponent.builder().activityModule(new ActivityModule(this)).appComponent(getAppComponent()).build();
        intentUtils = new IntentUtils(this);
        // The layout must be inflated before the lookup below, because findViewById searches the
        // content view that setContentView just installed.
        setContentView(getLayoutId());
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        activityContext = this;
        setSupportActionBar(toolbar);
        invalidateOptionsMenu();
        presenter = new LocationUtil(this);
        sHelper = new SHelper(this);
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    public abstract int getLayoutId();

    @Override
    protected void onStart() {
        super.onStart();
        // Registration here is paired with unregister in onStop. EventBus throws if the same
        // subscriber registers twice, so the two calls must stay in matching lifecycle callbacks.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        rxManage.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == android.R.id.home) {

            finish();
        }

        boolean v = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new java.lang.Boolean(v));
        return v;
    }

    @Subscribe
    public void onMessageEvent(EmptyMessageEvent event) {
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    protected AppComponent getAppComponent() {
        return ((DriverApplication) getApplication()).registerKeepLiveReceiver();
    }

    protected ActivityComponent getComponent() {
        return daggerComponent;
    }

    @Subscribe
    public void onEventMainThread(TerminateEvent event) {
        if (event.isForceTerminate()) {
            finish();
        }
    }
}
