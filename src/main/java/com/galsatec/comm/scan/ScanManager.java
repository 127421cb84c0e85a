/*
 * Wraps ZXing's IntentIntegrator: getInstance configures a scanner with locked orientation and no
 * beep for an activity. setCaptureActivity picks the scanning screen, and initiateScan launches
 * it.
 */
package com.galsatec.comm.scan;

import android.app.Activity;

import com.google.zxing.integration.android.IntentIntegrator;

/**
 * 扫码入口：封装 zxing-android-embedded 的 IntentIntegrator
 */
public class ScanManager {

    private static ScanManager instance;

    private final IntentIntegrator intentIntegrator;

    private ScanManager(Activity activity) {
        intentIntegrator = new IntentIntegrator(activity);
        intentIntegrator.setOrientationLocked(true);
        intentIntegrator.setBeepEnabled(false);
    }

    /**
     * Each call builds a new instance for the given activity and replaces the static one.
     */
    public static ScanManager getInstance(Activity activity) {
        instance = new ScanManager(activity);
        return instance;
    }

    /**
     * 扫码页面关闭时释放
     */
    public static void cancelIntentIntegrator() {
        // Clearing the field drops the last IntentIntegrator, and the activity it was built for,
        // from the static reference.
        instance = null;
    }

    public ScanManager setCaptureActivity(Class<?> captureActivity) {
        intentIntegrator.setCaptureActivity(captureActivity);
        return this;
    }

    public void initiateScan() {
        intentIntegrator.initiateScan();
    }
}
