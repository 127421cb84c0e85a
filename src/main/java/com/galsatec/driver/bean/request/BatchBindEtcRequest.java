/*
 * Request body holding a list of device bindings; the package-private list stays null until
 * setBindInfo is called.
 */
package com.galsatec.driver.bean.request;

import com.galsatec.driver.bean.BindEtcDeviceInfo;

import java.util.List;

/**
 * 批量绑定设备请求
 */
public class BatchBindEtcRequest {
    /**
     * 绑定信息
     */
    List<BindEtcDeviceInfo> bindInfo;

    public List<BindEtcDeviceInfo> getBindInfo() {
        return bindInfo;
    }

    public void setBindInfo(List<BindEtcDeviceInfo> bindInfo) {
        this.bindInfo = bindInfo;
    }
}
