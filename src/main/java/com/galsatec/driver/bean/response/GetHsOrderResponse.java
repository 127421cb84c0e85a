/*
 * Base response whose data payload is a list of OrderDetails entries.
 */
package com.galsatec.driver.bean.response;

import com.galsatec.driver.bean.OrderDetails;

import java.util.List;

public class GetHsOrderResponse extends BaseResponse<List<OrderDetails>>{
}
