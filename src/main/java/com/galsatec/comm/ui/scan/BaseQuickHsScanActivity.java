/*
 * Base QR scanning screen that runs one fixed QR-mode controller. onCreate builds the scan
 * delegate first, then calls initData, setupView and startLogic in that order, so subclass
 * overrides of these hooks can rely on the delegate already existing. The activity lifecycle
 * starts, stops and releases scanning. Each decoded result pauses the camera and is checked, and
 * valid content reaches the subclass's handleQrCode. Backing out, by key or by the home button,
 * goes through a confirmation dialog that finishes with RESULT_CANCELED.
 */
package com.galsatec.comm.ui.scan;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.core.content.ContextCompat;
import androidx.loader.content.Loader;
import androidx.appcompat.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.galsatec.comm.R;
import com.galsatec.comm.ui.base.RxManage;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.StatusDialog;
import com.zzbar.ScanResult;
import com.zzbar.ScanResultChecker;
import com.zzbar.core.QRCodeView;
import com.zzbar.core.QrScanDelegate;

public abstract class BaseQuickHsScanActivity extends AppCompatActivity implements QRCodeView.ScanCallback{
  public static final String TAG = "BaseScanActivity";
  private QrScanDelegate mQrScanDelegate;
  private StatusDialog statusDialog;
  protected View controllerViewBox;
  protected ImageView qrIv;
  protected TextView qrTv;

  protected Controller currentController;

  protected RxManage mRxManage;
  public LoaderManager lm;
  int white;
  protected int mainColor;
  DisplayMetrics metrics;

  public Context getContext() {
    return this;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_quick_hs_scanner);
    // The delegate must exist before initData runs, because the controller built there calls
    // getScanView() on it straight away.
    mQrScanDelegate = new QrScanDelegate(this);
    mQrScanDelegate.setCallback(this);


    initData();
    setupView();
    startLogic();
  }

  @Override protected void onStart() {
    super.onStart();
    mQrScanDelegate.startScan();
  }

  @Override protected void onResume() {
    super.onResume();
    // Re-enters QR mode each time the screen returns to the foreground, since initData selected it
    // only once.
    currentController.onSelected();
  }

  @Override protected void onStop() {
    super.onStop();
    mQrScanDelegate.stopScan();
  }

  @Override protected void onDestroy() {
    super.onDestroy();

    mQrScanDelegate.release();
    // Clears the RxManage created in initData once the delegate has been released.
    mRxManage.clear();
  }

  /**
   * 逻辑执行
   */
  protected void startLogic() {

  }

  /**
   * 初始化数据
   */
  protected void initData() {
    lm = getSupportLoaderManager();
    mRxManage = new RxManage();

    white = ContextCompat.getColor(this, android.R.color.white);
    mainColor = ContextCompat.getColor(this, R.color.default_scan);

    // Anonymous controller: selecting it switches the scan view to QR mode, and any content it is
    // given goes straight to handleQrCode.
    currentController = new Controller(this) {
      @Override void onSelected() {
        mQrScanDelegate.getScanView().startQrMode();
      }

      @Override void handleCode(String results) {
        handleQrCode(results);
      }
    };
    // Warning text set on the controller; scanFailed is called on this same controller for results
    // the checker rejects.
    currentController.setWarning(getString(R.string.hs_scan_failed));
    currentController.onSelected();
  }


  /**
   * 初始化界面
   */
  protected void setupView() {
    controllerViewBox = findViewById(R.id.scan_controller_view);
    qrTv = (TextView) findViewById(R.id.tv_qr);
    qrIv = (ImageView) findViewById(R.id.iv_qr);
  }

  @Override
  public void onScanQRCodeSuccess(ScanResult scanResult) {
    Log.i(TAG, "result:" + scanResult);
    // While the most recent status dialog is on screen, new results are dropped without pausing or
    // restarting anything, so the dialog for one result is not interrupted by the next.
    if(statusDialog != null && statusDialog.isShowing()){
      return;
    }
    mQrScanDelegate.pauseScan();
    // The preview is scheduled to restart 3000 ms later whether the result passes or fails, so
    // handleQrCode does not have to restart it.
    mQrScanDelegate.getScanView().restartPreviewDelay(3000L);
    if (currentController != null) {
      boolean resultCheck = ScanResultChecker.isValid(scanResult);
      if (!resultCheck) {
        currentController.scanFailed();
      } else {
        currentController.handleCode(scanResult.getContent());
      }
    }
  }

  @Override public void onScanQRCodeOpenCameraError() {
    ToastUtils.show(this, getString(R.string.msg_camera_framework_bug), Toast.LENGTH_LONG);
  }

  /**
   * 获取显示框
   */
  protected StatusDialog getStatusDialog() {
    // Any dialog still showing is dismissed and then replaced, so the field always points at the
    // latest dialog, which onScanQRCodeSuccess and dismissStatusDialog rely on.
    if (statusDialog != null) {
      if (statusDialog.isShowing()) {
        statusDialog.dismiss();
      }
    }
    statusDialog = new StatusDialog(getContext());
    return statusDialog;
  }

  /**
   * 关闭显示框
   */
  protected void dismissStatusDialog() {
    if (statusDialog != null) {
      statusDialog.dismiss();
    }
  }

  /**
   * 显示对话框
   */
  public void showStatusDialog(StatusDialog.StatusType stuteType, String msgInfo,
      DialogInterface.OnDismissListener dismissListener) {
    // Each call builds a fresh dialog through getStatusDialog before setting its type, message and
    // dismiss listener and showing it.
    getStatusDialog().setStuteType(stuteType)
        .setMsgInfo(msgInfo)
        .setDismissListener(dismissListener)
        .show();
  }

  /**
   * 请求loader
   */
  protected void requestLoader(int loaderId, LoaderManager.LoaderCallbacks mCallBacks) {
    Loader loader = lm.getLoader(loaderId);
    // The first request for an id creates the loader; later requests restart it so the given
    // callbacks receive a fresh load.
    if (loader == null) {
      lm.initLoader(loaderId, null, mCallBacks);
    } else {
      lm.restartLoader(loaderId, null, mCallBacks);
    }
  }

  /**
   * TitleBar事件处理
   */
  @Override
  @Instrumented
  public boolean onOptionsItemSelected(MenuItem item) {
    // The VdsAgent calls pass the GrowingIO agent the selected item and then the boolean outcome.
    VdsAgent.onOptionsItemSelected(this, item);
    boolean result;
    if (item.getItemId() == android.R.id.home) {
      // Home goes through the same confirmation dialog as Back instead of finishing directly.
      onBackPressed();
      VdsAgent.handleClickResult(new Boolean(true));
      return true;
    }
    result = super.onOptionsItemSelected(item);
    VdsAgent.handleClickResult(new Boolean(result));
    return result;
  }

  @Override
  public void onBackPressed() {
      // The dialog cannot be cancelled by touch or Back; only the positive button has a handler,
      // leading to onFailedExit, so the negative button leaves the activity open.
      new MaterialDialog.Builder(this).theme(Theme.LIGHT)
          .content(getString(R.string.alert_doing_handshake))
          .negativeText(R.string.not_now)
          .positiveText(R.string.back)
          .onPositive((dialog, which) -> onFailedExit())
          .cancelable(false)
          .show();
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only the first press is handled here; repeats from a held key fall through to default
    // handling. Returning true consumes the press, so the default back behaviour does not also
    // finish the activity.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      onBackPressed();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  protected void onFailedExit() {
    // RESULT_CANCELED lets the calling activity see that the screen closed without producing a
    // result.
    setResult(RESULT_CANCELED);
    finish();
  }

  /**
   * Receives the content of results ScanResultChecker accepted; the preview is already scheduled
   * to restart 3 s later.
   */
  protected abstract void handleQrCode(String content);

  /**
   * Lets callers restart the preview after their own delay, in milliseconds.
   */
  public void restartPreviewAfterDelay(Long delayMS) {
    mQrScanDelegate.getScanView().restartPreviewDelay(delayMS);
  }
}
