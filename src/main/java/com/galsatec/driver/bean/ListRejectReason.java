/*
 * Wrapper for a list of RejectReason values under the list key.
 */
package com.galsatec.driver.bean;

import com.galsatec.comm.bean.RejectReason;

import java.util.List;

public class ListRejectReason {
    public List<RejectReason> list;
}
