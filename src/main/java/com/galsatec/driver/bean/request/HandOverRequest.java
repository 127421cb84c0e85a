/*
 * Request body filled in through setters and exposing no getters; the type selects the kind of
 * handover, alongside an order id and external handover details.
 */
package com.galsatec.driver.bean.request;

import com.galsatec.driver.bean.ExoHandoverInfo;

/**
 * 扫码查询交接(handover)订单的请求
 */
public class HandOverRequest {

    public enum Type {
        HO,  // 本平台订单交接
        EXO, // 外部订单交接
    }

    private Type type;
    private String orderId;
    private ExoHandoverInfo exoHandoverInfo;

    public void setType(Type type) {
        this.type = type;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setExoHandoverInfo(ExoHandoverInfo exoHandoverInfo) {
        this.exoHandoverInfo = exoHandoverInfo;
    }
}
