/*
 * Kinds of match a scanned code can produce.
 */
package com.galsatec.driver.bean;

public enum ScanType {
    NONE,
    BARCODE,
    REMARK,
    /**
     * 自定义字段
     */
    CUSTOM_FIELD,
    /**
     * 多单号识别
     */
    MULTIPLE;
}
