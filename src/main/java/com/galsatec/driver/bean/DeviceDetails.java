/*
 * Device and app details sent on activation, grouped under a Device that the constructor creates,
 * so callers can fill its fields without a null check.
 */
package com.galsatec.driver.bean;

/**
 * 登录(激活)时上报的设备信息
 */
public class DeviceDetails {
    public Device device;

    public DeviceDetails() {
        device = new Device();
    }

    public static class Device {
        public String activationCode;
        public String deviceName;
        public String appName;
        public String appVersion;
        public String osName;
        public String osVersion;
    }
}
