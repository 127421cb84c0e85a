/*
 * Builds the scan screen on top of MyCaptureActivity: it supplies the layout, wires the back,
 * flash, next-step and four mode buttons, and switches the scanner between QR, bar-code,
 * multi-bar-code and OCR modes. The parent's onCreate inflates the layout through setContentView()
 * and sets appType before this class looks up its views, so initView and setQrtButtonColor depend
 * on that order. The QR, bar and multi modes update the shared scanType field, retune the
 * viewfinder through switchBarcodeFormats, select one mode button and re-arm decoding with
 * triggerScan. OCR only updates scanType and the buttons and then calls the onOcrSelected hook.
 * Subclasses fill in the empty hooks and use the status-dialog and loader helpers.
 */
package com.galsatec.comm.scan;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.R;
import com.galsatec.comm.bean.AppType;
import com.galsatec.comm.view.StatusDialog;
import com.zzbar.core.QrtButtonControl;

public abstract class BaseScanCodeActivity extends MyCaptureActivity {

    public static final String SHORT_PREFIX = "sa://";

    /**
     * Set in onCreate and used by requestLoader, so loaders can only be requested after onCreate
     * has run.
     */
    public LoaderManager lm;

    private StatusDialog statusDialog;

    protected ImageView backView;
    protected LinearLayout flashView;
    protected QrtButtonControl qrCodeButtonControl;
    protected QrtButtonControl barCodeButtonControl;
    protected QrtButtonControl multiCodeButtonControl;
    protected QrtButtonControl ocrButtonControl;
    protected TextView flashStatus;

    protected View controllerViewBox;

    protected View inviteView;
    protected TextView tvScanResult;
    protected TextView tvLastScan;

    protected View multipleResultLayout;
    protected TextView tvOrderResult;
    protected TextView tvNext;

    private String warnText;

    /**
     * Torch state flipped by onToggleFlash; it starts off.
     */
    protected boolean isOpenLight = false;

    public void handleScanCode(String type, String text) {
    }

    /**
     * Empty hook; setupView routes taps on the next-step text here, so subclasses override it to
     * act on that button.
     */
    public void onClickNextStep(View view) {
    }

    /**
     * Overrides the parent's abstract layout step; MyCaptureActivity.onCreate calls it before
     * looking up the scanner views, so this layout must hold those view ids as well as the ones
     * initView reads.
     */
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_zxing_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate inflates the layout and sets appType, both of which initView needs;
        // initView must then run before setupView, which uses tvNext.
        super.onCreate(savedInstanceState);
        lm = LoaderManager.getInstance(this);
        initView();
        setupView();
    }

    /**
     * Caches the views and attaches click handlers; each handler first reports the click to
     * VdsAgent and then forwards to the matching method here. setQrtButtonColor runs only after
     * the four mode buttons are found, since it colours them.
     */
    protected void initView() {
        backView = (ImageView) findViewById(R.id.back);
        flashView = findViewById(R.id.flashView);
        flashStatus = (TextView) findViewById(R.id.flash_status);

        controllerViewBox = findViewById(R.id.scan_controller_view);

        qrCodeButtonControl = (QrtButtonControl) findViewById(R.id.qrcodeView);
        barCodeButtonControl = (QrtButtonControl) findViewById(R.id.barcodeView);
        multiCodeButtonControl = (QrtButtonControl) findViewById(R.id.mulBarcodeView);
        ocrButtonControl = (QrtButtonControl) findViewById(R.id.ocrView);
        setQrtButtonColor();

        tvScanResult = (TextView) findViewById(R.id.tv_scan_result);
        tvLastScan = (TextView) findViewById(R.id.tv_last_scan);
        inviteView = findViewById(R.id.inviteView);

        multipleResultLayout = findViewById(R.id.multiple_view);
        tvOrderResult = (TextView) findViewById(R.id.tv_order);
        tvNext = (TextView) findViewById(R.id.tv_next);

        flashView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onToggleFlash();
            }
        });

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        qrCodeButtonControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                qrCodeSelected();
            }
        });

        barCodeButtonControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                barCodeSelected();
            }
        });

        multiCodeButtonControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                multiCodeSelected();
            }
        });

        ocrButtonControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ocrCodeSelected();
            }
        });
    }

    /**
     * Gives the next-step text its label and sends its taps to onClickNextStep.
     */
    protected void setupView() {
        tvNext.setText(R.string.next_step);
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onClickNextStep(v);
            }
        });
    }

    /**
     * QR mode: switches the viewfinder frame and status position, selects only the QR button,
     * hides the multi-result area and the last-scan text, stores the hs_scan_failed text in
     * warnText and starts a fresh single decode.
     */
    public void qrCodeSelected() {
        scanType = ScanCodeType.QR_CODE.name();
        switchBarcodeFormats(scanType);
        qrCodeButtonControl.setSelected(true);
        barCodeButtonControl.setSelected(false);
        multiCodeButtonControl.setSelected(false);
        ocrButtonControl.setSelected(false);
        multipleResultLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(multipleResultLayout, View.GONE);
        tvLastScan.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvLastScan, View.GONE);
        warnText = getString(R.string.hs_scan_failed);
        triggerScan();
    }

    /**
     * Same steps as QR mode, but with the bar-code frame and the search_scan_failed text.
     */
    public void barCodeSelected() {
        scanType = ScanCodeType.BAR_CODE.name();
        switchBarcodeFormats(scanType);
        qrCodeButtonControl.setSelected(false);
        barCodeButtonControl.setSelected(true);
        multiCodeButtonControl.setSelected(false);
        ocrButtonControl.setSelected(false);
        multipleResultLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(multipleResultLayout, View.GONE);
        tvLastScan.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvLastScan, View.GONE);
        warnText = getString(R.string.search_scan_failed);
        triggerScan();
    }

    /**
     * Unlike the other two camera modes this shows the multi-result area, and calls
     * onSwitchToMultiBarCode after showing it but before the new decode starts, so a subclass can
     * prepare that area first.
     */
    public void multiCodeSelected() {
        scanType = ScanCodeType.MULTI_BAR_CODE.name();
        switchBarcodeFormats(scanType);
        qrCodeButtonControl.setSelected(false);
        barCodeButtonControl.setSelected(false);
        multiCodeButtonControl.setSelected(true);
        ocrButtonControl.setSelected(false);
        multipleResultLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(multipleResultLayout, View.VISIBLE);
        onSwitchToMultiBarCode();
        warnText = getString(R.string.multiple_scan_failed);
        triggerScan();
    }

    /**
     * Does not call switchBarcodeFormats or triggerScan, so the viewfinder keeps the frame of the
     * previous mode and the OCR work is left to onOcrSelected.
     */
    public void ocrCodeSelected() {
        scanType = ScanCodeType.OCR_CODE.name();
        qrCodeButtonControl.setSelected(false);
        barCodeButtonControl.setSelected(false);
        multiCodeButtonControl.setSelected(false);
        ocrButtonControl.setSelected(true);
        onOcrSelected();
    }

    public void onOcrSelected() {
    }

    /**
     * Makes the OCR button visible so the mode can be chosen; a subclass calls it to offer OCR.
     */
    public void enableOcrMode() {
        ocrButtonControl.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(ocrButtonControl, View.VISIBLE);
    }

    /**
     * A dialog still showing is dismissed and a new one is always built, so statusDialog holds
     * only the latest dialog and each caller gets an unshown instance to configure.
     */
    protected StatusDialog getStatusDialog() {
        if (statusDialog != null && statusDialog.isShowing()) {
            statusDialog.dismiss();
        }
        statusDialog = new StatusDialog(getContext());
        return statusDialog;
    }

    /**
     * Dismisses only the latest dialog from getStatusDialog and does nothing if none was ever
     * created.
     */
    protected void dismissStatusDialog() {
        if (statusDialog != null) {
            statusDialog.dismiss();
        }
    }

    public void onSwitchToMultiBarCode() {

    }

    public void showStatusDialog(StatusDialog.StatusType statusType, String msg,
            DialogInterface.OnDismissListener onDismissListener) {
        getStatusDialog().setStuteType(statusType).setMsgInfo(msg).setDismissListener(onDismissListener).show();
    }

    /**
     * The first request for an id starts a loader with initLoader; later requests use
     * restartLoader, which drops the old loader's data so the callbacks get a fresh load. Example:
     * requesting id 1 twice gives initLoader, then restartLoader. The loader args are always null.
     */
    public void requestLoader(int id, LoaderManager.LoaderCallbacks callbacks) {
        Loader loader = lm.getLoader(id);
        if (loader == null) {
            lm.initLoader(id, null, callbacks);
        } else {
            lm.restartLoader(id, null, callbacks);
        }
    }

    protected void onFailedExit() {
        // Result code 0 is RESULT_CANCELED, so the calling screen sees the scan as cancelled.
        setResult(0);
        finish();
    }

    /**
     * Flips isOpenLight, sets the label to match the new state, then turns the torch on or off
     * through the parent.
     */
    public void onToggleFlash() {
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

    public void setQrtButtonColor() {
        int qrtColor;
        // Same choice as MyCaptureActivity.setMainColor: the KAKA app type gets one colour and any
        // other type the other, so the buttons match the viewfinder. appType must be non-null
        // here.
        if (appType.equals(AppType.KAKA.name())) {
            qrtColor = 0xffffd733;
        } else {
            qrtColor = 0xfff37c20;
        }
        qrCodeButtonControl.setColor(qrtColor);
        barCodeButtonControl.setColor(qrtColor);
        multiCodeButtonControl.setColor(qrtColor);
        ocrButtonControl.setColor(qrtColor);
    }

    /**
     * Returns the activity itself, used as the context for new status dialogs.
     */
    public Context getContext() {
        return BaseScanCodeActivity.this;
    }

}
