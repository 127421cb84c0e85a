/*
 * Base screen for order lists shown as an expandable two-level list of parent and child nodes.
 * init builds the layout manager and an OrderAdapter from the presenter's node list and display
 * mode, and setupView then wires both to the bound RecyclerView, so init must run before
 * setupView. Every click on a parent or child row goes straight to the presenter, which answers
 * through the view methods here to show dialogs, toasts and titles and to refresh rows.
 */
package com.galsatec.driver.ui.orderlist;

import android.content.DialogInterface;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.comm.view.expandaberecyclerview.ExpandableRecyclerAdapter;
import com.galsatec.comm.view.recyclerview.divider.HorizontalDividerItemDecoration;
import com.galsatec.driver.R;
import com.galsatec.driver.adapter.group.base.BaseChildViewHolder;
import com.galsatec.driver.adapter.group.base.BaseParentViewHolder;
import com.galsatec.driver.adapter.group.order.ChildViewHolder;
import com.galsatec.driver.adapter.group.order.OrderAdapter;
import com.galsatec.driver.adapter.group.order.OrderParentViewHolder;
import com.galsatec.driver.bean.group.OrderChildNode;
import com.galsatec.driver.bean.group.OrderParentNode;
import com.galsatec.driver.ui.base.BaseMvpActivity;
import com.galsatec.driver.ui.orderlist.contract.OrderListContract;
import com.galsatec.driver.ui.orderlist.presenter.OrderListPresenter;

public abstract class BaseOrderListActivity<P extends OrderListPresenter> extends
        BaseMvpActivity<P>
        implements OrderListContract.OrderListView {
    /**
     * Kept as a field because the expand listener scrolls through it after setup.
     */
    LinearLayoutManager layoutManager;
    protected OrderAdapter adapter;
    @Bind(R.id.recycler_view) RecyclerView mRecyclerView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_baseorderlist;
    }

    @Override
    public void init() {
        super.init();
        layoutManager = new LinearLayoutManager(getContext());
        // The adapter gets the presenter's node list and display mode here; later row refreshes go
        // through the notify methods at the end of this class.
        adapter = new OrderAdapter(this, getPresenter().getOrderNodes());
        adapter.setDisplayMode(getPresenter().getDisplayMode());
    }

    @Override
    public void setupView() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Size is not fixed because expanding or collapsing parents changes the item count.
        mRecyclerView.setHasFixedSize(false);

        // A thin divider goes under every row, including the last one because of showLastDivider.
        HorizontalDividerItemDecoration horizontalDivider
                = new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.divider)
                .sizeResId(R.dimen.d_0_5)
                .showLastDivider()
                .build();
        mRecyclerView.addItemDecoration(horizontalDivider);


        adapter.setExpandCollapseListener(new ExpandableRecyclerAdapter.ExpandCollapseListener() {
            @Override
            public void onParentExpanded(int parentPosition) {
                // Puts the expanded parent at the top edge with no offset, so its newly shown
                // children appear below it; for example, expanding the parent at position 3
                // scrolls position 3 to the top.
                layoutManager.scrollToPositionWithOffset(parentPosition, 0);
            }

            @Override
            public void onParentCollapsed(int parentPosition) {
            }
        });

        // Parent row events carry the view holder, the node and its parent index, and go to the
        // presenter unchanged; the long-click result is passed back, so the presenter decides
        // whether the press is consumed.
        adapter.setParentClickListener(new BaseParentViewHolder.ParentClickListener<OrderParentViewHolder, OrderParentNode>() {
            @Override
            public void onItemClick(OrderParentViewHolder orderParentViewHolder, OrderParentNode node, int parentPosition) {
                getPresenter().onParentItemClick(orderParentViewHolder, node, parentPosition);
            }

            @Override
            public boolean onItemLongClick(OrderParentViewHolder orderParentViewHolder, OrderParentNode node, int parentPosition) {
                return getPresenter().onParentItemLongClick(orderParentViewHolder, node, parentPosition);
            }

            @Override
            public void onActionClick(OrderParentViewHolder orderParentViewHolder, OrderParentNode node, int parentPosition) {
                getPresenter().onParentActionClick(orderParentViewHolder, node, parentPosition);
            }
        });

        // Child events also carry the child's index within its parent, so the presenter can find
        // the node by parent index first and then child index.
        adapter.setChildClickListener(new BaseChildViewHolder.ChildClickListener<ChildViewHolder, OrderChildNode>() {
            @Override
            public void onItemClick(ChildViewHolder childViewHolder, OrderChildNode node, int parentPosition, int childPosition) {
                getPresenter().onChildItemClick(childViewHolder, node, parentPosition, childPosition);
            }

            @Override
            public boolean onItemLongClick(ChildViewHolder childViewHolder, OrderChildNode node, int parentPosition, int childPosition) {
                return getPresenter().onChildItemLongClick(childViewHolder, node, parentPosition, childPosition);
            }

            @Override
            public void onActionClick(ChildViewHolder childViewHolder, OrderChildNode node, int parentPosition, int childPosition) {
                getPresenter().onChildActionClick(childViewHolder, node, parentPosition, childPosition);
            }
        });

        // Attached last, after the divider and both listeners are set on the adapter.
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showMessage(String msg) {
    }

    @Override
    public void showError(String errorMsg) {
    }

    @Override
    public void showLoading(String loadingMsg) {
        // The progress dialog is set up with the message each time before it is shown; hideLoading
        // hides this same field.
        initProgressDialog(loadingMsg);
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        progressDialog.hide();
    }

    @Override
    public void showToastMessage(String msg){
        ToastUtils.show(getContext(), msg);
    }

    @Override
    public void onExit() {
        finish();
    }

    @Override
    public boolean openedGps() {
        return false;
    }

    @Override
    public void showStatusDialog(StatusDialog.StatusType statusType, String msgInfo, DialogInterface.OnDismissListener listener) {
        // The shared status dialog gets its type, message and dismiss listener in one chain and is
        // then shown; hideStatusDialog dismisses it.
        getStatusDialog().setStuteType(statusType).setMsgInfo(msgInfo).setDismissListener(listener).show();
    }

    @Override
    public void hideStatusDialog(){
        dimissStatusDialog();
    }

    @Override
    public void showTitle(String title) {
        setTitle(title);
    }

    @Override
    public void notifyParentChanged(int parentPos) {
        // Redraws a single parent row, addressed by its parent index.
        adapter.notifyParentChanged(parentPos);
    }

    @Override
    public void notifyChildChanged(int parentPos, int childPos) {
        // Child rows are addressed by the parent index plus the index within that parent.
        adapter.notifyChildChanged(parentPos, childPos);
    }

    @Override
    public void notifyParentDataSetChanged() {
        // Full refresh for changes that single-row notifies cannot describe.
        adapter.notifyParentDataSetChanged(true);
    }
}
