/*
 * Base for location service replies, exposing only the processing status.
 */
package com.galsatec.driver.bean.loc;

/**
 * 位置中台返回报文的基类
 */
public class BaseResponse {

    // 处理状态
    private Status status;

    public Status getStatus() {
        return status;
    }
}
