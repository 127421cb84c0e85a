/*
 * Request body whose tender bid info is created empty on construction.
 */
package com.galsatec.driver.bean;

public class RequestSubmitTender {
    public DriverApiTenderBidInfo tendBidInfo ;
    public RequestSubmitTender(){
        tendBidInfo = new DriverApiTenderBidInfo();
    }
}
