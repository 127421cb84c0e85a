/*
 * Lets the user choose orders, grouped under parent rows, for one device and hands the choice back
 * to the calling screen. After injection sets presenter, init builds an OrderAdapter over the
 * presenter's groups, and setupView sends every parent, child and submit click to the presenter,
 * which holds all selection state. The presenter drives the screen back through the view methods:
 * it sets the title and device number, asks for single rows or the whole tree to redraw, and ends
 * the screen with finishWithResult.
 */
package com.galsatec.driver.ui.etc;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.StatusDialog;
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
import com.galsatec.driver.ui.etc.contract.BindEtcContract;
import com.galsatec.driver.ui.etc.presenter.BindEtcOrderListPresenter;

import javax.inject.Inject;

/**
 * 为一个温控设备选择要绑定的订单（按地址分组），确定后把选择结果带回Etc2OrderActivity
 */
public class BindEtcOrderListActivity extends BaseMvpActivity<BindEtcOrderListPresenter> implements BindEtcContract.BindEtcView {

    /**
     * Bound from the layout in initView and null before it runs, so the view methods below assume
     * initView has already been called.
     */
    TextView deviceNumberText;
    TextView emptyView;
    RecyclerView recyclerView;
    Button submitButton;

    /**
     * Set by BindEtcOrderListActivityMembersInjector when initInjector runs; initPresenter and
     * init both dereference it, so injection has to happen first.
     */
    @Inject BindEtcOrderListPresenter presenter;
    /**
     * Created in init; setupView and the redraw methods below all use it, so init must run before
     * any of them.
     */
    private OrderAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_bind_etc_order_list;
    }

    @Override
    public void initView() {
        deviceNumberText = (TextView) findViewById(R.id.tv_device_number);
        emptyView = (TextView) findViewById(R.id.empty_view);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        submitButton = (Button) findViewById(R.id.btn_submit);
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
    public void init() {
        super.init();
        adapter = new OrderAdapter(this, presenter.getGroups());
        // Checkability is read from the presenter once, here; this class never passes later
        // changes in the presenter on to the adapter.
        adapter.setCheckable(presenter.isCheckable());
    }

    @Override
    public void setupView() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Dividers use the divider colour and d_0_5 size, and showLastDivider also draws one under
        // the final row.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.divider)
                .sizeResId(R.dimen.d_0_5)
                .showLastDivider()
                .build());
        // Parent taps go to bindGroupView and taps on the parent's check control go to
        // onGroupItemClick; for long presses the presenter's boolean decides whether the press is
        // consumed.
        adapter.setParentClickListener(new ParentNodeViewHolder.OnParentClickListener<OrderParentViewHolder, OrderParentNode>() {
            @Override
            public void onParentClick(OrderParentViewHolder holder, OrderParentNode node, int position) {
                presenter.bindGroupView(holder, node, position);
            }

            @Override
            public boolean onParentLongClick(OrderParentViewHolder holder, OrderParentNode node, int position) {
                return presenter.onGroupLongClick(holder, node, position);
            }

            @Override
            public void onParentCheckClick(OrderParentViewHolder holder, OrderParentNode node, int position) {
                presenter.onGroupItemClick(holder, node, position);
            }
        });
        // Plain taps and check-control taps on a child both reach onChildItemClick, so a child row
        // reacts the same whichever part is touched; long presses again return the presenter's
        // result.
        adapter.setChildClickListener(new ChildNodeViewHolder.OnChildClickListener<OrderChildViewHolder2, OrderChildNode>() {
            @Override
            public void onChildClick(OrderChildViewHolder2 holder, OrderChildNode node, int parentPosition, int childPosition) {
                presenter.onChildItemClick(holder, node, parentPosition, childPosition);
            }

            @Override
            public boolean onChildLongClick(OrderChildViewHolder2 holder, OrderChildNode node, int parentPosition, int childPosition) {
                return presenter.onChildLongClick(holder, node, parentPosition, childPosition);
            }

            @Override
            public void onChildCheckClick(OrderChildViewHolder2 holder, OrderChildNode node, int parentPosition, int childPosition) {
                presenter.onChildItemClick(holder, node, parentPosition, childPosition);
            }
        });
        recyclerView.setAdapter(adapter);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click to the tracking agent before handing the submit to the
                // presenter.
                VdsAgent.onClick(this, v);
                presenter.submit();
            }
        });
    }

    @Override
    public void showMessage3(String msg) {
        setTitle(msg);
    }

    @Override
    public void showDeviceNumber(String deviceNumber) {
        deviceNumberText.setText(deviceNumber);
    }

    @Override
    public void showCount(int groupPosition, int childPosition) {
        // Rebinds one child row only; for example, groupPosition 2 and childPosition 0 redraw the
        // first child of the third group.
        adapter.notifyChildChanged(groupPosition, childPosition);
    }

    @Override
    public void showPage(int groupPosition) {
        adapter.notifyParentChanged(groupPosition);
    }

    @Override
    public void showEmpty() {
        // Redraws the whole tree, then shows the empty label only when the group list has no
        // entries: 0 groups gives VISIBLE, 3 groups gives GONE.
        adapter.notifyParentDataSetChanged(true);
        int visibility = presenter.getGroups().isEmpty() ? View.VISIBLE : View.GONE;
        emptyView.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(emptyView, visibility);
    }

    @Override
    public void finishWithResult(Intent intent) {
        // The intent reaches the caller's onActivityResult with RESULT_OK; Etc2OrderActivity, for
        // one, ignores any other result code.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showLoading(String message) {
        // initProgressDialog runs on every call, so progressDialog is ready before show;
        // hideLoading relies on this having happened.
        initProgressDialog(message);
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        // Dialog.hide makes the window invisible without dismissing the dialog.
        progressDialog.hide();
    }

    /**
     * Does nothing, so messages and errors sent through showMessage or showError produce no
     * visible output here.
     */
    @Override
    public void showMessage(String message) {
    }

    @Override
    public void showError(String message) {
    }

    @Override
    public void showToastMessage(String message) {
        ToastUtils.show(getContext(), message);
    }

    @Override
    public void onExit() {
        finish();
    }

    @Override
    public boolean openedGps() {
        // Always reports GPS as off, whatever the device state.
        return false;
    }

    @Override
    public void showStatusDialog(StatusDialog.StatusType statusType, String message, DialogInterface.OnDismissListener listener) {
        getStatusDialog().setStuteType(statusType).setMsgInfo(message).setDismissListener(listener).show();
    }

    @Override
    public void hideStatusDialog() {
        dimissStatusDialog();
    }
}
