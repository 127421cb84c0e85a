/*
 * A latitude/longitude pair with its fix time; the coordinates are public fields, and only the
 * date has a setter.
 */
package com.galsatec.driver.bean.loc;

import java.util.Date;

/**
 * 上报给位置中台的带时间的坐标
 */
public class CoordinateWithDate {

    // 纬度
    public double lat;

    // 经度
    public double lng;

    // 定位时间
    private Date date;

    public void setDate(Date date) {
        this.date = date;
    }
}
