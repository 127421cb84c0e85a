package com.galsatec.driver.bean.loc;

/**
 * 位置中台的运输任务请求
 */
public class TransportRequest {
}
