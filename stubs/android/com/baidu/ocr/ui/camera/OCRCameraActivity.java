// Stand-in for the customised Baidu OCR ui module's OCR camera screen (not served): a plain Activity keeping the recognised text; no camera, so its hooks are only called by subclasses.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.os.Bundle;

import java.io.File;

public class OCRCameraActivity extends Activity {
    private String text = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /** Back to the start: nothing recognised yet. */
    public void init() {
        text = "";
    }

    public void saveCorpRect(float x1, float x2, float y1, float y2) {
    }

    public void onRecognitionStart() {
    }

    public void onRecognized(String result) {
    }

    public void onConfirm(File file) {
    }

    public void setCodeEditView(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
