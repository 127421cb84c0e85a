/*
 * Extends the camera OCR screen so that a recognized image becomes an EPOD upload. Recognition
 * results arrive as JSON, and their word entries are joined into the code field. On confirm, the
 * field text and the captured file go to an EpodUploader created in onCreate. statusListener maps
 * the uploader's callbacks onto a shared progress dialog and warning dialogs, and calls init after
 * a successful upload.
 */
package com.galsatec.driver.ui.ocr;

import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.baidu.ocr.ui.camera.OCRCameraActivity;
import com.google.gson.Gson;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.driver.R;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.data.local.SHelper;

import java.io.File;
import java.util.Arrays;

public class OCRActivity extends OCRCameraActivity{
    Gson gson = new Gson();
    SHelper sHelper;
    MaterialDialog warningDialog;
    MaterialDialog progressDialog;
    EpodUploader epodUploader;
    
    /**
     * Every callback except onStart dismisses progressDialog first, so a warning or init never
     * runs with the spinner still showing.
     */
    EpodUploader.OnStatusListener statusListener = new EpodUploader.OnStatusListener() {
        @Override
        public void onStart() {
            progressDialog.show();
        }

        @Override
        public void onError(Throwable throwable) {
            progressDialog.dismiss();
            showWarningDialog(throwable.toString());
        }

        @Override
        public void onMsg(String msg) {
            progressDialog.dismiss();
            showWarningDialog(msg);
        }

        @Override
        public void onFinish() {
            progressDialog.dismiss();
            init();
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sHelper = new SHelper(this);
        epodUploader = new EpodUploader(this);
        epodUploader.setStatusListener(statusListener);

        // The progress dialog is built here, before any recognition or upload callback can show
        // it.
        initProgressDialog();
    }

    @Override
    public void saveCorpRect(float l, float t, float r, float b) {
        // The rectangle is stored as comma-separated text: Arrays.toString gives "[1.0, 2.0, 3.0,
        // 4.0]" and removing the brackets leaves "1.0, 2.0, 3.0, 4.0".
        float[] to = {l, t, r, b};
        sHelper.putCorpRect(Arrays.toString(to).replace("[", "").replace("]", ""));
    }
    
    private void initProgressDialog() {
        progressDialog = new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .content(R.string.detail_loading)
                .progress(true, 0)
                .build();
    }
    
    private void showWarningDialog(String content) {
        warningDialog = new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .content(content)
                .cancelable(true)
                .show();
    }

    @Override
    public void onRecognitionStart() {
        super.onRecognitionStart();
        progressDialog.show();
    }

    @Override
    public void onRecognized(String result) {
        progressDialog.dismiss();
        super.onRecognized(result);
        try {
            // Words from each words_result entry are joined with no separator, so "AB" and "123"
            // give "AB123"; any parse failure, including a null list, is caught and leaves the
            // code field unchanged.
            BaiduORCResult orcResult = gson.fromJson(result, BaiduORCResult.class);
            StringBuilder orderNum = new StringBuilder();
            for (BaiduORCResult.WordsResultBean word : orcResult.getWords_result()) {
                orderNum.append(word.getWords());
            }
            setCodeEditView(orderNum.toString());
            LogUtil.info2("OCRActivity", "onRecognized: " + getText());
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        LogUtil.info2("OCRActivity", "onRecognized: " + result);
    }

    @Override
    public void onConfirm(File epod) {
        // A blank code field is refused with a toast before any upload starts.
        if (StringUtils.isBlank(getText())) {
            ToastUtils.show(this, "识别结果不能为空");
            return;
        }

        epodUploader.startUpload(getText(), epod.getAbsolutePath());
    }
}
