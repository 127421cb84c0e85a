/*
 * Response body that pairs a device token with the truck id it maps to, on top of the shared
 * BaseResponse fields; both start null until set.
 */
package com.galsatec.driver.bean.loc;

/**
 * 设备码转成位置中台的truck id response
 */
public class Device2TruckIdResponse extends BaseResponse {

    // 设备码
    private String deviceToken;

    // 车辆id
    private String truckId;

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getTruckId() {
        return truckId;
    }

    public void setTruckId(String truckId) {
        this.truckId = truckId;
    }
}
