/*
 * Done tab: the injected DoneOrderListPresenter is made both the base class's presenter and the
 * target of its view callbacks. reload is empty, so this tab does not refresh when reload is
 * called.
 */
package com.galsatec.driver.ui.orderlist.fragment;

import android.os.Bundle;
import android.view.View;

import com.galsatec.driver.ui.orderlist.contract.PendingContract;
import com.galsatec.driver.ui.orderlist.inject.DoneOrderListPresenter;

import javax.inject.Inject;

public class DoneFragment extends AbTabOrderListFragment<DoneOrderListPresenter> implements PendingContract.View2 {

    @Inject
    DoneOrderListPresenter presenter;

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
    public void init() {
        super.init();
    }

    @Override
    public void setupView(View view) {
        super.setupView(view);
    }

    @Override
    public void initInjector() {
        // Injection has to come first, because the presenter field stays null until it runs and
        // setPresenter and setView both use it.
        getFragmentComponent().inject(this);
        setPresenter(presenter);
        presenter.setView(this);
    }

    @Override
    public void reload() {

    }
}
