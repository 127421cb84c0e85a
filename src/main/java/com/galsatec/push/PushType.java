package com.galsatec.push;

/**
 * 推送通道
 */
public enum PushType {
    JPUSH, // 极光
    GETUI, // 个推
    MI,    // 小米
}
