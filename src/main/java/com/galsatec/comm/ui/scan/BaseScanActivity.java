/*
 * Builds a scanner screen on top of CaptureActivity that switches among three modes (QR code,
 * single barcode, multiple barcodes) and sends each decoded result to that mode's abstract
 * handler. initData creates one Controller per mode, and mController points at the active one.
 * onClick moves that pointer and calls onSelected, which resets the other two tabs, sets the hint,
 * resizes the framing rectangle and tells the subclass about the switch. onCreate must run
 * initData before setupView and startLogic, because onResume and the controllers read the fields
 * and views those steps set.
 */
package com.galsatec.comm.ui.scan;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.core.content.ContextCompat;
import androidx.loader.content.Loader;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.CaptureActivity;
import com.galsatec.comm.R;
import com.galsatec.comm.ui.base.RxManage;
import com.galsatec.comm.view.StatusDialog;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 基础扫码活动
 * <ol>
 * <li>加入二/条/多条三个码的切换。
 * <ul>
 * <li>点击可是切换
 * <li>点击后生效
 * <li>抛出切换结果
 * <li>提供错误提示信息
 * </ul>
 * </li>
 * <li>加入扫描结果提示
 * </li>
 * </ol>
 */
public abstract class BaseScanActivity extends CaptureActivity implements View.OnClickListener {
    public static final String TAG = "BaseScanActivity";
    /**
     * Support loader manager set in initData; requestLoader goes through it.
     */
    public LoaderManager lm;
    /**
     * Read in onCreate; each controller sizes the framing rectangle from its widthPixels, so it
     * must be set before any onSelected call.
     */
    DisplayMetrics metrics;
    protected ImageView qrIv, barIv, mulBarIv;
    protected TextView qrTv, barTv, mulBarTv;
    protected View controllerViewBox;
    protected View qrViewBox, barViewBox, mulBarViewBox;
    protected TextView tvScanResult, tvLastScan;
    protected View inviteView;
    protected View multipleResultLayout;
    protected TextView tvNext, tvOrderResult;
    protected RxManage mRxManage;
    protected QrController mQrController;
    protected BarController mBarController;
    protected BarcodeMultiController mMultiController;

    /**
     * Active mode: it starts as mQrController, onClick replaces it, and onHandleCodeResult checks
     * the result's format against it and dispatches to it.
     */
    protected Controller mController;

    /**
     * Color for the selected tab's text and for the viewfinder; unselected tabs go back to white.
     */
    protected int mainColor;
    int white;
    /**
     * Only the latest dialog is kept here; getStatusDialog dismisses a showing one before
     * replacing it.
     */
    private StatusDialog statusDialog;

    public Context getContext() {
        return this;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_scanner;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        metrics = getResources().getDisplayMetrics();


        // Order matters: controllers and colors first, then views and click listeners, then the
        // subclass hook.
        initData();
        setupView();
        startLogic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the viewfinder color, framing rectangle and tab highlight are
        // re-applied for whichever mode mController holds.
        getViewfinderView().setMainColor(mainColor);
        mController.onSelected();

    }

    /**
     * Empty hook for subclasses; it runs after all views are bound.
     */
    protected void startLogic() {
    }

    protected void initData() {
        lm = getSupportLoaderManager();
        mRxManage = new RxManage();
        white = ContextCompat.getColor(this, android.R.color.white);
        mainColor = ContextCompat.getColor(this, R.color.default_scan);
        mQrController = new QrController();
        mBarController = new BarController();
        mMultiController = new BarcodeMultiController();
        // QR is the default mode until the user taps another tab.
        mController = mQrController;
    }

    protected void setupView() {
        controllerViewBox = findViewById(R.id.scan_controller_view);

        qrTv = (TextView) findViewById(R.id.tv_qr);
        barTv = (TextView) findViewById(R.id.tv_bar);
        mulBarTv = (TextView) findViewById(R.id.tv_mulBar);

        qrIv = (ImageView) findViewById(R.id.iv_qr);
        barIv = (ImageView) findViewById(R.id.iv_bar);
        mulBarIv = (ImageView) findViewById(R.id.iv_mulBar);

        qrViewBox = findViewById(R.id.qrcodeView);
        qrViewBox.setOnClickListener(this);
        barViewBox = findViewById(R.id.barcodeView);
        barViewBox.setOnClickListener(this);
        mulBarViewBox = findViewById(R.id.mulBarcodeView);
        mulBarViewBox.setOnClickListener(this);
        tvScanResult = (TextView) findViewById(R.id.tv_scan_result);
        tvLastScan = (TextView) findViewById(R.id.tv_last_scan);

        inviteView = findViewById(R.id.inviteView);
        multipleResultLayout = findViewById(R.id.multiple_view);
        tvOrderResult = (TextView) findViewById(R.id.tv_order);
        tvNext = (TextView) findViewById(R.id.tv_next);
        tvNext.setText(R.string.next_step);
        // Taps on the next-step label are forwarded to onClickNextStep.
        tvNext.setOnClickListener(nextOnClicListener);
    }

    private android.view.View.OnClickListener nextOnClicListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onClickNextStep(v);
        }
    };

    /**
     * Empty by default; subclasses override it to act on the next-step tap.
     */
    protected void onClickNextStep(View view) {

    }

    @Override
    protected void onHandleCodeResult(String result, BarcodeFormat barcodeFormat) {

        // Since && binds tighter than ||, this means QR mode accepts only QR_CODE and the two
        // barcode modes accept anything but QR_CODE. For example, a CODE_128 read while in QR mode
        // shows the QR warning toast and restarts the preview with a delay of 2500, and no handler
        // is called.
        if (mController instanceof QrController && BarcodeFormat.QR_CODE != barcodeFormat
                || !(mController instanceof QrController) && BarcodeFormat.QR_CODE == barcodeFormat) {
            mController.scanFailed();
            restartPreviewAfterDelay(2500);
            return;
        }

        // handleCode forwards to the abstract handler that matches the active mode.
        if (mController != null)
            mController.handleCode(result);

    }


    /**
     * These receive only results that passed the format check in onHandleCodeResult.
     */
    protected abstract void handleQrCode(String result);

    protected abstract void handleBarCode(String result);

    protected abstract void handleMultiBarcode(String result);

    /**
     * Called last in each controller's onSelected, after the hint and framing rectangle are
     * updated.
     */
    protected abstract void onSwitchToQrCode();

    protected abstract void onSwitchToBarCode();

    protected abstract void onSwitchToMultiBarCode();

    @Override
    public void onClick(View v) {
        // An id outside the three tabs leaves mController as it was, but onSelected still runs and
        // re-applies the current mode.
        int id = v.getId();
        if (id == R.id.qrcodeView) {
            mController = mQrController;
        } else if (id == R.id.barcodeView) {
            mController = mBarController;
        } else if (id == R.id.mulBarcodeView) {
            mController = mMultiController;
        }
        mController.onSelected();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases whatever work was registered with RxManage when the screen goes away.
        mRxManage.clear();
    }

    /**
     * Each call returns a fresh dialog; a previous one that is still showing is dismissed first,
     * so only one is ever visible.
     */
    protected StatusDialog getStatusDialog() {
        if (statusDialog != null && statusDialog.isShowing()) {
            statusDialog.dismiss();
        }
        statusDialog = new StatusDialog(getContext());
        return statusDialog;
    }
    protected void dismissStatusDialog() {
        if (statusDialog != null) statusDialog.dismiss();
    }

    public void showStatusDialog(StatusDialog.StatusType status, String msgInfo, DialogInterface.OnDismissListener cancelListener) {
        // Builder chain: sets status, message and dismiss listener on a new dialog, then shows it.
        getStatusDialog().setStuteType(status).setMsgInfo(msgInfo).setDismissListener(cancelListener).show();
    }
    protected void showScanResult(final String result) {

        // onStart runs on the calling thread, so the label shows at once and the caller must be on
        // the main thread. The empty observable completes after a 1-second delay, and onCompleted
        // hides the label on the main thread. Overlapping calls each start their own timer, and
        // each timer hides the label when it ends.
        Observable.empty().delay(1, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        tvScanResult.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onStart() {
                        tvScanResult.setVisibility(View.VISIBLE);
                        tvScanResult.setText(result);
                    }
                });
    }


    /**
     * First request for an id calls initLoader, later ones call restartLoader so the callbacks run
     * again on new data; no arguments Bundle is ever passed.
     */
    protected void requestLoader(int id, LoaderManager.LoaderCallbacks callbacks){
        Loader mLoader = lm.getLoader(id);
        if(mLoader==null){
            lm.initLoader(id,null, callbacks);
        }else{
            lm.restartLoader(id, null,callbacks);
        }
    }

    /**
     * Per-mode state: the highlighted tab icon, the toast text for a format mismatch and the hint
     * shown over the viewfinder.
     */
    public abstract class Controller {
        int selectIcon;
        String warning;
        String hintText;

        public int getSelectIcon() {
            return selectIcon;
        }

        public void setSelectIcon(int selectIcon) {
            this.selectIcon = selectIcon;
        }

        public String getWarning() {
            return warning;
        }

        public void setWarning(String warning) {
            this.warning = warning;
        }

        public String getHintText() {
            return hintText;
        }

        public void setHintText(String hintText) {
            this.hintText = hintText;
        }

        abstract void onSelected();

        abstract void onUnSelected();

        abstract void handleCode(String result);

        /**
         * Shows this mode's warning as a long toast; onHandleCodeResult calls it when the code
         * format does not fit the mode.
         */
        public void scanFailed() {
            Toast.makeText(BaseScanActivity.this, warning, Toast.LENGTH_LONG).show();
        }
    }

    public class BarcodeMultiController extends Controller {

        public BarcodeMultiController() {
            setSelectIcon(R.drawable.ic_multiple_barcode_focus);
            setWarning(getString(R.string.multiple_scan_failed));
            setHintText(getString(R.string.scan_barcode_hint));
        }

        @Override
        void onSelected() {
            // The other tabs are reset before this one is highlighted, so exactly one tab looks
            // selected.
            mBarController.onUnSelected();
            mQrController.onUnSelected();
            mulBarIv.setImageResource(getSelectIcon());
            mulBarTv.setTextColor(mainColor);
            BaseScanActivity.this.setHintText(getHintText());
            // 中间扫码框的大小
            int width = (int) (metrics.widthPixels * 0.7);
            int height = (int) (width * 0.6);
            setManualFramingRect(width, height);
            onSwitchToMultiBarCode();
        }

        @Override
        void onUnSelected() {
            mulBarIv.setImageResource(R.drawable.ic_multiple_barcode);
            mulBarTv.setTextColor(white);
        }

        @Override
        void handleCode(String result) {
            handleMultiBarcode(result);
        }
    }

    public class BarController extends Controller {
        public BarController() {
            setSelectIcon(R.drawable.ic_barcode_focus);
            setWarning(getString(R.string.search_scan_failed));
            setHintText(getString(R.string.scan_barcode_hint));
        }

        @Override
        void onSelected() {
            mQrController.onUnSelected();
            // Same reset-then-highlight order as the other modes.
            mMultiController.onUnSelected();
            barIv.setImageResource(getSelectIcon());
            barTv.setTextColor(mainColor);
            BaseScanActivity.this.setHintText(getHintText());
            // 中间扫码框的大小
            int width = (int) (metrics.widthPixels * 0.7);
            // Same wide 0.7 by 0.6 frame as multi-barcode mode: 1080 pixels wide gives 756 by 453.
            int height = (int) (width * 0.6);
            setManualFramingRect(width, height);
            onSwitchToBarCode();
        }

        @Override
        void onUnSelected() {
            barIv.setImageResource(R.drawable.ic_barcode);
            barTv.setTextColor(white);
        }

        @Override
        void handleCode(String result) {
            handleBarCode(result);
        }
    }

    public class QrController extends Controller {

        public QrController() {
            setSelectIcon(R.drawable.ic_qr_focus);
            setWarning(getString(R.string.hs_scan_failed));
            setHintText(getString(R.string.scan_qr_hint));
        }

        @Override
        void onSelected() {
            mBarController.onUnSelected();
            mMultiController.onUnSelected();
            qrIv.setImageResource(getSelectIcon());
            qrTv.setTextColor(mainColor);
            BaseScanActivity.this.setHintText(getHintText());
            // 中间扫码框的大小
            int width = (int) (metrics.widthPixels * 0.7);
            // QR frame is square: 1080 pixels wide gives 756 by 756.
            int height = (int) (width * 1);
            setManualFramingRect(width, height);
            onSwitchToQrCode();
        }

        @Override
        void onUnSelected() {
            qrIv.setImageResource(R.drawable.ic_qr);
            qrTv.setTextColor(white);
        }

        @Override
        void handleCode(String result) {
            handleQrCode(result);
        }
    }
}
