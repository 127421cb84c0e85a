/*
 * Lists the orders of a dispatch handshake from the presenter's order nodes and sends the submit
 * tap to presenter.onConfirm(). It reuses the confirm-handshake layout with its discrepancy list
 * and spacer hidden. The presenter pushes updates back through the view contract:
 * refreshOrderList() after its list changes, showOrderNo() to replace the title, plus loading,
 * toast and status-dialog calls. createIntent() builds the launch intent carrying the handshake
 * id. onActivityResult() reloads trucks when a request made with ADD_TRUCK_REQUEST_CODE comes back
 * with RESULT_OK.
 */
package com.galsatec.driver.ui.handshake;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.ImageWithTextButton;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.comm.view.recyclerview.divider.HorizontalDividerItemDecoration;
import com.galsatec.driver.R;
import com.galsatec.driver.adapter.ChildNodeAdapter;
import com.galsatec.driver.bean.group.OrderChildNode;
import com.galsatec.driver.navigation.AppNavigator;
import com.galsatec.driver.ui.base.BaseMvpActivity;
import com.galsatec.driver.ui.handshake.contract.DispatchContract;
import com.galsatec.driver.ui.handshake.presenter.ConfirmDispatchHsPresenter;

import javax.inject.Inject;

public class ConfirmDispatchHsActivity2 extends BaseMvpActivity<ConfirmDispatchHsPresenter> implements DispatchContract.DispatchView {
	/**
	 * Only activity results carrying this request code trigger the delayed truck reload.
	 */
	private static final int ADD_TRUCK_REQUEST_CODE = 1;
	/**
	 * Key under which createIntent() stores the handshake id; any reader of the intent must use
	 * the same string.
	 */
	private static final String EXTRA_HS_ID = "EXTRA_HS_ID";

	RecyclerView orderListView;
	View itemSpaceView;
	RecyclerView recyclerView;
	ImageWithTextButton submitButton;

	private ChildNodeAdapter orderAdapter;
	@Inject
	ConfirmDispatchHsPresenter presenter;

	/**
	 * Only builds the intent; the caller still has to start it.
	 */
	public static Intent createIntent(Context context, String hsId) {
		Intent intent = new Intent(context, ConfirmDispatchHsActivity2.class);
		intent.putExtra(EXTRA_HS_ID, hsId);
		return intent;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_confirmhs;
	}

	@Override
	public void initView() {
		orderListView = (RecyclerView) findViewById(R.id.rv_order_list);
		itemSpaceView = findViewById(R.id.item_space);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		submitButton = (ImageWithTextButton) findViewById(R.id.btn_submit);
	}

	@Override
	public void init() {
		super.init();
		// order list
		orderAdapter = new ChildNodeAdapter(this, presenter.getOrderNodes());
		orderAdapter.setListener(new ChildNodeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// view order detail
				OrderChildNode childNode = (OrderChildNode) presenter.getOrderNodes().get(position);
				AppNavigator.openOrderDetail(getContext(), childNode.getOrderDetails().id, childNode.getOrderDetails().rowId, true);
			}
		});
	}

	@Override
	public void setupView() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// This is a default title that showOrderNo() overwrites once the presenter supplies an
		// order number.
		setTitle(getString(R.string.handshake_result_list));

		// hide the unused sections
		itemSpaceView.setVisibility(View.GONE);
		VdsAgent.onSetViewVisibility(itemSpaceView, View.GONE);
		// Nothing in this class shows the spacer or the discrepancy list again, so both stay GONE
		// for the whole screen.
		recyclerView.setVisibility(View.GONE);
		VdsAgent.onSetViewVisibility(recyclerView, View.GONE);

		// The order list gets a vertical manager and a full-width divider that is also drawn after
		// the last row.
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		orderListView.setLayoutManager(layoutManager);
		orderListView.setHasFixedSize(false);
		HorizontalDividerItemDecoration divider =
				new HorizontalDividerItemDecoration.Builder(getContext())
						.colorResId(R.color.divider)
						.sizeResId(R.dimen.d_0_5)
						.marginResId(R.dimen.d_0, R.dimen.d_0)
						.showLastDivider()
						.build();
		orderListView.addItemDecoration(divider);
		orderListView.setAdapter(orderAdapter);

		// submit button
		submitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The click is reported to VdsAgent before the presenter confirms.
				VdsAgent.onClick(this, view);
				presenter.onConfirm();
			}
		});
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
	public void showOrderNo(String orderNo) {
		// Replaces the default title set in setupView().
		setTitle(orderNo);
	}


	@Override
	public void refreshOrderList() {
		orderAdapter.notifyDataSetChanged();
	}

	@Override
	public void showError(String error) {
	}

	@Override
	public void showLoading(String msg) {
		// Passes the presenter's message into the base progress-dialog setup; hideLoading() later
		// dismisses the progressDialog field that this call prepares.
		initProgressDialog(msg);
	}

	@Override
	public void hideLoading() {
		progressDialog.dismiss();
	}

	@Override
	public void showMessage(String msg) {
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
		return isNetworkConnected();
	}

	@Override
	public void showStatusDialog(StatusDialog.StatusType stateType, String message, DialogInterface.OnDismissListener dismissListener) {
		getStatusDialog().setStuteType(stateType)
				.setMsgInfo(message)
				.setDismissListener(dismissListener).show();
	}

	@Override
	public void hideStatusDialog() {
		dimissStatusDialog();
	}

	/**
	 * Created on the thread that constructs the activity, which is the UI thread, so posted
	 * runnables run there.
	 */
	Handler handler = new Handler();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both conditions must hold: a cancelled result or any other request code leaves the truck
		// list untouched.
		if (requestCode == ADD_TRUCK_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			// reload the trucks after a short delay
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					presenter.loadTrucks();
				}
			}, 800);

		}
	}
}
