/*
 * Settings for location reporting made up of point and time intervals and a distance, all zero by
 * default.
 */
package com.galsatec.driver.bean.truck;

public class ReportLocationConfig{
    public int pointInterval;  // 间隔多少个定位点位上报
    public int timeInterval;
    public double distance;
}
