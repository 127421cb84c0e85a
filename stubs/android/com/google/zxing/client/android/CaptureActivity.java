// Stand-in for the project's ZXing-client fork CaptureActivity (not served): a FragmentActivity showing the subclass's layout; no camera, so no code is ever decoded.
package com.google.zxing.client.android;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BarcodeFormat;

public abstract class CaptureActivity extends FragmentActivity {
    private ViewfinderView viewfinderView;
    private String hintText;
    private int framingWidth;
    private int framingHeight;

    public abstract int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        viewfinderView = new ViewfinderView(this);
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    /** Size of the scan frame in the middle of the preview. */
    public void setManualFramingRect(int width, int height) {
        framingWidth = width;
        framingHeight = height;
    }

    /** Called with each decoded code; never here. */
    protected void onHandleCodeResult(String result, BarcodeFormat format) {
    }

    public void restartPreviewAfterDelay(long delayMillis) {
    }
}
