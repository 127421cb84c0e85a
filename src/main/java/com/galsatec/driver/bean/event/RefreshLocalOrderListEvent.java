package com.galsatec.driver.bean.event;

/**
 * @description: 刷新本地数据
 */
public class RefreshLocalOrderListEvent {
}
