/*
 * Fragment counterpart of BaseMvpActivity. It builds a FragmentComponent from a FragmentModule for
 * this fragment and the application's AppComponent, then exposes it to subclasses for injection.
 */
package com.galsatec.driver.ui.base;

import android.os.Bundle;
import android.view.View;

import com.galsatec.comm.di.module.FragmentModule;
import com.galsatec.comm.ui.base.BaseFragment;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.driver.DriverApplication;
import com.galsatec.driver.di.component.AppComponent;
import com.galsatec.driver.di.component.DaggerFragmentComponent;
import com.galsatec.driver.di.component.FragmentComponent;
import com.galsatec.driver.geo.ConnectionUtils;

public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment<P> {

    private FragmentComponent fragmentComponent;

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        // Built before super.onViewCreated, so getFragmentComponent returns null until the view
        // has been created.
        fragmentComponent = DaggerFragmentComponent.builder()
                .fragmentModule(new FragmentModule(this))
                .appComponent(getApplicationComponent())
                .build();
        super.onViewCreated(view, savedInstanceState);
    }

    protected AppComponent getApplicationComponent(){
        // getActivity supplies the application, so the fragment must be attached when this runs.
        return ((DriverApplication) getActivity().getApplication()).registerKeepLiveReceiver();
    }

    protected FragmentComponent getFragmentComponent(){
        return fragmentComponent;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    protected boolean isNetworkConnected() {
        return ConnectionUtils.checkGpsEnabled(getContext());
    }
}
