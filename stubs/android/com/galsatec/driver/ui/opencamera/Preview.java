// Stand-in for Open Camera's camera preview (net.sourceforge.opencamera.Preview, adapted by the app; not served):
// no real camera; takePicture() writes a blank JPEG picture and hands its path to the screen as the camera would.
package com.galsatec.driver.ui.opencamera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Preview extends View {

    private final ContinuousUploadEpodActivity activity;
    private int exposure;

    public Preview(ContinuousUploadEpodActivity activity, Bundle savedInstanceState) {
        super(activity);
        this.activity = activity;
        if (savedInstanceState != null) {
            exposure = savedInstanceState.getInt("exposure", 0);
        }
    }

    public void cycleFlash() {
    }

    public void cycleFocusMode() {
    }

    /**
     * Always null in this stub, since no camera is opened; Open Camera's Preview returns its open
     * camera.
     */
    public Camera getCamera() {
        return null;
    }

    public boolean supportsExposures() {
        return false;
    }

    public int getMinimumExposure() {
        return 0;
    }

    public int getMaximumExposure() {
        return 0;
    }

    public int getCurrentExposure() {
        return exposure;
    }

    public void setExposure(int exposure, boolean save) {
        this.exposure = exposure;
    }

    public void setUIRotation(int rotation) {
    }

    public void resumeCamera() {
    }

    public void pauseCamera() {
    }

    public void restartPreview() {
    }

    public void saveState(Bundle state) {
        state.putInt("exposure", exposure);
    }

    public void takePicture() {
        File file = activity.createImageFile(1);
        if (file == null) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return;
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        activity.scanBarcode(file.getAbsolutePath());
    }
}
