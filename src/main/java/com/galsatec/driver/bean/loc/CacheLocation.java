/*
 * Plain record for one cached location row, with a helper that turns its coordinates into a map
 * point.
 */
package com.galsatec.driver.bean.loc;

import com.baidu.mapapi.model.LatLng;
import com.galsatec.driver.bean.LocationType;

/**
 * 存储缓存路线数据库对象
 */
public class CacheLocation {
    
    /** 数据库自增ID */
    public Long rowId;

    /** 纬度 */
    public double lat;

    /** 经度 */
    public double lng;

    /** 地点名 */
    public String name;

    /** 精确度 */
    public double accuracy;

    /** 创建日期 - 客户端 */
    public long creatDate;
    
    /** 创建日期 - 服务端发出时间 */
    public long serverDate;

    /** 联系电话 */
    public String phone;

    public int uploaded = 0;

    /** 数据来源于网络还是本地 */
    public LocationType from;

    public LatLng getLatLng() {
        // Zero or negative lat or lng yields null (for example lat 0 and lng 120), so callers must
        // null-check the result.
        if (lat <= 0 || lng <= 0) {
            return null;
        }
        return new LatLng(lat, lng);
    }

}
