/*
 * Check-out screen that shows the presenter's appointment nodes as one flat list. It reuses the
 * base layout and button, draws a divider under every row, and redraws the whole list whenever the
 * presenter calls refreshList. The adapter wraps the presenter's child list, so getPresenter must
 * already work when init runs.
 */
package com.galsatec.driver.ui.appt;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galsatec.comm.view.recyclerview.divider.HorizontalDividerItemDecoration;
import com.galsatec.driver.R;
import com.galsatec.driver.adapter.dock.DockChildAdapter;
import com.galsatec.driver.ui.appt.presenter.CheckOutPresenter;

import javax.inject.Inject;

/**
 * 提货/卸货预约签退界面
 */
public class ApptCheckOutActivity extends ApptBaseActivity<CheckOutPresenter> {
    protected DockChildAdapter adapter;
    @Inject CheckOutPresenter presenter;

    @Override
    public void init() {
        super.init();
        // loadAppts in the presenter appends to the list returned here and then calls refreshList.
        adapter = new DockChildAdapter(this, getPresenter().getChildNodes());
    }

    @Override
    public void setupView() {
        super.setupView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(false);
        // No visibility provider is set, so every row gets a divider, including the last one.
        HorizontalDividerItemDecoration itemDecoration =
                new HorizontalDividerItemDecoration.Builder(getContext())
                        .colorResId(R.color.divider).sizeResId(R.dimen.d_0_5)
                        .showLastDivider()
                        .marginResId(R.dimen.activity_horizontal_margin, R.dimen.activity_horizontal_margin)
                        .build();
        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.setAdapter(adapter);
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

    @Override
    public void refreshList() {
        // A full redraw, since this list has no groups.
        adapter.notifyDataSetChanged();
    }
}
