/*
 * Check-in screen that lists appointments as groups (pickup, delivery) with checkable children.
 * init builds the adapter over the presenter's group list, and the presenter calls refreshList to
 * redraw after it changes that list. Taps on a group row or child row go straight to the
 * presenter, which owns all checked state; long presses are not consumed and the separate
 * check-box callbacks do nothing. init calls getPresenter, so initInjector and initPresenter must
 * already have set the presenter.
 */
package com.galsatec.driver.ui.appt;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galsatec.comm.view.recyclerview.divider.HorizontalDividerItemDecoration;
import com.galsatec.driver.R;
import com.galsatec.driver.adapter.dock.ApptChildViewHolder;
import com.galsatec.driver.adapter.dock.ApptParentViewHolder;
import com.galsatec.driver.adapter.dock.DockApptAdapter;
import com.galsatec.driver.adapter.holder.ChildNodeViewHolder;
import com.galsatec.driver.adapter.holder.ParentNodeViewHolder;
import com.galsatec.driver.bean.dock.ApptChildNode;
import com.galsatec.driver.bean.dock.ApptGroupNode;
import com.galsatec.driver.ui.appt.presenter.CheckInPresenter;

import javax.inject.Inject;

/**
 * 提货/卸货预约签到界面
 */
public class ApptCheckInActivity extends ApptBaseActivity<CheckInPresenter> {
    /**
     * Wraps the presenter's group nodes; also serves as the divider visibility provider.
     */
    protected DockApptAdapter adapter;
    @Inject CheckInPresenter presenter;

    @Override
    public void init() {
        super.init();
        // getPresenter must already return the injected presenter here, so initPresenter has to
        // have run before init.
        adapter = new DockApptAdapter(this, getPresenter().getGroupNodes());
        // Turns on checkable rows; the checked flags themselves are set only by the presenter.
        adapter.setCheckable(true);
    }

    @Override
    public void setupView() {
        super.setupView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(false);
        // Passing the adapter as visibility provider lets it decide per row whether a divider is
        // drawn, unlike the check-out list, which divides every row.
        HorizontalDividerItemDecoration itemDecoration =
                new HorizontalDividerItemDecoration.Builder(getContext())
                        .colorResId(R.color.divider).sizeResId(R.dimen.d_0_5)
                        .visibilityProvider(adapter)
                        .showLastDivider()
                        .marginResId(R.dimen.activity_horizontal_margin, R.dimen.activity_horizontal_margin)
                        .build();
        recyclerView.addItemDecoration(itemDecoration);

        adapter.setParentClickListener(new ParentNodeViewHolder.OnParentClickListener<ApptParentViewHolder, ApptGroupNode>() {
            @Override
            public boolean onParentLongClick(ApptParentViewHolder holder, ApptGroupNode node, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }

            @Override
            public void onParentClick(ApptParentViewHolder holder, ApptGroupNode node, int position) {
                // Checking or clearing a whole group, including clearing a previously selected
                // group, is done in the presenter.
                getPresenter().onGroupClick(holder, node, position);
            }

            @Override
            public void onParentCheckClick(ApptParentViewHolder holder, ApptGroupNode node, int position) {
            }
        });
        adapter.setChildClickListener(new ChildNodeViewHolder.OnChildClickListener<ApptChildViewHolder, ApptChildNode>() {
            @Override
            public boolean onChildLongClick(ApptChildViewHolder holder, ApptChildNode node, int parentPosition, int childPosition) {
                return false;
            }

            @Override
            public void onChildClick(ApptChildViewHolder holder, ApptChildNode node, int parentPosition, int childPosition) {
                // The presenter keeps checked children within a single group at a time.
                getPresenter().onChildClick(holder, node, parentPosition, childPosition);
            }

            @Override
            public void onChildCheckClick(ApptChildViewHolder holder, ApptChildNode node, int parentPosition, int childPosition) {

            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initInjector() {
        // Fills the @Inject presenter field, which initPresenter reads next.
        getActivityComponent().inject(this);
    }

    @Override
    public void initPresenter() {
        setPresenter(presenter);
        // Gives the presenter this view, so its mView calls reach this activity.
        presenter.setView(this);
    }

    @Override
    public void refreshList() {
        // Redraws the group rows after the presenter loads groups or changes their check flags.
        adapter.notifyParentDataSetChanged(true);
    }
}
