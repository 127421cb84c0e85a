/*
 * Batch outcome: success and failure counts, the ids that succeeded, and a result for each order.
 */
package com.galsatec.driver.bean;

import com.galsatec.comm.bean.OrderBatchOperationResult;

import java.util.List;

/**
 * 批量握手确认结果
 */
public class ConfirmHandshake {
    public int successCount;
    public int failCount;
    public List<Integer> successOrderIds;
    public List<OrderBatchOperationResult> orderBatchOperationResults;
}
