// Stand-in for the Baidu OCR ui module (not served): the camera controls of OCRCameraView, kept as state (no camera here).
package com.baidu.ocr.ui.camera;

public class CameraControl {
    private int flashMode;
    private PermissionCallback permissionCallback;
    private boolean previewing;

    public int getFlashMode() {
        return flashMode;
    }

    public void setFlashMode(int flashMode) {
        this.flashMode = flashMode;
    }

    public void setPermissionCallback(PermissionCallback callback) {
        permissionCallback = callback;
    }

    public void resume() {
        previewing = true;
    }

    public void pause() {
        previewing = false;
    }
}
