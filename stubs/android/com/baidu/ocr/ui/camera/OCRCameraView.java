// Stand-in for the Baidu OCR ui module's camera view (not served): a plain View; with no camera, takePicture never answers.
package com.baidu.ocr.ui.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;

public class OCRCameraView extends View {
    private final CameraControl cameraControl = new CameraControl();
    private boolean enableScan;
    private int maskType;

    public interface OnTakePictureCallback {
        void onPictureTaken(Bitmap bitmap);
    }

    public OCRCameraView(Context context) {
        super(context);
    }

    public OCRCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OCRCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CameraControl getCameraControl() {
        return cameraControl;
    }

    public void setEnableScan(boolean enableScan) {
        this.enableScan = enableScan;
    }

    public void setMaskType(int maskType, Context context) {
        this.maskType = maskType;
    }

    public void start() {
        cameraControl.resume();
    }

    public void stop() {
        cameraControl.pause();
    }

    /**
     * Empty here: no photo is taken and the callback never fires, unlike the Baidu OCR UI module,
     * which captures and answers.
     */
    public void takePicture(File outputFile, OnTakePictureCallback callback) {
    }
}
