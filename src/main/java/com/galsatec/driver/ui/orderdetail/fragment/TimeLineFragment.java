/*
 * Timeline tab of the order detail screen, built on BaseTimeLineFragment with an
 * OrderDetailTimelinePresenter. It creates its own Dagger FragmentComponent in onViewCreated from
 * the application's AppComponent. initInjector then uses that component to inject the presenter
 * and link it both ways with this view. isModified returns false on every call.
 */
package com.galsatec.driver.ui.orderdetail.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galsatec.comm.di.module.FragmentModule;
import com.galsatec.comm.ui.orderdetail.fragment.BaseTimeLineFragment;
import com.galsatec.driver.DriverApplication;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.IModified;
import com.galsatec.driver.di.component.AppComponent;
import com.galsatec.driver.di.component.DaggerFragmentComponent;
import com.galsatec.driver.di.component.FragmentComponent;
import com.galsatec.driver.ui.orderdetail.contract.TimeLineContract;
import com.galsatec.driver.ui.orderdetail.presenter.OrderDetailTimelinePresenter;

import javax.inject.Inject;

public class TimeLineFragment extends BaseTimeLineFragment<OrderDetailTimelinePresenter> implements
        IModified, TimeLineContract.TimeLineView {

    @Inject
    OrderDetailTimelinePresenter presenter;
    private FragmentComponent fragmentComponent;

    public static TimeLineFragment newInstance() {
        return new TimeLineFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Built before super.onViewCreated runs; initInjector dereferences getFragmentComponent,
        // which stays null until this assignment, so injection must not happen earlier.
        fragmentComponent = DaggerFragmentComponent.builder()
                .fragmentModule(new FragmentModule(this))
                .appComponent(getAppComponent())
                .build();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Needs an attached activity whose Application is a DriverApplication; the AppComponent is the
     * value returned by registerKeepLiveReceiver.
     */
    protected AppComponent getAppComponent() {
        DriverApplication app = (DriverApplication) getActivity().getApplication();
        return app.registerKeepLiveReceiver();
    }

    protected FragmentComponent getFragmentComponent() {
        return fragmentComponent;
    }


    @Override
    public void initInjector() {
        getFragmentComponent().inject(this);
        setPresenter(presenter);
        presenter.setView(this);
    }

    @Override
    public void getBundle(Bundle bundle) {
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void setupView(View view) {
        super.setupView(view);
        getIbMenu().setBackgroundResource(R.drawable.oval_black);
    }

    /**
     * Non-OK results go to the base class, while OK results are handled only here and never reach
     * super. Among OK results only request 101 acts, by calling presenter.delayOrder(2).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (requestCode == 101) {
            presenter.delayOrder(2);
        }
    }

    @Override
    public void setupSelectedTrucks() {
    }

    @Override
    public boolean isModified() {
        return false;
    }
}
