/*
 * Base presenter for screens that show a QR code or barcode with a three-minute countdown. init
 * reads the unit strings and format text, then builds the timer; subclasses start it with
 * startCountdown and receive each second's formatted text through onCountdownTick and the end
 * through onCountdownFinished, both empty here. startLogic does nothing, leaving the flow to
 * subclasses, and onDestroy cancels the countdown.
 */
package com.galsatec.driver.ui.handshake.presenter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.CountDownTimer;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.galsatec.driver.R;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.geo.CommonHelper;
import com.galsatec.driver.ui.handshake.contract.HsPhotoContract;
import com.galsatec.driver.ui.handshake.model.StringResourceModel;

import javax.inject.Inject;

/**
 * 二维码
 * 倒计时
 */

public abstract class QrCountdownPresenter<V extends HsPhotoContract.HsPhotoView> extends
        HsPhotoContract.HsPhotoPresenter<V> {

    private CountDownTimer countDownTimer;
    /**
     * 3 * 60 * 1000 = 180,000 ms, counted down in one-second steps.
     */
    private int              countdownMillis = 3 * 60 * 1000;

    @Inject
    protected SHelper sHelper;
    @Inject
    protected Resources        resources;
    @Inject
    StringResourceModel handshakeResourceHelper;

    protected String minUnit;
    protected String secondUnit;
    protected String countdownFormat;

    @Override
    public void init() {
        // Must run after injection, since the strings come from handshakeResourceHelper.
        minUnit = handshakeResourceHelper.getString(R.string.time_min);
        secondUnit = handshakeResourceHelper.getString(R.string.time_s);
        countdownFormat = handshakeResourceHelper.getString(R.string.qr_countdown);
        createCountdownTimer();
    }

    /**
     * 创建倒计时
     */
    private void createCountdownTimer() {
        countDownTimer = new CountDownTimer(countdownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining time is formatted with the minute and second units, inserted into
                // countdownFormat, and passed on with the raw milliseconds.
                String countdown = "" + String.format(countdownFormat,
                        CommonHelper.formatDuration(millisUntilFinished, minUnit, secondUnit));
                onCountdownTick(millisUntilFinished, countdown);
            }

            @Override
            public void onFinish() {
                onCountdownFinished();
            }
        };
    }

    protected void onCountdownTick(long millisUntilFinished, String countdown) {
        // 可以被子类复写
    }

    protected void onCountdownFinished() {
        // 可以被子类复写
    }

    @Override
    public void startLogic() {
        // do nothing. let the subclass override this method.
    }

    protected void startCountdown() {
        // Needs init to have created the timer.
        countDownTimer.start();
    }

    protected void cancelCountdown() {
        // The null check covers a timer that was never created.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 生成二维码
     * @param data 二维码数据
     * @param width 宽
     * @param height 高
     * @return 二维码bitmap
     */
    protected Bitmap createQrBitmap(String data, int width, int height) {
        // Returns null when ZXing cannot encode the data, after printing the stack trace; callers
        // get no exception.
        Bitmap qrBitmap = null;
        BarcodeEncoder barCodeEncoder = new BarcodeEncoder();
        try {
            qrBitmap = barCodeEncoder.encodeBitmap(data, BarcodeFormat.QR_CODE, width, height);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return qrBitmap;
    }

    /**
     * 生成条形码
     */
    protected Bitmap createBarcodeBitmap(String data, int width, int height) {
        // Same as createQrBitmap but encodes Code 128; an encoding failure gives null.
        Bitmap barcodeBitmap = null;
        BarcodeEncoder barCodeEncoder = new BarcodeEncoder();
        try {
            barcodeBitmap = barCodeEncoder.encodeBitmap(data, BarcodeFormat.CODE_128, width, height);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return barcodeBitmap;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelCountdown();
    }
}
