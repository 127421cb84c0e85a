/*
 * Holds one in-transit reason list and, unlike most responses here, does not extend BaseResponse.
 */
package com.galsatec.driver.bean.response;

import com.galsatec.driver.bean.DriverApiInTransitReasonList;

/**
 * 中转reason列表Response
 */
public class DriverApiInTransitReasonListResponse {
    public DriverApiInTransitReasonList DriverApiInTransitReasonList;
}
