/*
 * Carries only the position attached on submission; latitude and longitude stay 0 until their
 * setters run.
 */
package com.galsatec.driver.bean.request;

/**
 * 问卷调查提交请求(内容存在本地, 提交时补上位置)
 */
public class SurveyRequest {
    private double latitude;
    private double longitude;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
