/*
 * Base response whose data payload is a HongbaoInfo holding one red packet id.
 */
package com.galsatec.driver.bean.response;

public class HongbaoResponse extends BaseResponse<HongbaoInfo>{
}
