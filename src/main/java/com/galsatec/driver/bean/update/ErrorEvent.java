package com.galsatec.driver.bean.update;

/**
 * 检查或下载新版本出错
 */
public class ErrorEvent {
}
