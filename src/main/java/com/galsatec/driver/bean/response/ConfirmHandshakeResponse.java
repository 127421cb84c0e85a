/*
 * Base response whose data payload is a ConfirmHandshake and nothing more.
 */
package com.galsatec.driver.bean.response;

import com.galsatec.driver.bean.ConfirmHandshake;

public class ConfirmHandshakeResponse extends BaseResponse<ConfirmHandshake>{

}
