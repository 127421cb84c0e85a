package com.galsatec.comm.bean;

/**
 * 司机信息(评价信息的基类)
 */
public class DriverInfo {
}
