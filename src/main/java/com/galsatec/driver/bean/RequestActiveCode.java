/*
 * Request body whose applyInfo is created empty on construction.
 */
package com.galsatec.driver.bean;

public class RequestActiveCode {
    public DriverApiActiveApplicationInfo applyInfo ;
    public RequestActiveCode(){
        applyInfo = new DriverApiActiveApplicationInfo();
    }
}
