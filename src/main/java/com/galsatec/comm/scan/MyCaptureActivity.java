/*
 * Runs a journeyapps DecoratedBarcodeView as a one-shot decoder: onCreate inflates the subclass
 * layout, limits decoding to eight formats and arms a single decode whose callback beeps and hands
 * the result, with the current scanType, to scanCodeCallback. Decoding is re-armed only by
 * triggerScan, while the camera itself follows the activity lifecycle through onResume and
 * onPause. switchBarcodeFormats moves the status text and tells MyViewfinderView which frame to
 * draw for a mode. The subclass must supply the layout and a non-null app type, which picks the
 * main colour.
 */
package com.galsatec.comm.scan;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.galsatec.comm.R;
import com.galsatec.comm.bean.AppType;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public abstract class MyCaptureActivity extends AppCompatActivity implements DecoratedBarcodeView.TorchListener {
    /**
     * Current mode name, read by the decode callback and changed by subclasses; starts in QR mode.
     */
    public String scanType = ScanCodeType.QR_CODE.name();
    public String appType;
    public TextView statusView;
    private BeepManager beepManager;
    private DecoratedBarcodeView mBarcodeView;
    private MyViewfinderView mViewfinderView;
    private String lastText;
    /**
     * Registered through decodeSingle, so it receives at most one result per arming; results with
     * null text are dropped before the beep.
     */
    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            if (result.getText() == null) {
                return;
            }
            lastText = result.getText();

            beepManager.playBeepSoundAndVibrate();  //the beep on scan

            scanCodeCallback(scanType, result);
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };

    public abstract void setContentView();

    public abstract String getAppType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The subclass layout must be inflated before the view lookups below, and appType must be
        // set before setMainColor, which calls equals on it.
        setContentView();
        appType = getAppType();
        mBarcodeView = (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
        mViewfinderView = (MyViewfinderView) findViewById(R.id.zxing_viewfinder_view);
        statusView = (TextView) findViewById(R.id.zxing_status_view);
        setMainColor();
        mBarcodeView.setTorchListener(this);
        // Only these eight formats are decoded whatever mode is selected; the modes change the
        // drawn frame, not the decoder.
        Collection<BarcodeFormat> barcodeFormats = Arrays.asList(BarcodeFormat.QR_CODE,
                BarcodeFormat.CODABAR, BarcodeFormat.EAN_13, BarcodeFormat.CODE_128,
                BarcodeFormat.PDF_417, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                BarcodeFormat.ITF);
        BarcodeView barcodeView = mBarcodeView.getBarcodeView();
        barcodeView.setDecoderFactory(new DefaultDecoderFactory(barcodeFormats));

        // decodeSingle stops after one result; later scans need triggerScan.
        mBarcodeView.decodeSingle(callback);
        beepManager = new BeepManager(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {

    }

    public void pauseScan() {
        mBarcodeView.pause();
    }

    /**
     * Clears lastText before restarting the camera, the same order onResume uses.
     */
    public void resumeScan() {
        setInitLastText();
        mBarcodeView.resume();
    }

    public void triggerScan() {
        mBarcodeView.decodeSingle(callback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setInitLastText();
        mBarcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBarcodeView.pause();
    }

    @Override
    protected void onDestroy() {
        ScanManager.cancelIntentIntegrator();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets each key first; only keys it does not consume fall through to the
        // default handling.
        return mBarcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    /**
     * Empty hook; subclasses override it to act on each decoded result.
     */
    public void scanCodeCallback(String scanType, BarcodeResult result) {

    }

    /**
     * Places the status text above the frame by setting its top margin; the layout params are cast
     * to FrameLayout's, so statusView's parent must be a FrameLayout. On a 1080 px wide screen at
     * density 3: bar modes give (1080 - 360) / 4 + 30 = 210, QR gives (1080 - 480) / 2 + 30 = 330,
     * the MOBILE_QH QR mode gives (1080 - 600) / 2 - 75 = 165, and any other mode 0.
     */
    public void switchBarcodeFormats(String scanModel) {
        setInitLastText();
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metric);
        int width = metric.widthPixels;  // 宽度（PX）
        int distance = 0;
        if (scanModel.equals(ScanCodeType.BAR_CODE.name()) || scanModel.equals(ScanCodeType.MULTI_BAR_CODE.name())) {
            distance = (width - dp2px(60) * 2) / 4 + dp2px(10);
        } else if (scanModel.equals(ScanCodeType.QR_CODE.name())) {
            distance = (width - dp2px(80) * 2) / 2 + dp2px(10);
        } else if (scanModel.equals(ScanCodeType.MOBILE_QH_QR_CODE.name())) {
            distance = (width - dp2px(100) * 2) / 2 - dp2px(25);
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) statusView.getLayoutParams();
        params.topMargin = distance;
        statusView.setLayoutParams(params);
        mViewfinderView.setScanModel(scanModel);
    }

    public void setMainColor() {
        int mainColor;
        if (appType.equals(AppType.KAKA.name())) {
            mainColor = 0xffffd733;
        } else {
            mainColor = 0xfff37c20;
        }
        mViewfinderView.setMainColor(mainColor);
        statusView.setTextColor(mainColor);
    }

    public void setInitLastText() {
        lastText = "";
    }

    private int px2dp(float pxValue) {
        // 屏幕密度（像素比例：0.75/1.0/1.5/2.0/3.0）
        float scale = getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale);
    }

    /**
     * Truncates towards zero, e.g. 60 dp at density 2.75 gives 165 px.
     */
    private int dp2px(float dpValue) {
        // 屏幕密度（像素比例：0.75/1.0/1.5/2.0/3.0）
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale);
    }

    @Override
    public void onTorchOn() {
    }

    @Override
    public void onTorchOff() {
    }

    public void onFlash() {
        mBarcodeView.setTorchOn();
    }

    public void offFlash() {
        mBarcodeView.setTorchOff();
    }

}
