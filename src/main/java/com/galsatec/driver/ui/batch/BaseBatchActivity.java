/*
 * Hosts a batch order screen: an expandable list of order groups and their child orders, with the
 * data and the click handling kept in a presenter of type P. init builds the OrderAdapter over the
 * list returned by the presenter's getParentNodes. The presenter later changes that data and calls
 * refreshList or expandParent to redraw the list. setupView wires the layout manager, the divider
 * and every click listener into that adapter, so it depends on init having run first. Each
 * onResume asks the presenter to load data again. The remaining methods carry out the view
 * contract through toasts, dialogs, the title and finishing the activity.
 */
package com.galsatec.driver.ui.batch;

import android.content.DialogInterface;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galsatec.comm.utils.MaterialDialogUtils;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.comm.view.expandaberecyclerview.ExpandableRecyclerAdapter;
import com.galsatec.comm.view.recyclerview.divider.HorizontalDividerItemDecoration;
import com.galsatec.driver.R;
import com.galsatec.driver.adapter.group.OrderAdapter;
import com.galsatec.driver.adapter.group.OrderChildViewHolder2;
import com.galsatec.driver.adapter.group.OrderParentViewHolder;
import com.galsatec.driver.adapter.holder.ChildNodeViewHolder;
import com.galsatec.driver.adapter.holder.ParentNodeViewHolder;
import com.galsatec.driver.bean.group.OrderChildNode;
import com.galsatec.driver.bean.group.OrderParentNode;
import com.galsatec.driver.ui.base.BaseMvpActivity;
import com.galsatec.driver.ui.batch.contract.BatchContract;
import com.galsatec.driver.ui.batch.delivery.BaseBatchOrderPresenter;

/**
 * Subclasses supply a concrete presenter built on BaseBatchOrderPresenter, and this class forwards
 * every list interaction to that presenter.
 */
public abstract class BaseBatchActivity<P extends BaseBatchOrderPresenter> extends BaseMvpActivity<P> implements BatchContract.View2 {

    /**
     * Assigned in initView and null before that, so setupView has to run after initView.
     */
    RecyclerView recyclerView;

    /**
     * Kept as a field so that the expand listener can scroll an expanded group into place.
     */
    LinearLayoutManager layoutManager;
    /**
     * Created in init from the presenter's nodes; it is protected so that subclasses can reach the
     * same adapter instance.
     */
    protected OrderAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_batch;
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    public void init() {
        super.init();
        // setupView reads this field without a null check, so the adapter has to exist before
        // setupView runs.
        adapter = new OrderAdapter(this, getPresenter().getParentNodes());
        // The presenter's shouldAutoRefresh answer decides whether rows show check controls.
        adapter.setCheckable(getPresenter().shouldAutoRefresh());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from another screen, so the list is reloaded
        // each time and not only when the activity is first created.
        getPresenter().loadData();
    }

    @Override
    public void setupView() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Rows appear and disappear as groups expand and collapse, so the list is not treated as
        // fixed size.
        recyclerView.setHasFixedSize(false);
        // Draws a thin divider in the divider color between rows, and also after the last row.
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.divider)
                .sizeResId(R.dimen.d_0_5)
                .showLastDivider()
                .build();
        recyclerView.addItemDecoration(divider);
        adapter.setExpandCollapseListener(new ExpandableRecyclerAdapter.ExpandCollapseListener() {
            @Override
            public void onParentExpanded(int parentPosition) {
                // Bring the expanded group to the top of the list
                layoutManager.scrollToPositionWithOffset(parentPosition, 0);
            }

            @Override
            public void onParentCollapsed(int parentPosition) {
            }
        });
        adapter.setParentClickListener(new ParentNodeViewHolder.OnParentClickListener<OrderParentViewHolder, OrderParentNode>() {
            @Override
            public void onParentClick(OrderParentViewHolder parentCrimeViewHolder, OrderParentNode crimeParent, int position) {
                // Tapping a group first toggles its expansion and then forwards the tap to the
                // presenter, in that order.
                parentCrimeViewHolder.toggleExpansion();
                getPresenter().onParentItemClick(parentCrimeViewHolder, crimeParent, position);
            }

            @Override
            public boolean onParentLongClick(OrderParentViewHolder crimeParentViewHolder, OrderParentNode crimeParent, int position) {
                // The presenter's boolean return decides whether the long press is consumed.
                return getPresenter().onParentItemLongClick(crimeParentViewHolder,
                        crimeParent, position);
            }

            @Override
            public void onParentCheckClick(OrderParentViewHolder crimeParentViewHolder, OrderParentNode crimeParent, int position) {
                // A tap on the group's check control goes to onParentItemChildClick, kept apart
                // from a tap on the row itself.
                getPresenter().onParentItemChildClick(crimeParentViewHolder, crimeParent, position);
            }
        });
        adapter.setChildClickListener(new ChildNodeViewHolder.OnChildClickListener<OrderChildViewHolder2, OrderChildNode>() {
            @Override
            public void onChildClick(OrderChildViewHolder2 crimeChildViewHolder, OrderChildNode crimeChild, int parentPosition, int childPosition) {
                getPresenter().onChildItemClick(crimeChildViewHolder, crimeChild, parentPosition, childPosition);
            }

            @Override
            public boolean onChildLongClick(OrderChildViewHolder2 crimeChildViewHolder, OrderChildNode crimeChild, int parentPosition, int childPosition) {
                return getPresenter().onChildItemLongClick(crimeChildViewHolder, crimeChild, parentPosition, childPosition);
            }

            @Override
            public void onChildCheckClick(OrderChildViewHolder2 crimeChildViewHolder, OrderChildNode crimeChild, int parentPosition, int childPosition) {
                getPresenter().onChildItemChildClick(crimeChildViewHolder, crimeChild, parentPosition, childPosition);
            }
        });
        // The adapter is attached only after the layout manager, the divider and all listeners are
        // in place.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showLoading(String msg) {
        initProgressDialog(msg);
        // initProgressDialog prepares progressDialog with the message before it is shown, and
        // hideLoading later hides that same instance.
        progressDialog.show();
    }

    @Override
    public void refreshList() {
        // Called after the presenter has changed its parent nodes; the true argument is passed on
        // to the adapter's parent-data refresh.
        adapter.notifyParentDataSetChanged(true);
    }

    @Override
    public void expandParent(int position) {
        adapter.expandParent(position);
    }

    @Override
    public void hideLoading() {
        progressDialog.hide();
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showToastMessage(String msg) {
        ToastUtils.show(getContext(), msg);
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onExit() {
        finish();
    }

    @Override
    public boolean openedGps() {
        return isNetworkConnected();
    }

    @Override
    public void showStatusDialog(StatusDialog.StatusType status, String text, DialogInterface.OnDismissListener onDismissListener) {
        // Reuses the base class's status dialog and sets the type, the message and the dismiss
        // callback before showing it.
        getStatusDialog().setStuteType(status)
                .setMsgInfo(text)
                .setDismissListener(onDismissListener)
                .show();
    }

    @Override
    public void hideStatusDialog() {
        dimissStatusDialog();
    }

    @Override
    public void showTitle(String title) {
        setTitle(title);
    }

    @Override
    public void showDialog(String message) {
        MaterialDialogUtils.createBaseBuilder(getActivity())
                .content(message)
                .positiveText(R.string.confirm)
                .show();
    }

    @Override
    public void showDialog(String message, int resId) {
        // Works like the one-argument form, except that the caller chooses the label resource for
        // the single button.
        MaterialDialogUtils.createBaseBuilder(getActivity())
                .content(message)
                .positiveText(resId)
                .show();
    }

    @Override
    public void showConfirmDialog(String message, MaterialDialog.SingleButtonCallback negative) {
        // The positive button only closes the dialog, so the caller's callback runs only when the
        // negative button is pressed.
        MaterialDialogUtils.createBaseBuilder(getActivity())
                .content(message)
                .positiveText(R.string.i_konw)
                .negativeText(R.string.not_remind)
                .onNegative(negative)
                .show();

    }

    @Override
    public void finishWithResult() {
        // Sets RESULT_OK so that the screen which started this one can tell the batch action
        // completed before this activity closes.
        setResult(RESULT_OK);
        finish();
    }

}
