package com.galsatec.driver.bean.update;

/**
 * 开始检查新版本
 */
public class CheckStartEvent {
}
