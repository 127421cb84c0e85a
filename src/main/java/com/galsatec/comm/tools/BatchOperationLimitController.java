/*
 * Runs up to two independent countdowns, one for ordinary batch actions and one for batch
 * handshakes, from remaining times supplied by the CallBack. checkBatchTimeLimit starts each timer
 * only when it is not running and its remaining time is positive, and forwards start, tick and
 * finish events. onFinish clears the field so a later check can start the timer again. onResume
 * rechecks, and onDestroy cancels both.
 */
package com.galsatec.comm.tools;

import android.os.CountDownTimer;

/**
 * 批量操作的间隔限制：上次批量送达/握手后，剩余时间内按钮禁用并倒计时
 */
public class BatchOperationLimitController {

    public interface CallBack {
        /** 普通批量操作剩余的限制时间（毫秒），&lt;=0 表示不限制 */
        long getLeftTime();

        /** 批量握手剩余的限制时间（毫秒） */
        long getHsLeftTime();

        void onNormalTimerStart();

        void onNormalTick(String timeText);

        void onNormalTimerFinish();

        void onHsTimerStart();

        void onHsTick(String timeText);

        void onHsTimerFinish();
    }

    private final CallBack callBack;
    private CountDownTimer normalTimer;
    private CountDownTimer hsTimer;

    public BatchOperationLimitController(CallBack callBack) {
        this.callBack = callBack;
    }

    public void onResume() {
        checkBatchTimeLimit();
    }

    /**
     * 按回调给出的剩余时间启动尚未运行的倒计时
     */
    public void checkBatchTimeLimit() {
        // A running timer is never restarted or extended here, even if getLeftTime now reports a
        // different value.
        if (normalTimer == null) {
            long left = callBack.getLeftTime();
            if (left > 0) {
                // Start is reported before the timer runs, so the callback can disable its button
                // before the first tick arrives.
                callBack.onNormalTimerStart();
                normalTimer = new CountDownTimer(left, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        callBack.onNormalTick(formatTick(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        normalTimer = null;
                        callBack.onNormalTimerFinish();
                    }
                }.start();
            }
        }
        if (hsTimer == null) {
            long left = callBack.getHsLeftTime();
            if (left > 0) {
                callBack.onHsTimerStart();
                hsTimer = new CountDownTimer(left, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        callBack.onHsTick(formatTick(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        hsTimer = null;
                        callBack.onHsTimerFinish();
                    }
                }.start();
            }
        }
    }

    public boolean isNormalTimerTicking() {
        return normalTimer != null;
    }

    public boolean isHsTimerTicking() {
        return hsTimer != null;
    }

    public void onDestroy() {
        if (normalTimer != null) {
            normalTimer.cancel();
            // Nulling after cancel matters because cancel does not call onFinish, and the timer
            // would otherwise still count as ticking.
            normalTimer = null;
        }
        if (hsTimer != null) {
            hsTimer.cancel();
            hsTimer = null;
        }
    }

    private static String formatTick(long millisUntilFinished) {
        // Rounds up to whole seconds: 4500 ms shows (5s), 4000 ms shows (4s) and 1 ms shows (1s).
        return "(" + ((millisUntilFinished + 999) / 1000) + "s)";
    }
}
