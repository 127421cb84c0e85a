package com.galsatec.comm.scan;

/**
 * 扫码类型
 */
public enum ScanCodeType {
    QR_CODE,           // 二维码
    BAR_CODE,          // 条形码
    MULTI_BAR_CODE,    // 连续扫条形码
    MOBILE_QH_QR_CODE, // 快速交接二维码
    OCR_CODE,          // OCR识别
}
