/*
 * Request body adding m, handshakeId and compulsoryEpodRequired, which starts false, to the
 * BaseRequestData fields.
 */
package com.galsatec.driver.bean.request;

import com.galsatec.comm.bean.MilestoneNumber;

/**
 * 提货交接
 */
public class CheckHsRequest extends BaseRequestData {
    public MilestoneNumber m;
    public boolean compulsoryEpodRequired = false;
    public String handshakeId;
}
