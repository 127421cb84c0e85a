/*
 * Shows one tab's list of expandable order groups and forwards its clicks, filter choices and sort
 * choices to a typed presenter, which drives the list back through the view callbacks here. Each
 * subclass injects its concrete presenter and passes it to setPresenter, and getTypedPresenter
 * casts mIPresenter back to that type. showRefreshing builds the adapter over the presenter's
 * groups, so it needs recyclerView from initView and layoutManager from init. hideRefreshing later
 * redraws that adapter. Every vertical scroll posts an OnScrollableEvent on the default EventBus
 * for other screens to react to.
 */
package com.galsatec.driver.ui.orderlist.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.utils.MaterialDialogUtils;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.comm.view.recyclerview.divider.HorizontalDividerItemDecoration;
import com.galsatec.driver.R;
import com.galsatec.driver.adapter.group.OrderAdapter;
import com.galsatec.driver.adapter.group.OrderChildViewHolder2;
import com.galsatec.driver.adapter.group.OrderParentViewHolder;
import com.galsatec.driver.adapter.holder.ChildNodeViewHolder;
import com.galsatec.driver.adapter.holder.ParentNodeViewHolder;
import com.galsatec.driver.bean.event.OnScrollableEvent;
import com.galsatec.driver.bean.group.OrderChildNode;
import com.galsatec.driver.bean.group.OrderParentNode;
import com.galsatec.driver.bean.groupconfig.GroupType;
import com.galsatec.driver.bean.groupconfig.query.filter.AbOrderFilter;
import com.galsatec.driver.bean.groupconfig.query.sort.AbOrderSort;
import com.galsatec.driver.bean.groupconfig.query.sort.OrderNumSort;
import com.galsatec.driver.ui.base.BaseMvpFragment;
import com.galsatec.driver.ui.orderlist.contract.ListContract;
import com.galsatec.driver.ui.orderlist.contract.OrderFilterContract;
import com.galsatec.driver.ui.orderlist.inject.TabOrderListPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class AbTabOrderListFragment<P extends TabOrderListPresenter>
        extends BaseMvpFragment
        implements OrderFilterContract, ListContract.View2, ListScrollable {

    /**
     * Set up by showRefreshing, so it is null before that and is replaced by a new adapter on each
     * call.
     */
    protected OrderAdapter adapter;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    TextView emptyView;
    /**
     * A no-argument Handler is bound to the looper of the thread that creates the fragment, and
     * hideRefreshing posts its redraw through it.
     */
    private Handler handler = new Handler();

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    public boolean openedGps() {
        return false;
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerview);
        emptyView = view.findViewById(R.id.empty_order_list);
    }

    @Override
    public BasePresenter getPresenter() {
        // Returns the same instance that the subclass passed to setPresenter, so the base class
        // and the subclass share one presenter.
        return getTypedPresenter();
    }

    @Override
    public void init() {
        super.init();

        // The layout manager is created once here and reused by showRefreshing, which sets its
        // orientation before attaching it.
        layoutManager = new LinearLayoutManager(getContext());
    }

    @Override
    public void setupView(View view) {
        // The list is built while the view is set up, so the adapter exists before any presenter
        // callback such as hideRefreshing runs.
        showRefreshing();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_orderlist2;
    }

    @Override
    public void showRefreshing() {
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(
                getContext())
                .colorResId(R.color.divider)
                .sizeResId(R.dimen.d_0_5)
                .showLastDivider()
                .build();
        recyclerView.addItemDecoration(decoration);

        // The adapter wraps the presenter's own group list, so the presenter changes that list and
        // then asks for a redraw through hideRefreshing.
        adapter = new OrderAdapter(getContext(), getTypedPresenter().getGroups());
        // Check boxes are shown only when the presenter reports batch mode at the time the adapter
        // is built.
        adapter.setCheckable(getTypedPresenter().isBatchMode());
        adapter.setParentClickListener(new ParentNodeViewHolder
                .OnParentClickListener<OrderParentViewHolder, OrderParentNode>() {

            @Override
            public void onParentClick(OrderParentViewHolder holder, OrderParentNode node, int pos) {
                // The holder's expansion is toggled first, so the presenter binds the group at pos
                // already in its new expanded or collapsed state.
                holder.toggleExpansion();
                getTypedPresenter().bindGroupView(holder, node, pos);
            }

            @Override
            public boolean onParentLongClick(OrderParentViewHolder holder,
                                             OrderParentNode node,
                                             int pos) {
                // The presenter's result is returned to the holder, and true marks the long press
                // as consumed.
                return getTypedPresenter().onGroupLongClick(holder, node, pos);
            }

            @Override
            public void onParentCheckClick(OrderParentViewHolder holder,
                                           OrderParentNode node,
                                           int pos) {

            }
        });
        adapter.setChildClickListener(new ChildNodeViewHolder.OnChildClickListener<OrderChildViewHolder2, OrderChildNode>() {

            @Override
            public void onChildClick(OrderChildViewHolder2 holder,
                                     OrderChildNode node,
                                     int parentPos,
                                     int childPos) {
                // Child taps carry both the parent and the child position, so the presenter can
                // find the order inside its group.
                getTypedPresenter().bindChildView(holder, node, parentPos, childPos);
            }

            @Override
            public boolean onChildLongClick(OrderChildViewHolder2 holder,
                                            OrderChildNode node,
                                            int parentPos,
                                            int childPos) {
                return getTypedPresenter().onChildLongClick(holder, node, parentPos, childPos);
            }

            @Override
            public void onChildCheckClick(OrderChildViewHolder2 holder,
                                          OrderChildNode node,
                                          int parentPos,
                                          int childPos) {

            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                layoutManager.findFirstVisibleItemPosition();
                // RecyclerView also reports onScrolled with zero deltas after layout changes, and
                // this check keeps those calls from posting an event.
                if (dy != 0) {
                    // 列表滚动时通知InTransitFragment显示作业单提示
                    EventBus.getDefault().post(new OnScrollableEvent());
                }
            }
        });
    }

    @Override
    public boolean isListAtTop() {
        // The list counts as at the top when the first attached child starts at or below the top
        // edge: a top of 0 gives true and a top of -12 gives false. A missing or empty
        // RecyclerView gives 0 and so also counts as at the top.
        final int firstVisibleItemTop = getRecyclerViewTop();
        return firstVisibleItemTop >= 0;
    }

    private int getRecyclerViewTop() {
        final int firstVisibleItemTop;
        if (recyclerView == null || recyclerView.getChildCount() == 0) {
            firstVisibleItemTop = 0;
        } else {
            firstVisibleItemTop = recyclerView.getChildAt(0).getTop();
        }
        return firstVisibleItemTop;
    }

    @Override
    public void showLoading(String msg) {
        // The dialog is created with the message before it is shown, so hideLoading relies on
        // showLoading having run at least once.
        initProgressDialog(msg);
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        progressDialog.hide();
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showToastMessage(String msg) {
        ToastUtils.show(getContext(), msg);
    }

    @Override
    public void onExit() {
        getActivity().finish();
    }

    @Override
    public void showStatusDialog(StatusDialog.StatusType stuteType, String msg, DialogInterface.OnDismissListener listener) {
        // The shared status dialog is set up with its type, text and dismiss listener before each
        // show.
        getStatusDialog().setStuteType(stuteType).setMsgInfo(msg).setDismissListener(listener).show();
    }

    @Override
    public void hideStatusDialog() {
        dimissStatusDialog();
    }

    @Override
    public void hideRefreshing() {
        // The redraw is posted to the handler's looper rather than run inside the caller, and it
        // needs the adapter that showRefreshing built.
        handler.post(new Runnable() {

            @Override
            public void run() {
                adapter.notifyParentDataSetChanged(true);
            }
        });
    }

    @Override
    public void showListError(String msg) {
        MaterialDialogUtils.createBaseBuilder(getActivity())
                           .content(msg)
                           .positiveText(R.string.confirm)
                           .show();
    }

    public P getTypedPresenter() {
        // This cast is unchecked, so a presenter of the wrong type only fails where the result is
        // used as the concrete type.
        return (P) mIPresenter;
    }


    @Override
    public List<AbOrderFilter> getFilters() {
        // Null means this tab offers no filter options unless a subclass overrides this method.
        return null;
    }

    @Override
    public void setFilters(List<AbOrderFilter> filters) {
        // Filter and sort choices go straight to the presenter, which decides how to regroup and
        // redraw the list.
        getTypedPresenter().onFilterChanged(filters);
    }

    @Override
    public List<AbOrderSort> getSorts(GroupType mode) {
        // Null means this tab offers no sort options unless a subclass overrides this method.
        return null;
    }

    @Override
    public void setSort(AbOrderSort sort) {
        getTypedPresenter().onSortChanged(sort);
    }

    @Override
    public String getGroupTitle(GroupType mode) {
        // Every group mode gets the order-number sort id as its title unless a subclass overrides
        // this method.
        return new OrderNumSort().getId();
    }

    /**
     * Each tab decides how it refreshes. The in-transit tab queries orders, the EPOD tab restarts
     * presenter logic and the done tab does nothing.
     */
    public abstract void reload();
}
