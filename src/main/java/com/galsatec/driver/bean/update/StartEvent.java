package com.galsatec.driver.bean.update;

/**
 * 开始下载新版本
 */
public class StartEvent {
}
