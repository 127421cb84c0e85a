/*
 * Shows a truck invitation: a QR image, its text content, a countdown and a retry control, all
 * driven by InviteTruckPresenter. This activity's startLogic() hands control to the presenter's
 * startLogic(). The presenter gets the ImageView from getImageView() and switches retrying on or
 * off through setSendEnabled(). start() launches the screen with the truck plate and code as
 * extras.
 */
package com.galsatec.driver.ui.handshake;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.ui.base.BaseMvpActivity;
import com.galsatec.driver.ui.handshake.contract.InvitationContract;
import com.galsatec.driver.ui.handshake.presenter.InviteTruckPresenter;

import javax.inject.Inject;

public class InviteTruckActivity extends BaseMvpActivity<InviteTruckPresenter> implements InvitationContract.InvitationView {

	/**
	 * Extra keys written by start(); code that reads them must use the same strings.
	 */
	private static final String EXTRA_TRUCK_PLATE = "EXTRA_TRUCK_PLATE";
	private static final String EXTRA_CODE = "EXTRA_CODE";

	TextView countdownView;
	View retryView;
	TextView contentView;
	ImageView qrView;

	@Inject
	InviteTruckPresenter presenter;

	/**
	 * Both values are stored as string extras on a new intent, which is started from the given
	 * context.
	 */
	public static void start(Context context, String plate, String code) {
		context.startActivity(new Intent(context, InviteTruckActivity.class)
				.putExtra(EXTRA_TRUCK_PLATE, plate)
				.putExtra(EXTRA_CODE, code));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_invite_truck;
	}

	@Override
	public void initView() {
		countdownView = (TextView) findViewById(R.id.tv_countdown);
		retryView = findViewById(R.id.retryView);
		contentView = (TextView) findViewById(R.id.tv_content);
		qrView = (ImageView) findViewById(R.id.iv_qr);
	}

	@Override
	public void init() {
		super.init();
	}

	@Override
	public void setupView() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public void startLogic() {
		// Uses getPresenter() rather than the field, so it relies on setPresenter() in
		// initPresenter() having run first.
		getPresenter().startLogic();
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
	public void showWarning(String warning) {
		// Warnings replace the title text rather than appearing as a toast.
		setTitleText(warning);
	}

	@Override
	public void showLoading(String msg) {
		// The msg argument is ignored; the dialog always shows the generic loading string.
		initProgressDialog(getString(R.string.loading));
		progressDialog.show();
	}

	@Override
	public void hideLoading() {
		// Dismisses the dialog that showLoading() creates.
		progressDialog.dismiss();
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
	public void showImage(String data) {
		// Sets only the content text; the image is supplied through getImageView().
		contentView.setText(data);
	}

	@Override
	public ImageView getImageView() {
		return qrView;
	}

	@Override
	public void showCountdown(String countdown) {
		countdownView.setText(countdown);
	}

	@Override
	public void setSendEnabled(boolean enabled) {
		// With enabled=true the retry view is shown; with false it becomes GONE and takes no
		// layout space.
		int visibility = enabled ? View.VISIBLE : View.GONE;
		retryView.setVisibility(visibility);
		VdsAgent.onSetViewVisibility(retryView, visibility);
		// the retry view only reacts to clicks while it is shown
		retryView.setOnClickListener(enabled ? new View.OnClickListener() {
			public void onClick(View view) {
				VdsAgent.onClick(this, view);
				getPresenter().retry();
			}
		} : null);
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

	@Override
	public void showError(String error) {
	}

	@Override
	public void showMessage(String msg) {
	}
}
