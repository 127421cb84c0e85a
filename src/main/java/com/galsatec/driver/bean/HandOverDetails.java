/*
 * Handover lookup result: a company id and order details, each exposed only through a getter.
 */
package com.galsatec.driver.bean;

/**
 * 扫码交接(handover)查询结果
 */
public class HandOverDetails {
    private String companyId;
    private OrderDetails detail;

    public String getCompanyId() {
        return companyId;
    }

    public OrderDetails getDetail() {
        return detail;
    }
}
