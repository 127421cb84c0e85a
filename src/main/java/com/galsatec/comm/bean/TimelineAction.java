/*
 * Serializable AutoOperation that only carries an exception id, fixed at construction.
 */
package com.galsatec.comm.bean;

import java.io.Serializable;

/**
 * 打开订单详情后选中时间轴上的某个节点
 */
public class TimelineAction implements AutoOperation, Serializable {

    private String exceptionId;

    public TimelineAction(String exceptionId) {
        this.exceptionId = exceptionId;
    }

    public String getExceptionId() {
        return exceptionId;
    }
}
