/*
 * Response to a batch event report that adds a failed-entry count.
 */
package com.galsatec.driver.bean.response;

public class BatchReportEventResponse extends BaseResponse {
    public int failedCount;
}
