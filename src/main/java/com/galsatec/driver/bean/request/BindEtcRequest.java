/*
 * Request body with a public list of device numbers, null until assigned.
 */
package com.galsatec.driver.bean.request;

import java.util.List;

/**
 * 绑定ETC请求
 */
public class BindEtcRequest {
    public List<String> deviceNumbers;
}
