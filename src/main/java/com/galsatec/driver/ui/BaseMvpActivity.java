/*
 * Serves as the MVP variant of the driver base activity on top of BaseActivity. onCreate builds
 * the Dagger ActivityComponent before calling super.onCreate, so getComponent already returns it
 * for anything the parent's onCreate calls. Subclasses get no toolbar, and isDriverMode reports
 * whether GPS is enabled, as checked by ConnectionUtils.
 */
package com.galsatec.driver.ui;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.galsatec.comm.di.module.ActivityModule;
import com.galsatec.comm.ui.base.BaseActivity;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.driver.DriverApplication;
import com.galsatec.driver.di.component.ActivityComponent;
import com.galsatec.driver.di.component.AppComponent;
import com.galsatec.driver.di.component.DaggerActivityComponent;
import com.galsatec.driver.geo.ConnectionUtils;

public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity<P> {

    private ActivityComponent component;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate on purpose. Moving it after would leave getComponent
        // returning null during the parent's creation.
        component = DaggerActivityComponent.builder().activityModule(new ActivityModule(this)).appComponent(getAppComponent()).build();
        super.onCreate(savedInstanceState);
    }

    protected AppComponent getAppComponent() {
        return ((DriverApplication) getApplication()).registerKeepLiveReceiver();
    }

    protected ActivityComponent getComponent() {
        return component;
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
    public Toolbar getToolbar() {
        return null;
    }

    protected boolean isDriverMode() {
        return ConnectionUtils.checkGpsEnabled(this);
    }
}
