package com.galsatec.driver.bean.request;

/**
 * 领取红包请求
 */
public class HongbaoRequest {
}
