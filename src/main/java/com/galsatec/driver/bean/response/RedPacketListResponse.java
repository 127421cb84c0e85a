package com.galsatec.driver.bean.response;

/**
 * 活动红包信息
 */
public class RedPacketListResponse extends BaseResponse<RedPacketInfo> {

}
