// Stand-in for the zzbar scanner (not served): a plain View holding the scan mode and state; no camera, so it scans nothing.
package com.zzbar.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zzbar.ScanResult;

public class QRCodeView extends View {
    private boolean qrMode = true;
    private boolean scanning;

    public interface ScanCallback {
        void onScanQRCodeSuccess(ScanResult result);

        void onScanQRCodeOpenCameraError();
    }

    private final Runnable restart = new Runnable() {
        @Override
        public void run() {
            scanning = true;
        }
    };

    public QRCodeView(Context context) {
        super(context);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startQrMode() {
        qrMode = true;
    }

    public void startBarcodeMode() {
        qrMode = false;
    }

    public void restartPreviewDelay(long delayMillis) {
        removeCallbacks(restart);
        postDelayed(restart, delayMillis);
    }

    void setScanning(boolean scanning) {
        removeCallbacks(restart);
        this.scanning = scanning;
    }
}
