package com.galsatec.driver.bean.loc;

/**
 * 车辆行走轨迹
 */
public class TruckTrack {
}
