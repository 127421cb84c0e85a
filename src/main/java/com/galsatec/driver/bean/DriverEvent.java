/*
 * One in-transit event: type, text, reason id, coordinates, a relation id and order ids. The
 * coordinates are boxed Double, so they can be null.
 */
package com.galsatec.driver.bean;

import com.galsatec.comm.bean.ExceptionType;

/**
 * 司机上报的在途事件
 */
public class DriverEvent {
    public ExceptionType eventType;
    public String message;
    public int reasonId;
    public Double latitude;
    public Double longitude;
    public String relationId;
    public String[] orderIds; // 批量上报
}
