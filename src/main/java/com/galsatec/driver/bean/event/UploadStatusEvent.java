/*
 * Reports how many uploads succeeded and how many failed, as two public counters that the
 * constructor sets and that start at zero.
 */
package com.galsatec.driver.bean.event;

/**
 * 文件上传状态Event
 *
 */
public class UploadStatusEvent {

    /**
     * 成功数量
     */
    public int successCount = 0;
    /**
     * 失败数量
     */
    public int failureCount = 0;

    public UploadStatusEvent(int success, int failure) {
        this.successCount = success;
        this.failureCount = failure;
    }
}
