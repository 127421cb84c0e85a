package com.galsatec.driver.bean.update;

/**
 * 新版本检查结束
 */
public class CheckEvent {
}
