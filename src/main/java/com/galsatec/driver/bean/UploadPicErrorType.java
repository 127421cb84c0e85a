package com.galsatec.driver.bean;

/**
 * 上传文件失败的可能性
 */
public enum UploadPicErrorType {
    /**
     * NULL is an ordinary constant and not Java null. OTHER is the catch-all value.
     */
    NULL,
    /**
     * 订单无效
     */
    ORDER_INVALIDE,
    /**
     * 订单被召回
     */
    ORDER_RECALLED,
    /**
     * 无权操作
     */
    NO_PERMISSION,
    /**
     * 文件缺失或者无效
     */
    FILE_MISSING,
    /**
     * epod 被接收
     */
    EPOD_ACCEPTED,
    /**
     * 网络不可用
     */
    NETWORK_UNAVAILABLE,
    OTHER;
}
