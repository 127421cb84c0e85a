/*
 * Sort option ordering by the faddr column ascending; unlike several sibling sorts it overrides no
 * label method.
 */
package com.galsatec.driver.bean.groupconfig.query.sort;

/**
 * 按照 From 地址排序
 */
public class OrderFromAddrSort extends AbOrderSort {

    @Override
    public String getId() {
        return "ORDER_FROM_ADDR_SORT";
    }

    @Override
    public String getSort() {
        return "faddr ASC ";
    }
}
