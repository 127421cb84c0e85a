package com.galsatec.driver.bean.loc;

/**
 * 上报带时间的位置列表返回报文
 */
public class ReportResponseWithDate extends BaseResponse {
}
