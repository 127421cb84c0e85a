package com.galsatec.comm.bean;

import java.io.Serializable;

/**
 * 地图上的事件点
 */
public class EventPoint implements Serializable {
}
