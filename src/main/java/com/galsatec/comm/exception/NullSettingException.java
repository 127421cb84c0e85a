package com.galsatec.comm.exception;

/**
 * 加载配置异常
 */
public class NullSettingException extends RuntimeException {
}
