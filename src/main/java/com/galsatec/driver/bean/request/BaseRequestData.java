/*
 * Public latitude and longitude of the driver, shared by handover requests.
 */
package com.galsatec.driver.bean.request;

/**
 * 交接类请求的公共数据(司机当前位置)
 */
public class BaseRequestData {
    public double latitude;
    public double longitude;
}
