/*
 * Abstract base for a QR-scanning screen built on MyCaptureActivity. onCreate calls initView,
 * initData, setupView and startLogic in that order after the superclass, leaving initData and
 * startLogic as hooks for subclasses. Every way back, whether the toolbar home item, the back key
 * or the back view, goes through a confirmation dialog whose positive choice finishes with
 * RESULT_CANCELED. It also toggles the flashlight and keeps at most one status dialog referenced
 * at a time.
 */
package com.galsatec.comm.scan;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.galsatec.comm.R;
import com.galsatec.comm.ui.base.RxManage;
import com.galsatec.comm.view.StatusDialog;

public abstract class BaseQuickHsScanActivity extends MyCaptureActivity {
	public static final String TAG = "BaseScanActivity";
	public LoaderManager lm;
	protected TextView flashStatus;
	protected LinearLayout flashView;
	protected RxManage mRxManage;

	protected boolean isOpenLight = false;

	protected ImageView backView;
	protected View controllerViewBox;
	private StatusDialog statusDialog;
	protected int mainColor;
	int white;

	protected ImageView qrIv;
	protected TextView qrTv;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
		setupView();
		startLogic();
	}


	@Override
	public void setContentView() {
		// Views looked up in initView are searched in the layout set here.
		setContentView(R.layout.activity_quick_hs_scanner);
	}

	protected void initView() {
		backView = (ImageView) findViewById(R.id.back);
		flashView = (LinearLayout) findViewById(R.id.flashView);
		flashStatus = (TextView) findViewById(R.id.flash_status);

		controllerViewBox = findViewById(R.id.scan_controller_view);


		qrTv = (TextView) findViewById(R.id.tv_qr);
		qrIv = (ImageView) findViewById(R.id.iv_qr);



		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		flashView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onToggleFlash();
			}
		});
	}

	protected void initData() {

	}

	protected void setupView() {
		// mRxManage is created here, so onDestroy relies on setupView having run.
		lm = LoaderManager.getInstance(this);
		mRxManage = new RxManage();
		white = ContextCompat.getColor(this, android.R.color.white);
		mainColor = ContextCompat.getColor(this, R.color.default_scan);

		// Fixes the inherited scanType to the MOBILE_QH_QR_CODE name and applies the matching
		// barcode formats.
		scanType = ScanCodeType.MOBILE_QH_QR_CODE.name();
		switchBarcodeFormats(scanType);
	}

	protected StatusDialog getStatusDialog() {
		// Builds a fresh dialog on every call; any one still showing is closed first so dialogs
		// never stack.
		if (statusDialog != null && statusDialog.isShowing()) { // 判断弹框存着并且在显示，就先关闭
			statusDialog.dismiss();
		}
		statusDialog = new StatusDialog(getContext());
		return statusDialog;
	}

	protected void dismissStatusDialog() {
		if (statusDialog != null) {
			statusDialog.dismiss();
		}
	}

	protected void startLogic() {

	}

	public void showStatusDialog(StatusDialog.StatusType statusType, String info, DialogInterface.OnDismissListener listener) {
		// Replaces any visible status dialog, then shows the new one with the given type, text and
		// dismiss listener.
		getStatusDialog().setStuteType(statusType).setMsgInfo(info).setDismissListener(listener).show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Does not call super, so back never closes the screen directly; the dialog is
		// non-cancelable, leaving only its buttons, and the negative one just closes it.
		new MaterialDialog.Builder(this)
			.theme(Theme.LIGHT)
			.content(getString(R.string.alert_doing_handshake))
			.negativeText(R.string.not_now)
			.positiveText(R.string.back)
			.onPositive(new MaterialDialog.SingleButtonCallback() {
				@Override
				public void onClick(MaterialDialog dialog, DialogAction which) {
					onFailedExit();
				}
			})
			.cancelable(false)
			.show();
	}

	public void onToggleFlash() {
		// isOpenLight starts false, so the first tap turns the light on; the label changes before
		// the inherited flash call.
		if (isOpenLight) {
			isOpenLight = false;
			flashStatus.setText(R.string.qrcode_off_light);
			offFlash();
		} else {
			isOpenLight = true;
			flashStatus.setText(R.string.qrcode_on_light);
			onFlash();
		}
	}

	protected void onFailedExit() {
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down is handled, so holding back does not open one dialog per repeat.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mRxManage.clear();
	}

	public Context getContext() {
		return this;
	}
}
