/*
 * Shows the orders of a batch handshake and its cargo discrepancy list, both backed by lists the
 * injected presenter owns, and sends the submit tap to presenter.confirmHandshake(). The presenter
 * drives the screen back through the view contract: it asks the activity to refresh either adapter
 * after changing its lists, and it toggles the discrepancy-related sections through visibility
 * setters that each also report the change to VdsAgent. The adapters are built in init() from
 * presenter data, so injection must happen before init(). setupView() must run after both
 * initView() and init(), because it attaches those adapters to the views found there.
 */
package com.galsatec.driver.ui.handshake;

import android.content.DialogInterface;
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
import com.galsatec.driver.adapter.CargoDiscrepancyAdapter;
import com.galsatec.driver.adapter.ChildNodeAdapter;
import com.galsatec.driver.bean.group.OrderChildNode;
import com.galsatec.driver.navigation.AppNavigator;
import com.galsatec.driver.ui.base.BaseMvpActivity;
import com.galsatec.driver.ui.handshake.contract.MilestoneSelectContract;
import com.galsatec.driver.ui.handshake.presenter.ConfirmBatchHsPresenter;

import javax.inject.Inject;

public class ConfirmBatchHsActivity extends BaseMvpActivity<ConfirmBatchHsPresenter> implements MilestoneSelectContract.MilestoneSelectView {

	/**
	 * These view fields are assigned in initView() by id lookup and stay null until then.
	 */
	RecyclerView orderListView;
	View itemSpaceView;
	RecyclerView recyclerView;
	View markExBox;
	View cdBox;
	View rBox;
	ImageWithTextButton submitButton;

	@Inject
	ConfirmBatchHsPresenter presenter;
	/**
	 * Wraps the presenter's node list itself, so onOrdersLoaded() only has to notify the adapter
	 * instead of passing a new list.
	 */
	private ChildNodeAdapter orderAdapter;
	CargoDiscrepancyAdapter batchAdapter;
	Handler handler = new Handler();

	@Override
	public int getLayoutResId() {
		return R.layout.activity_confirmhs;
	}

	@Override
	public void initView() {
		orderListView = (RecyclerView) findViewById(R.id.rv_order_list);
		itemSpaceView = findViewById(R.id.item_space);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		markExBox = findViewById(R.id.markExBox);
		cdBox = findViewById(R.id.cdBox);
		rBox = findViewById(R.id.rBox);
		submitButton = (ImageWithTextButton) findViewById(R.id.btn_submit);
	}

	@Override
	public void init() {
		super.init();
		// order list
		orderAdapter = new ChildNodeAdapter(this, presenter.getChildNodes());
		// The click position indexes the same presenter list the adapter shows, so it resolves to
		// the tapped OrderChildNode; the cast assumes every entry is one.
		orderAdapter.setListener(new ChildNodeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// view order detail
				OrderChildNode childNode = (OrderChildNode) presenter.getChildNodes().get(position);
				// Opens the order detail using the order's id and rowId, and passes the trailing
				// true flag through unchanged.
				AppNavigator.openOrderDetail(getContext(), childNode.getOrderDetails().id, childNode.getOrderDetails().rowId, true);
			}
		});

		// batch discrepancy
		batchAdapter = new CargoDiscrepancyAdapter(presenter.getDiscrepancyItems());
		// Pick mode is set before setupView() attaches this adapter to the discrepancy list.
		batchAdapter.setPickMode(true);
	}

	@Override
	public void setupView() {
		// The action bar is dereferenced without a null check, so the activity theme must provide
		// one.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(getString(R.string.handshake_result_list));

		// Each RecyclerView gets its own LayoutManager, because one manager instance cannot be
		// attached to two lists; the variable is reassigned below for the second list.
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
				// The click is reported to VdsAgent before the presenter starts the confirmation.
				VdsAgent.onClick(this, view);
				presenter.confirmHandshake();
			}
		});

		// discrepancy
		// hide the discrepancy views by default
		setPickButtonVisibility(View.GONE);
		// The discrepancy RecyclerView is hidden by setConfirmButtonVisibility, and the spacer is
		// hidden by setRollbackButtonVisibility, so all three start GONE until the presenter
		// changes them.
		setConfirmButtonVisibility(View.GONE);
		setRollbackButtonVisibility(View.GONE);

		layoutManager = new LinearLayoutManager(getContext());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(false);
		recyclerView.setAdapter(batchAdapter);

		// batchAdapter, as visibility provider, decides for each row whether a divider is drawn;
		// the start margin indents these dividers, unlike the full-width ones in the order list.
		HorizontalDividerItemDecoration horizontalDivider =
				new HorizontalDividerItemDecoration.Builder(getContext())
						.colorResId(R.color.divider)
						.sizeResId(R.dimen.d_0_5)
						.visibilityProvider(batchAdapter)
						.marginResId(R.dimen.activity_horizontal_margin, R.dimen.d_0)
						.showLastDivider()
						.build();
		recyclerView.addItemDecoration(horizontalDivider);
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
	public void onOrdersLoaded() {
		orderAdapter.notifyDataSetChanged();
	}

	@Override
	public void setConfirmButtonVisibility(int index) {
		// The argument is a View visibility constant applied to the whole discrepancy list; for
		// example, View.GONE collapses it and frees its space.
		recyclerView.setVisibility(index);
		VdsAgent.onSetViewVisibility(recyclerView,index);
	}

	@Override
	public void setPickButtonVisibility(int count) {
		// Same contract as the other setters: a View visibility constant, here applied to
		// markExBox.
		markExBox.setVisibility(count);
		VdsAgent.onSetViewVisibility(markExBox,count);
	}

	@Override
	public void setDamageShortageVisibility(int progress) {
		cdBox.setVisibility(progress);
		VdsAgent.onSetViewVisibility(cdBox,progress);
	}

	@Override
	public void setRejectedVisibility(int status) {
		rBox.setVisibility(status);
		VdsAgent.onSetViewVisibility(rBox,status);
	}
	@Override
	public void onDiscrepancyItemsChanged() {
		// This only refreshes the view. The data lives in the presenter's list that the adapter
		// wraps, so any change must be made to that list.
		batchAdapter.notifyDataSetChanged();
	}

	@Override
	public void setRollbackButtonVisibility(int visibility) {
		itemSpaceView.setVisibility(visibility);
		VdsAgent.onSetViewVisibility(itemSpaceView,visibility);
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
		// The presenter's check is answered from the base activity's network connectivity test.
		return isNetworkConnected();
	}

	@Override
	public void showStatusDialog(StatusDialog.StatusType stateType, String message, DialogInterface.OnDismissListener dismissListener) {
		// Reuses the base activity's single status dialog; the dismiss listener lets the presenter
		// react when the dialog closes.
		getStatusDialog().setStuteType(stateType)
				.setMsgInfo(message)
				.setDismissListener(dismissListener).show();
	}

	@Override
	public void hideStatusDialog() {
		dimissStatusDialog();
	}

	/**
	 * Loading, error and message callbacks do nothing here, so feedback reaches the user only
	 * through toasts and the status dialog.
	 */
	@Override
	public void hideLoading() {
	}

	@Override
	public void showError(String error) {
	}

	@Override
	public void showLoading(String msg) {
	}

	@Override
	public void showMessage(String msg) {
	}
}
