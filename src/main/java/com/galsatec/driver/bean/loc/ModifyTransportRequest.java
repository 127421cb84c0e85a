/*
 * Request body holding a transport task as it was before a change and as it is after it. No
 * constructor fills either field, so both stay null until their setters run.
 */
package com.galsatec.driver.bean.loc;

/**
 * 修改运输请求
 */
public class ModifyTransportRequest {

    // 修改之前的运输任务请求
    private TransportRequest oldTransportRequest;

    // 修改之后的运输任务请求
    private TransportRequest newTransportRequest;

    public TransportRequest getOldTransportRequest() {
        return oldTransportRequest;
    }

    public void setOldTransportRequest(TransportRequest oldTransportRequest) {
        this.oldTransportRequest = oldTransportRequest;
    }

    public TransportRequest getNewTransportRequest() {
        return newTransportRequest;
    }

    public void setNewTransportRequest(TransportRequest newTransportRequest) {
        this.newTransportRequest = newTransportRequest;
    }
}
