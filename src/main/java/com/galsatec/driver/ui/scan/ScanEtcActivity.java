package com.galsatec.driver.ui.scan;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.galsatec.comm.bean.AppType;
import com.galsatec.comm.di.module.ActivityModule;
import com.galsatec.comm.scan.ScanCodeType;
import com.galsatec.comm.utils.MaterialDialogUtils;
import com.galsatec.driver.DriverApplication;
import com.galsatec.driver.R;
import com.galsatec.driver.data.remote.ApiService;
import com.galsatec.driver.di.component.ActivityComponent;
import com.galsatec.driver.di.component.AppComponent;
import com.galsatec.driver.di.component.DaggerActivityComponent;
import com.galsatec.driver.location.LogUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * etc设备扫码,扫到的设备返回给调用方
 */
public class ScanEtcActivity extends ScanBaseActivity {
    /**
     * Loaded in setupView and used as the prefix for the flashed result and the count label.
     */
    private String etcDeviceLabel;
    /**
     * True while the duplicate dialog is open; bar codes scanned meanwhile are dropped and
     * scanning resumes.
     */
    private boolean duplicateDialogShowing;

    private ScanDirection scanDirection;

    public enum ScanDirection{
        ORDER2ETC,//从运单设置设备
        ETC2ORDER//从设备设置运单
    }

    /**
     * Device ids parsed from the intent, possibly with surrounding spaces; matching trims them.
     */
    ArrayList<String> etcDevices = new ArrayList();
    @Inject
    ApiService apiService3;

    private ActivityComponent activityComponent;

    protected AppComponent getAppComponent() {
        DriverApplication application = (DriverApplication) getApplication();
        return application.registerKeepLiveReceiver();
    }

    protected ActivityComponent getActivityComponent() {
        return activityComponent;
    }

    /**
     * Accepted device ids in scan order; an id already here is refused, so each appears once.
     */
    private List<String> scannedDevices = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityComponent = DaggerActivityComponent.builder()
                .activityModule(new ActivityModule(this))
                .appComponent(getAppComponent())
                .build();
        getActivityComponent().inject(this);

        barCodeSelected();

        handleIntent();
    }

    @Override
    public void onSwitchToMultiBarCode() {

    }

    @Override
    public String getAppType() {
        return AppType.KAKA.name();
    }

    protected void handleIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            onFailedExit();
            return;
        }

        // -1 is the missing-extra default; values 0 and 1 index ScanDirection, so 0 means
        // ORDER2ETC and 1 ETC2ORDER, and values of 2 or more also exit.
        int scanTypeInt = intent.getIntExtra("EXTRA_ETC_TYPE", -1);
        if (scanTypeInt == -1 || scanTypeInt >= ScanDirection.values().length) {
            onFailedExit();
            return;
        }

        String devices = intent.getStringExtra("EXTRA_ETC_DEVICE");
        LogUtil.info2("ScanEtcActivity","便携式设备数组"+devices);
        // The extra is a bracketed comma list: "[A, B]" becomes "A, B" and then the entries "A"
        // and " B", keeping the leading space.
        devices = devices.substring(1,devices.length()-1);
        String[] devicesArray = devices.split(",");
        for(int i = 0;i<devicesArray.length;i++){
            etcDevices.add(devicesArray[i]);
        }
        scanDirection = ScanDirection.values()[scanTypeInt];
    }

    @Override
    public void scanCodeCallback(String type, BarcodeResult rawResult) {
        String contents = rawResult.getText();
        LogUtil.error2("ScanEtcActivity", "扫描回调(" + type + "): " + contents);
        if (contents.startsWith("http") && contents.contains("ho=")) {
            String params[] = contents.split("=");
            if (params.length >= 2 && params[0].endsWith("ho")) {
                contents = "ho://" + params[1];
            }
        } else if (contents.startsWith("http") && contents.contains("erp=") && contents.contains("occ=") && contents.contains("ccc=")) {
            String params[] = contents.split("&");
            String etc = "erp:";
            for (int i = 0; i < params.length; i++) {
                String p[] = params[i].split("=");
                // Parameters without a value are skipped; after the first, only occ and ccc are
                // copied and any other names are dropped.
                if (p.length < 2) {
                    continue;
                }
                // The first parameter is taken as erp by position, whatever its name, since the
                // erp: prefix is already written.
                if (i == 0) {
                    etc += p[1] + ",";
                } else {
                    if (p[0].equals("occ")) {
                        etc += p[0] + ":" + p[1] + ",";
                    } else if (p[0].equals("ccc")) {
                        etc += p[0] + ":" + p[1];
                    }
                }
            }
            contents = "exo://{" + etc + "}";
        }
        Log.v("scan__code", contents);

        if (contents.startsWith("sa://")) {
            // 请求短链接
            requestRealLink(type, contents);
        } else {
            handleScanCode(type, contents);
        }
    }

    @Override
    public void handleScanCode(String type, String contents) {
        // Only bar codes are processed; any other type resumes scanning at once.
        if (type.equals(ScanCodeType.BAR_CODE.name())) {
            if (duplicateDialogShowing) {
                triggerScan();
                return;
            }
            if (etcDevices == null) {
                triggerScan();
                return;
            }

            // Counts list entries that equal the code after trimming: 0 shows a not-found message,
            // more than 1 a multiple-match message, and in both cases scanning resumes only when
            // the message's OK is tapped.
            int counter = 0;
            for (String s : etcDevices) {
                if (s.trim().equals(contents)) {
                    counter++;
                }
            }
            if (counter == 0) {
                showMessageRes(R.string.no_find_etc);
                return;
            } else if (counter > 1) {
                showMessageRes(R.string.find_multiple_etc);
                return;
            } else if (scannedDevices.contains(contents)) {
                showDuplicateDialog(contents);
                return;
            }

            scannedDevices.add(contents);
            // ETC2ORDER needs one device, so the first accepted code is returned and the screen
            // closes; ORDER2ETC shows it briefly and updates the running list.
            if ( scanDirection == ScanDirection.ETC2ORDER ) {
                returnResult();
            } else {
                flashScanResult(etcDeviceLabel + "\n" + contents);
                refreshResultView();
            }
        } else {
            triggerScan();
        }
    }

    /**
     * Shows the text as soon as the subscription starts; Observable.empty().delay completes after
     * about one second on the main thread, which hides the text and resumes scanning, and a
     * failure of the timer also resumes scanning.
     */
    protected void flashScanResult(final String text) {
        rx.Observable.empty().delay(1, java.util.concurrent.TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        tvScanResult.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(tvScanResult, View.GONE);
                        triggerScan();
                    }

                    @Override
                    public void onError(Throwable e) {
                        triggerScan();
                    }

                    @Override
                    public void onNext(Object o) {
                    }

                    @Override
                    public void onStart() {
                        tvScanResult.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(tvScanResult, View.VISIBLE);
                        tvScanResult.setText(text);
                    }
                });
    }

    @Override
    protected void setupView() {
        super.setupView();
        // Hides the multiple-result area and controls inherited from the base layout;
        // refreshResultView makes the result area visible again in ORDER2ETC.
        multipleResultLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(multipleResultLayout, View.GONE);
        controllerViewBox.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(controllerViewBox, View.GONE);

        // The label is read here because refreshResultView, called next for ORDER2ETC, uses it.
        etcDeviceLabel = getString(R.string.label_etc_device);
        if (scanDirection == ScanDirection.ORDER2ETC) {
            refreshResultView();

        }
    }

    @Override
    public void onClickNextStep(View view) {
        // Next step returns every device accepted so far; refreshResultView keeps the button
        // disabled while none are accepted.
        returnResult();
    }

    private void refreshResultView() {
        // With devices accepted, shows the last one and a count such as label(3) and enables next
        // step; with none, hides the last-scan line and disables next step.
        if (scannedDevices.size() > 0) {
            tvLastScan.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvLastScan, View.VISIBLE);
            tvLastScan.setText(scannedDevices.get(scannedDevices.size() - 1));
            multipleResultLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(multipleResultLayout, View.VISIBLE);
            tvOrderResult.setText(etcDeviceLabel + "(" + scannedDevices.size() + ")");
            tvNext.setEnabled(true);
            tvNext.setTextColor(getResources().getColor(R.color.qrcode_next_disable));
        } else {
            tvLastScan.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvLastScan, View.GONE);
            tvLastScan.setText("");
            multipleResultLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(multipleResultLayout, View.VISIBLE);
            tvOrderResult.setText(etcDeviceLabel);
            tvNext.setEnabled(false);
            tvNext.setTextColor(getResources().getColor(R.color.qrcode_next_disable));
        }
    }

    private void showDuplicateDialog(final String contents) {
        duplicateDialogShowing = true;
        MaterialDialogUtils.createBaseBuilder(getContext())
                .content(getString(R.string.alert_added_etc_device))
                .positiveText(R.string.remove)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Remove takes the device out of the accepted list and refreshes the
                        // count; either way, closing the dialog clears the flag and resumes
                        // scanning.
                        scannedDevices.remove(contents);
                        triggerScan();
                        refreshResultView();
                    }
                })
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        triggerScan();
                        duplicateDialogShowing = false;
                    }
                })
                .show();
    }

    private void returnResult() {
        // Copies the accepted devices into an ArrayList for the result extra, keeping scan order.
        ArrayList<String> results = new ArrayList<>();
        results.addAll(scannedDevices);
        Intent data = new Intent();
        data.putExtra("EXTRA_ETC_DEVICE", results);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
