/*
 * Exposes a private reason list through a getter only; no code here assigns it.
 */
package com.galsatec.driver.bean;

import java.util.List;

/**
 * 在途事件原因列表
 */
public class DriverApiInTransitReasonList {
    private List<InTransitReason> list;

    public List<InTransitReason> getList() {
        return list;
    }
}
