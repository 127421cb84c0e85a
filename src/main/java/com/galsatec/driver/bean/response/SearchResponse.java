/*
 * Base response whose data payload is an OrderListToken and nothing more.
 */
package com.galsatec.driver.bean.response;

import com.galsatec.driver.bean.OrderListToken;

public class SearchResponse extends BaseResponse<OrderListToken>{
}
