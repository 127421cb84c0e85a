package com.galsatec.driver.bean.groupconfig;

/**
 * 订单列表的分组方式
 */
public enum GroupType {
    ADDRESS,    // 按地址
    DATE,       // 按日期
    DOCK_POINT, // 按月台预约
    JOBSHEET,   // 按派车单
}
