package com.galsatec.driver.bean.request;

/**
 * Body of request for confirming dispatch HS action corresponding to InnerTransport API
 */
public class ConfirmDispatchHsRequest extends BaseRequestData {
    /**
     * A boxed Long, so a missing truck id stays null instead of becoming 0.
     */
    public Long truckId;
}
