/*
 * Carries one download progress percentage, fixed when the event is built.
 */
package com.galsatec.driver.bean.update;

/**
 * 下载进度
 */
public class ProgressEvent {
    private int progress; // 0 - 100

    public ProgressEvent(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
