/*
 * Shared screen for handshake activities whose presenter is a HandshakePresenter: it shows a
 * subtitle, order name, QR image and countdown text, and sends the action button to the
 * presenter's loadHandshake. Subclasses choose the presenter type; this class implements only the
 * view side, and several view methods alias each other (setSubtitle and showSubtitle,
 * getQrImageView and getImageView, setSubmitEnabled and setActionEnabled). Back presses call the
 * presenter's saveHandshakeCache in place of the default back handling.
 */
package com.galsatec.driver.ui.handshake;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.ui.base.BaseMvpActivity;
import com.galsatec.driver.ui.handshake.contract.MilestonePhotoContract;
import com.galsatec.driver.ui.handshake.presenter.HandshakePresenter;

/**
 * 提货/送货交接：显示交接二维码、倒计时，并轮询交接结果
 */
public abstract class HandshakeBaseActivity<P extends HandshakePresenter> extends BaseMvpActivity<P>
		implements MilestonePhotoContract.MilestonePhotoView {

	TextView subtitleView;
	TextView orderNameView;
	ImageView qrView;
	TextView countdownView;
	Button actionButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Adds nothing beyond the superclass.
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_handshake;
	}

	@Override
	public void initView() {
		subtitleView = (TextView) findViewById(R.id.tv_subtitle);
		orderNameView = (TextView) findViewById(R.id.tv_order_name);
		qrView = (ImageView) findViewById(R.id.iv_qr);
		countdownView = (TextView) findViewById(R.id.tv_countdown);
		actionButton = (Button) findViewById(R.id.btn_action);
	}

	@Override
	public void setupView() {
		setDisplayHomeAsUpEnabled(true);
		actionButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				VdsAgent.onClick(this, view);
				// Each tap asks the presenter to load the handshake; setActionEnabled or
				// setSubmitEnabled can disable the button in between.
				getPresenter().loadHandshake();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so back only saves the cache; closing the screen is
		// up to the presenter through onExit.
		getPresenter().saveHandshakeCache();
	}

	@Override
	public void showTitle(String title) {
		setTitleText(title);
	}

	@Override
	public void showSubtitle(String subtitle) {
		subtitleView.setText(subtitle);
	}

	@Override
	public void setSubtitle(String subtitle) {
		subtitleView.setText(subtitle);
	}

	@Override
	public void showOrderName(String orderName) {
		orderNameView.setText(orderName);
	}

	@Override
	public void setActionEnabled(boolean enabled) {
		actionButton.setEnabled(enabled);
	}

	@Override
	public ImageView getQrImageView() {
		// Same view as getImageView, so QR drawing and image drawing both land in qrView.
		return qrView;
	}

	@Override
	public void hideQrCode() {
		// INVISIBLE keeps the view's space, so the layout below it does not shift.
		qrView.setVisibility(View.INVISIBLE);
		VdsAgent.onSetViewVisibility(qrView, View.INVISIBLE);
	}

	@Override
	public void showCountdown(String countdown) {
		countdownView.setText(countdown);
	}

	@Override
	public ImageView getImageView() {
		return qrView;
	}

	@Override
	public void showImage(String filePath) {
	}

	@Override
	public void showWarning(String content) {
		showStatusDialog(StatusDialog.StatusType.WARNING, content, null);
	}

	@Override
	public void showTip(String selectedMsg) {
		showToastMessage(selectedMsg);
	}

	@Override
	public void showLoading() {
		// Uses the loading string resource as the default message.
		showLoading(getString(R.string.loading));
	}

	@Override
	public void setSubmitEnabled(boolean enabled) {
		setActionEnabled(enabled);
	}

	@Override
	public void showLoading(String msg) {
		initProgressDialog(msg);
		progressDialog.show();
	}

	@Override
	public void hideLoading() {
		// The null check lets hideLoading run before any showLoading, and dismiss removes the
		// dialog rather than only hiding it.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void showMessage(String msg) {
		showToastMessage(msg);
	}

	@Override
	public void showError(String error) {
		showStatusDialog(StatusDialog.StatusType.ERROR, error, null);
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
	public boolean openedGps() {
		// Reports network connectivity in place of a GPS check.
		return isNetworkConnected();
	}
}
