/*
 * Enumerates operation kinds for status updates; constants carry no data.
 */
package com.galsatec.comm.bean;

/**
 * 更新状态的操作种类
 */
public enum OperationType {

    /** 揽件 */
    PICKUP,
    PICKUP_HS,
    SINGLE_PICKUP_HS,
    /** 送达 */
    DELIVERY,
    DELIVERY_HS,
    SINGLE_DELIVERY_HS,

    EPOD,
}
