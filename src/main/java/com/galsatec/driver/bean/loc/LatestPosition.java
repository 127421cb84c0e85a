package com.galsatec.driver.bean.loc;

/**
 * 车辆最新位置
 */
public class LatestPosition {
}
