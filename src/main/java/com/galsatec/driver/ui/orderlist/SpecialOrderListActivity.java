/*
 * Lists orders grouped under parent nodes, with an optional handshake button. The presenter
 * supplies the back icon, title, button text and groups, and it receives every group and child
 * click. Orders are loaded through the presenter each time the screen resumes. The presenter then
 * redraws the list through refreshList or showPage, and both of those notify the adapter about all
 * parent data.
 */
package com.galsatec.driver.ui.orderlist;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.adapter.group.OrderAdapter;
import com.galsatec.driver.adapter.group.OrderChildViewHolder2;
import com.galsatec.driver.adapter.group.OrderParentViewHolder;
import com.galsatec.driver.adapter.holder.ChildNodeViewHolder;
import com.galsatec.driver.adapter.holder.ParentNodeViewHolder;
import com.galsatec.driver.bean.group.OrderChildNode;
import com.galsatec.driver.bean.group.OrderParentNode;
import com.galsatec.driver.geo.ConnectionUtils;
import com.galsatec.driver.ui.base.BaseMvpActivity;
import com.galsatec.driver.ui.orderlist.contract.NearbyContract;
import com.galsatec.driver.ui.orderlist.inject.SpecialOrderListPresenter;

import javax.inject.Inject;

/**
 * 特殊订单列表（附近订单）：按地址分组，点开后批量提货 / 送达
 */
public class SpecialOrderListActivity extends BaseMvpActivity<SpecialOrderListPresenter> implements NearbyContract.View2 {

    /**
     * Injected before initPresenter, which registers this activity as the presenter's view.
     */
    @Inject SpecialOrderListPresenter presenter;

    RecyclerView orderList;
    Button hsButton;
    OrderAdapter adapter;

    @Override public int getLayoutResId() {
        return R.layout.activity_special_order_list;
    }

    @Override public void initView() {
        orderList = (RecyclerView) findViewById(R.id.rv_orders);
        hsButton = (Button) findViewById(R.id.btn_handshake);
    }

    @Override public void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override public void initPresenter() {
        setPresenter(presenter);
        presenter.setView(this);
    }

    @Override public void setupView() {
        setDisplayHomeAsUpEnabled(true);
        // The back arrow icon comes from the presenter and is set after up navigation is turned
        // on.
        getSupportActionBar().setHomeAsUpIndicator(presenter.getBackIconRes());
        setTitleText(presenter.getTitle());

        // If the text is empty by StringUtils.isEmpty, the handshake button is hidden; the text is
        // set either way, and a tap calls openCurrentOrder.
        String hsText = presenter.getHsButtonText();
        hsButton.setVisibility(StringUtils.isEmpty(hsText) ? View.GONE : View.VISIBLE);
        hsButton.setText(hsText);
        hsButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                presenter.openCurrentOrder();
            }
        });

        orderList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built over the presenter's groups and must exist before refreshList or
        // showPage is called, since both of them use it.
        adapter = new OrderAdapter(this, presenter.getGroups());
        // A group tap hands the holder, node and position to bindGroupView; a long press returns
        // the presenter's answer, so true consumes the press.
        adapter.setParentClickListener(new ParentNodeViewHolder
                .OnParentClickListener<OrderParentViewHolder, OrderParentNode>() {
            @Override
            public void onParentClick(OrderParentViewHolder holder, OrderParentNode node, int pos) {
                presenter.bindGroupView(holder, node, pos);
            }

            @Override
            public boolean onParentLongClick(OrderParentViewHolder holder, OrderParentNode node, int pos) {
                return presenter.onGroupLongClick(holder, node, pos);
            }

            @Override
            public void onParentCheckClick(OrderParentViewHolder holder, OrderParentNode node, int pos) {
            }
        });
        // Child events carry both the parent position and the child position; as with groups, the
        // long-press result comes from the presenter.
        adapter.setChildClickListener(new ChildNodeViewHolder.OnChildClickListener<OrderChildViewHolder2, OrderChildNode>() {
            @Override
            public void onChildClick(OrderChildViewHolder2 holder, OrderChildNode node, int parentPos, int childPos) {
                presenter.bindChildView(holder, node, parentPos, childPos);
            }

            @Override
            public boolean onChildLongClick(OrderChildViewHolder2 holder, OrderChildNode node, int parentPos, int childPos) {
                return presenter.onChildLongClick(holder, node, parentPos, childPos);
            }

            @Override
            public void onChildCheckClick(OrderChildViewHolder2 holder, OrderChildNode node, int parentPos, int childPos) {
            }
        });
        orderList.setAdapter(adapter);
    }

    /**
     * Loads orders on every resume, including the first, so the presenter reloads each time the
     * screen comes back to the foreground.
     */
    @Override protected void onResume() {
        super.onResume();
        presenter.loadNearbyOrders();
    }

    @Override public void refreshList() {
        adapter.notifyParentDataSetChanged(true);
    }

    @Override public void showTitle(String title) {
        setTitleText(title);
    }

    @Override public void showCount(int total, int orderType) {
    }

    @Override public void showEmpty() {
    }

    /**
     * Every page state leads to the same full redraw; the state value itself is not read here.
     */
    @Override public void showPage(int state) {
        adapter.notifyParentDataSetChanged(true);
    }

    /**
     * Passes the message to the toast without checking for null or empty text.
     */
    @Override public void showMessage3(String msg) {
        showToastMessage(msg);
    }

    @Override public void showLoading(String message) {
        initProgressDialog(message);
        progressDialog.show();
    }

    /**
     * Guarded because no progress dialog exists until showLoading has run.
     */
    @Override public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override public void showMessage(String message) {
        ToastUtils.show(this, message);
    }

    @Override public void showError(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override public void showToastMessage(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override public void onExit() {
        finish();
    }

    /**
     * Configures the shared status dialog in one chain; the listener runs when the dialog is
     * dismissed.
     */
    @Override public void showStatusDialog(StatusDialog.StatusType statusType, String message,
                                           DialogInterface.OnDismissListener listener) {
        getStatusDialog().setStuteType(statusType)
                .setMsgInfo(message)
                .setDismissListener(listener)
                .show();
    }

    @Override public void hideStatusDialog() {
        dimissStatusDialog();
    }

    /**
     * Reports whether GPS is on, as checked by ConnectionUtils for this context.
     */
    @Override public boolean openedGps() {
        return ConnectionUtils.checkGpsEnabled(this);
    }
}
