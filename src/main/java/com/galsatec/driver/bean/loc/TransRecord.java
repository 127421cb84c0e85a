/*
 * Record linking a truck to one transport run: a start point and an end point, each with its own
 * pair of Date fields, plus the reported driven distance. Every field is private with one plain
 * getter and setter. No setter compares start times with end times or checks that coordinates fall
 * in any range, so callers keep those rules themselves.
 */
package com.galsatec.driver.bean.loc;

import java.util.Date;

/**
 * 订单与司机在位置中台的关系
 */
public class TransRecord {

    /**
     * Truck reference kept as a String; null until setTruck runs.
     */
    private String truck;
    // 起点经度
    private double flng;
    // 起点维度
    private double flat;
    // 运输开始时间
    private Date fstart;
    // 运输结束时间
    private Date fend;
    // 终点经度
    private double tlng;
    // 终点维度
    private double tlat;
    // 运输开始时间
    private Date tstart;
    // 运输结束时间
    private Date tend;

    /** 实际上报行驶距离 */
    private double distance;

    public String getTruck() {
        return truck;
    }

    public void setTruck(String truck) {
        this.truck = truck;
    }

    public double getFlng() {
        return flng;
    }

    public void setFlng(double flng) {
        this.flng = flng;
    }

    public double getFlat() {
        return flat;
    }

    public void setFlat(double flat) {
        this.flat = flat;
    }

    public Date getFstart() {
        return fstart;
    }

    /**
     * Stores the given Date object itself, so changing that Date afterwards changes this record
     * too; the other Date setters behave the same way.
     */
    public void setFstart(Date fstart) {
        this.fstart = fstart;
    }

    public Date getFend() {
        return fend;
    }

    public void setFend(Date fend) {
        this.fend = fend;
    }

    public double getTlng() {
        return tlng;
    }

    public void setTlng(double tlng) {
        this.tlng = tlng;
    }

    public double getTlat() {
        return tlat;
    }

    public void setTlat(double tlat) {
        this.tlat = tlat;
    }

    public Date getTstart() {
        return tstart;
    }

    public void setTstart(Date tstart) {
        this.tstart = tstart;
    }

    public Date getTend() {
        return tend;
    }

    public void setTend(Date tend) {
        this.tend = tend;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
