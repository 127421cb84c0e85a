/*
 * Base scanning screen with four mode buttons: QR code, barcode, multiple barcodes and OCR.
 * Clicking one of the first three replaces currentController with a new inner controller whose
 * onSelected highlights its own button, switches the scan view's mode and calls the matching
 * onSwitchTo hook; the OCR button only calls onOcrSelected. Each decoded result pauses the camera
 * and is routed by the current controller to handleQrCode, handleBarCode or handleMultiBarcode.
 * The scan delegate follows the activity lifecycle, and status dialogs, loaders and a timed result
 * banner are offered to subclasses.
 */
package com.galsatec.comm.ui.scan;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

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
import com.zzbar.core.QrtButtonControl;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseScanWithControlActivity extends AppCompatActivity implements QRCodeView.ScanCallback {

  protected final static String TAG = BaseScanWithControlActivity.class.getSimpleName();
  private QrScanDelegate mQrScanDelegate;
  private StatusDialog statusDialog;
  protected QrtButtonControl qrCodeButtonControl;
  protected QrtButtonControl barCodeButtonControl;
  protected QrtButtonControl multiCodeButtonControl;
  protected QrtButtonControl ocrButtonControl;
  protected View controllerViewBox;
  protected View inviteView;
  protected View multipleResultLayout;
  protected TextView tvScanResult;
  protected TextView tvLastScan;
  protected TextView tvOrderResult;
  protected TextView tvNext;
  protected Controller currentController;

  protected RxManage mRxManage;

  public LoaderManager lm;

  public Context getContext() {
    return this;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_scan_with_control);
    mQrScanDelegate = new QrScanDelegate(this);
    mQrScanDelegate.setCallback(this);

    // The QR controller is built before the buttons are bound; unlike the barcode controllers, its
    // constructor does not call onSelected, which reads button fields that are still null at this
    // point.
    currentController = new QrController(getContext());

    lm = getSupportLoaderManager();
    mRxManage = new RxManage();

    setupView();
    initButtonControl();
  }

  private void initButtonControl() {
    qrCodeButtonControl = (QrtButtonControl) findViewById(R.id.qrcodeView);
    barCodeButtonControl = (QrtButtonControl) findViewById(R.id.barcodeView);
    multiCodeButtonControl = (QrtButtonControl) findViewById(R.id.mulBarcodeView);
    ocrButtonControl = (QrtButtonControl) findViewById(R.id.ocrView);
    // Each click builds a new controller rather than reusing the earlier one, then applies its
    // mode.
    qrCodeButtonControl.setOnClickListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View v) {
        VdsAgent.onClick(this, v);
        currentController = new QrController(getContext());
        currentController.onSelected();
      }
    });

    barCodeButtonControl.setOnClickListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View v) {
        VdsAgent.onClick(this, v);
        currentController = new BarController(getContext());
        currentController.onSelected();
      }
    });

    multiCodeButtonControl.setOnClickListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View v) {
        VdsAgent.onClick(this, v);
        currentController = new BarcodeMultiController(getContext());
        currentController.onSelected();
      }
    });

    ocrButtonControl.setOnClickListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View v) {
        VdsAgent.onClick(this, v);
        onOcrSelected();
      }
    });

    // The simulated click selects QR mode on start, replacing the controller from onCreate with
    // one whose onSelected now finds all four buttons bound.
    qrCodeButtonControl.performClick();
  }


  public void onOcrSelected() {

  }

  /**
   * 初始化界面
   */
  protected void setupView() {
    controllerViewBox = findViewById(R.id.scan_controller_view);
    tvScanResult = (TextView) findViewById(R.id.tv_scan_result);
    tvLastScan = (TextView) findViewById(R.id.tv_last_scan);
    inviteView = findViewById(R.id.inviteView);
    multipleResultLayout = findViewById(R.id.multiple_view);
    tvOrderResult = (TextView) findViewById(R.id.tv_order);
    tvNext = (TextView) findViewById(R.id.tv_next);
    // The next-step label forwards clicks to onClickNextStep, an empty hook for subclasses.
    tvNext.setText(R.string.next_step);
    tvNext.setOnClickListener(new View.OnClickListener() {
      @Override @Instrumented public void onClick(View v) {
        VdsAgent.onClick(this, v);
        onClickNextStep(v);
      }
    });
  }

    /**
     * Shows the OCR mode button.
     */
    public void enableOcrMode() {
        ocrButtonControl.setVisibility(View.VISIBLE);
    }

  /**
   * 逻辑执行
   */
  protected void startLogic() {

  }

  protected void onClickNextStep(View v) {

  }

  @Override protected void onStart() {
    super.onStart();
    mQrScanDelegate.startScan();
  }

  @Override protected void onResume() {
    super.onResume();
    // Re-applies the selected mode's button highlight and scan mode whenever the screen returns to
    // the foreground.
    currentController.onSelected();

  }

  @Override protected void onStop() {
    super.onStop();
    mQrScanDelegate.stopScan();
  }

  @Override protected void onDestroy() {
    super.onDestroy();

    mQrScanDelegate.release();
    mRxManage.clear();
  }

  @Override
  public void onScanQRCodeSuccess(ScanResult result) {
    Log.i(TAG, "result:" + result);
    // On the handled branch below scanning stays paused; only the failure branch restarts the
    // preview, so success handlers must restart it themselves, as BarController does after 1500
    // ms.
    mQrScanDelegate.pauseScan();

    if (currentController != null) {//如果不为空
      boolean resultCheck = ScanResultChecker.isValid(result);
      // The outcome depends on both mode and checker. For a QrController, a result the checker
      // rejects fails; for the other controllers the test is inverted, so an accepted result fails
      // and a rejected one is handled. Example: with BarController and isValid true, scanFailed
      // runs and the preview restarts after 1000 ms; with isValid false the content goes to
      // handleBarCode.
      if ((currentController instanceof QrController && !resultCheck) || !(currentController instanceof QrController) && resultCheck) {
        currentController.scanFailed();
        restartPreviewAfterDelay(1000L);

      } else {
        currentController.handleCode(result.getContent());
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
    // A still-showing dialog is dismissed and a new one created on every call, keeping the field
    // on the latest for dismissStatusDialog.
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
   * 显示扫描对话框
   */
  public void showStatusDialog(StatusDialog.StatusType stuteType, String msgInfo,
      DialogInterface.OnDismissListener dismissListener) {
    getStatusDialog().setStuteType(stuteType)
        .setMsgInfo(msgInfo)
        .setDismissListener(dismissListener)
        .show();
  }

  /**
   * 显示扫描结果
   */
  protected void showScanResult(String content) {
    // The banner is shown in onStart, which runs when subscribe is called, and hidden in
    // onCompleted once the empty source completes after the one-second delay; observeOn moves that
    // completion onto the main thread so the view can be touched. Errors are ignored, and onNext
    // never fires for an empty source.
    Observable.empty()
        .delay(1, TimeUnit.SECONDS)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Object>() {
          @Override public void onCompleted() {
            tvScanResult.setVisibility(View.GONE);
          }

          @Override public void onError(Throwable e) {

          }

          @Override public void onNext(Object aVoid) {

          }

          @Override public void onStart() {
            tvScanResult.setVisibility(View.VISIBLE);
            tvScanResult.setText(content);
          }
        });
  }

  /**
   * 请求loader
   */
  protected void requestLoader(int loaderId, LoaderManager.LoaderCallbacks callBacks) {
    // The first request for an id creates the loader; later ones restart it so the given callbacks
    // receive a fresh load.
    Loader loader = lm.getLoader(loaderId);
    if (loader == null) {
      lm.initLoader(loaderId, null, callBacks);
    } else {
      lm.restartLoader(loaderId, null, callBacks);
    }
  }

  /**
   * The handle hooks receive content from the matching controller; the onSwitchTo hooks run at the
   * end of each controller's onSelected.
   */
  protected abstract void handleQrCode(String content);//统一的接口
  protected abstract void handleMultiBarcode(String content);//统一的接口
  protected abstract void handleBarCode(String content);//统一的接口
  protected abstract void onSwitchToQrCode();//统一的接口
  protected abstract void onSwitchToBarCode();//统一的接口
  protected abstract void onSwitchToMultiBarCode();//统一的接口
  protected abstract void onSwitchToOcrCode();//统一的接口

  /**
   * Default-mode controller: its constructor sets the QR warning but leaves selection to the
   * caller.
   */
  public class QrController extends Controller {
    public QrController(Context context) {
      super(context);

      setWarning(getString(R.string.hs_scan_failed));
    }

    @Override void onSelected() {
      qrCodeButtonControl.setSelected(true);
      barCodeButtonControl.setSelected(false);
      multiCodeButtonControl.setSelected(false);
      ocrButtonControl.setSelected(false);
      // The scan view enters QR mode before the subclass hook runs, so onSwitchToQrCode runs with
      // the new mode already active.
      mQrScanDelegate.getScanView().startQrMode();
      onSwitchToQrCode();
    }

    @Override void handleCode(String results) {
      handleQrCode(results);
    }
  }

  /**
   * Selects itself from its constructor, so it may only be built after initButtonControl has bound
   * the buttons.
   */
  public class BarController extends Controller {
    public BarController(Context context) {
      super(context);
      setWarning(getString(R.string.search_scan_failed));
      onSelected();
    }

    @Override void onSelected() {
      qrCodeButtonControl.setSelected(false);
      barCodeButtonControl.setSelected(true);
      multiCodeButtonControl.setSelected(false);
      ocrButtonControl.setSelected(false);
      mQrScanDelegate.getScanView().startBarcodeMode();
      onSwitchToBarCode();
    }

    @Override void handleCode(String results) {
      handleBarCode(results);
      // onScanQRCodeSuccess left the preview paused, so scanning resumes 1500 ms after the content
      // is handed to the subclass.
      restartPreviewAfterDelay(1500L);
    }
  }

  /**
   * Uses the same barcode scan mode as BarController and differs in warning, highlighted button
   * and target hook; its handleCode leaves the preview paused for handleMultiBarcode to restart.
   */
  public class BarcodeMultiController extends Controller {
    public BarcodeMultiController(Context context) {
      super(context);
      setWarning(getString(R.string.multiple_scan_failed));
      onSelected();
    }

    @Override void onSelected() {
      qrCodeButtonControl.setSelected(false);
      barCodeButtonControl.setSelected(false);
      multiCodeButtonControl.setSelected(true);
      ocrButtonControl.setSelected(false);
      mQrScanDelegate.getScanView().startBarcodeMode();
      onSwitchToMultiBarCode();
    }

    @Override void handleCode(String results) {
      handleMultiBarcode(results);
    }
  }

  /**
   * Highlights the OCR button and calls onSwitchToOcrCode without changing the scan view's mode;
   * any content it is given is ignored.
   */
  public class OcrController extends Controller {
    public OcrController(Context context) {
      super(context);
      setWarning(getString(R.string.multiple_scan_failed));
      onSelected();
    }

    @Override void onSelected() {
      qrCodeButtonControl.setSelected(false);
      barCodeButtonControl.setSelected(false);
      multiCodeButtonControl.setSelected(false);
      ocrButtonControl.setSelected(true);
      onSwitchToOcrCode();
    }

    @Override void handleCode(String results) {

    }
  }

  /**
   * The delay is in milliseconds and is passed straight to the scan view.
   */
  public void restartPreviewAfterDelay(Long delayMillis) {
    mQrScanDelegate.getScanView().restartPreviewDelay(delayMillis);
  }

  protected void onFailedExit() {
    // RESULT_CANCELED lets the calling activity see that the screen closed without a result.
    setResult(RESULT_CANCELED);
    finish();
  }

  /**
   * TitleBar事件处理
   */
  @Override
  @Instrumented
  public boolean onOptionsItemSelected(MenuItem item) {
    VdsAgent.onOptionsItemSelected(this, item);
    // Home finishes the activity directly, with no confirmation, and the item is still passed on
    // to super.
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    boolean result;
    result = super.onOptionsItemSelected(item);
    VdsAgent.handleClickResult(new Boolean(result));
    return result;
  }
}
