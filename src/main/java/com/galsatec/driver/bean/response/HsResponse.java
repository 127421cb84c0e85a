/*
 * Plain holder for a handshake result: its id, confirmation time, lifetime, the order ids split
 * into succeeded and failed lists, and per-order batch results.
 */
package com.galsatec.driver.bean.response;

import com.galsatec.comm.bean.OrderBatchOperationResult;

import java.util.Date;
import java.util.List;

public class HsResponse {
	public String handshakeId;
	public Date confirmedAt;
	public Integer lifeTime;
	public List<Integer> orderIds;
	public List<Integer> successOrderIds;
	public List<Integer> failedOrderIds;
	public List<OrderBatchOperationResult> orderBatchOperationResults;
}
