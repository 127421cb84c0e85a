/*
 * EPOD tab: the injected EpodOrderListPresenter is made both the base class's presenter and the
 * target of its view calls. A reload restarts that presenter's logic.
 */
package com.galsatec.driver.ui.orderlist.fragment;

import android.os.Bundle;
import android.view.View;

import com.galsatec.driver.ui.orderlist.contract.InTransitContract;
import com.galsatec.driver.ui.orderlist.inject.EpodOrderListPresenter;

import javax.inject.Inject;

public class EPodFragment extends AbTabOrderListFragment<EpodOrderListPresenter> implements InTransitContract.View2 {

    @Inject
    EpodOrderListPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void initView(View view) {
        super.initView(view);

    }

    @Override
    public void setupView(View view) {
        super.setupView(view);
    }

    @Override
    public void initInjector() {
        // The presenter field is filled by this injection, so it must run before setPresenter and
        // setView.
        getFragmentComponent().inject(this);
        setPresenter(presenter);
        presenter.setView(this);
    }

    @Override
    public void reload() {
        presenter.startLogic();
    }
}
