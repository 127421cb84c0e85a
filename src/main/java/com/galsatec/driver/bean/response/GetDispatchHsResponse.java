/*
 * Base response whose data payload is a list of DispatchOrder entries.
 */
package com.galsatec.driver.bean.response;

import com.galsatec.driver.bean.DispatchOrder;

import java.util.List;

public class GetDispatchHsResponse extends BaseResponse<List<DispatchOrder>> {

}
