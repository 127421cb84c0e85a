/*
 * Describes an appointment's warehouse: its address, a latitude/longitude pair, and the radius in
 * metres within which the driver may operate.
 */
package com.galsatec.driver.bean.dock;

/**
 * 预约所在仓库
 */
public class WarehouseBean {
    private String address;
    private float driverOperateRadius; // 司机可操作的范围(米)
    private double latitude;
    private double longtitude;

    public String getAddress() {
        return address;
    }

    public float getDriverOperateRadius() {
        return driverOperateRadius;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongtitude() {
        return longtitude;
    }
}
