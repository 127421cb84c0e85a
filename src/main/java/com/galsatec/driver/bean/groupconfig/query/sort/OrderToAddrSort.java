/*
 * Sort option ordering by the taddr column ascending, with an id but no label override.
 */
package com.galsatec.driver.bean.groupconfig.query.sort;

/**
 * 按照 To 地址排序
 */
public class OrderToAddrSort extends AbOrderSort {

    @Override
    public String getId() {
        return "ORDER_TO_ADDR_SORT";
    }

    @Override
    public String getSort() {
        return "taddr ASC ";
    }
}
