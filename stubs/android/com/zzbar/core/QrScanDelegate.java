// Stand-in for the zzbar scanner (not served): drives a QRCodeView for an activity; no camera, so no result ever arrives.
package com.zzbar.core;

import android.app.Activity;

public class QrScanDelegate {
    private final QRCodeView scanView;
    private QRCodeView.ScanCallback callback;

    public QrScanDelegate(Activity activity) {
        scanView = new QRCodeView(activity);
    }

    public void setCallback(QRCodeView.ScanCallback callback) {
        this.callback = callback;
    }

    public QRCodeView getScanView() {
        return scanView;
    }

    public void startScan() {
        scanView.setScanning(true);
    }

    public void pauseScan() {
        scanView.setScanning(false);
    }

    public void stopScan() {
        scanView.setScanning(false);
    }

    public void release() {
        stopScan();
        callback = null;
    }
}
