package com.galsatec.driver.bean.request;

/**
 * Body of request for binding a company truck
 */
public class BindTruckRequest {
    public Long companyId;

    public BindTruckRequest(Long companyId) {
        this.companyId = companyId;
    }
}
