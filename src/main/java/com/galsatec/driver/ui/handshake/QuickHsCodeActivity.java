/*
 * Shows a driver's handshake code for a chosen truck, driven entirely by QuickHsPresenter.
 * initView binds the views, and initPresenter connects the injected presenter to this view.
 * setupView wires the switch-truck button to the truck picker, and a pick is passed back through
 * hsCodePresenter.setTruck. The presenter then pushes text into the view with showDialog,
 * showPlate and showCountdown. It reveals the images and countdown with showEmpty and showRetry,
 * and gets the QR and barcode image views through the getters so it can fill them.
 */
package com.galsatec.driver.ui.handshake;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.collection.LongSparseArray;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.ui.base.BaseMvpActivity;
import com.galsatec.driver.ui.handshake.contract.TruckContract;
import com.galsatec.driver.ui.handshake.presenter.QuickHsPresenter;

import javax.inject.Inject;

/**
 * 快速交接码：选择车辆后显示 TOTP 交接码（二维码 + 条形码），倒计时刷新
 */
public class QuickHsCodeActivity extends BaseMvpActivity<QuickHsPresenter> implements TruckContract.TruckView {

	/**
	 * View references assigned in initView; they stay null until it runs, so setupView and every
	 * presenter callback must come after it.
	 */
	TextView codeView;
	TextView driverView;
	TextView plateView;
	ImageView qrView;
	ImageView barcodeView;
	TextView countdownView;
	Button switchTruckButton;

	/**
	 * Field-injected in initInjector; initPresenter and the click handlers dereference it, so
	 * injection has to happen before either runs.
	 */
	@Inject
	QuickHsPresenter hsCodePresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_quick_hs_code;
	}

	@Override
	public void initView() {
		codeView = (TextView) findViewById(R.id.tv_code);
		driverView = (TextView) findViewById(R.id.tv_driver);
		plateView = (TextView) findViewById(R.id.tv_plate);
		qrView = (ImageView) findViewById(R.id.iv_qr);
		barcodeView = (ImageView) findViewById(R.id.iv_barcode);
		countdownView = (TextView) findViewById(R.id.tv_countdown);
		switchTruckButton = (Button) findViewById(R.id.btn_switch_truck);
	}

	@Override
	public void setupView() {
		setDisplayHomeAsUpEnabled(true);
		switchTruckButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				VdsAgent.onClick(this, view);
				// Reopens the picker from the presenter's current truck map with isRegister false,
				// so the dialog can be cancelled and cancelling leaves the current truck
				// unchanged.
				showTrucks(hsCodePresenter.getTruckMap(), false);
			}
		});
	}

	@Override
	public void initInjector() {
		getActivityComponent().inject(this);
	}

	@Override
	public void initPresenter() {
		setPresenter(hsCodePresenter);
		hsCodePresenter.setView(this);
	}

	@Override
	public void setLoading(boolean multipleTrucks) {
		// Only the switch-truck button is affected: it is shown when multipleTrucks is true and
		// removed from layout (GONE) otherwise.
		int visibility = multipleTrucks ? View.VISIBLE : View.GONE;
		switchTruckButton.setVisibility(visibility);
		VdsAgent.onSetViewVisibility(switchTruckButton, visibility);
	}

	@Override
	public void showTrucks(final LongSparseArray<String> trucks, final boolean isRegister) {
		// A null or empty map shows nothing, so a dialog with zero rows never appears.
		if (trucks == null || trucks.size() == 0) {
			return;
		}
		// Labels are copied in the map's index order, and LongSparseArray keeps keys sorted
		// ascending, so keys {7:"A", 3:"B"} give rows "B","A" and tapping row 1 sends setTruck(7,
		// "A").
		String[] plates = new String[trucks.size()];
		for (int i = 0; i < trucks.size(); i++) {
			plates[i] = trucks.valueAt(i);
		}
		// With isRegister true, back presses and outside taps can't dismiss the dialog, so the
		// driver has to pick a truck.
		new AlertDialog.Builder(this)
				.setTitle(R.string.please_select_truck_first)
				.setCancelable(!isRegister)
				.setItems(plates, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						hsCodePresenter.setTruck(trucks.keyAt(which), trucks.valueAt(which));
					}
				})
				.show();
	}

	@Override
	public void showDialog(String code) {
		// Puts the code string into the code text view; no dialog is opened here.
		codeView.setText(code);
	}

	@Override
	public void showPlate(String driverName, String plate) {
		driverView.setText(driverName);
		plateView.setText(plate);
	}

	@Override
	public void showEmpty() {
		// Makes both code images visible together; nothing in this class hides them again.
		int visibility = View.VISIBLE;
		qrView.setVisibility(visibility);
		VdsAgent.onSetViewVisibility(qrView, visibility);
		barcodeView.setVisibility(visibility);
		VdsAgent.onSetViewVisibility(barcodeView, visibility);
	}

	@Override
	public ImageView getPhotoView() {
		// Hands the barcode view to the presenter; getQrView and getImageView both return the same
		// QR view.
		return barcodeView;
	}

	@Override
	public ImageView getQrView() {
		return qrView;
	}

	@Override
	public void showRetry() {
		// Only reveals the countdown text; its content comes from showCountdown.
		countdownView.setVisibility(View.VISIBLE);
		VdsAgent.onSetViewVisibility(countdownView, View.VISIBLE);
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
	public void showError(String error) {
		showStatusDialog(StatusDialog.StatusType.ERROR, error, null);
	}

	@Override
	public void showLoading(String msg) {
		// initProgressDialog prepares the progressDialog field, so it must run before show().
		initProgressDialog(msg);
		progressDialog.show();
	}

	@Override
	public void hideLoading() {
		// progressDialog is null until showLoading has run once, hence the check.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void showMessage(String msg) {
		showToastMessage(msg);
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
		// Reuses the base activity's single status dialog, resetting type, message and dismiss
		// listener before each show.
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
		return isNetworkConnected();
	}
}
