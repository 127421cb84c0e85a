package com.galsatec.comm.bean;

/**
 * 事件类型
 */
public enum EventType {
}
