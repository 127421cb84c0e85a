/*
 * Request body adding the single public field m to the BaseRequestData fields.
 */
package com.galsatec.driver.bean.request;

import com.galsatec.comm.bean.MilestoneNumber;

/**
 * 确认交接
 */
public class ConfirmHsRequest extends BaseRequestData {
    public MilestoneNumber m;
}
