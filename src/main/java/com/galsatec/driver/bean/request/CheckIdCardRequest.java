package com.galsatec.driver.bean.request;

/**
 * Body of request for checking idcard corresponding to checkIdCard API
 */
public class CheckIdCardRequest {
    public String idName;
    public String idCardNumber;
    public String image;
}
