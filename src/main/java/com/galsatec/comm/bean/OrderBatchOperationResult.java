/*
 * Carries one order's outcome from a batch operation as public, mutable fields with no behaviour
 * of its own.
 */
package com.galsatec.comm.bean;

/**
 *   批量操作结果
 *   isDeliveryLeg，isPickupLeg区分是揽件还是送件的hs请求
 */
public class OrderBatchOperationResult {
    public Long orderId;
    public String errorCode;
    public String handShakeTokenId;// 服务端返回回来的tokenId
    public String tokenId; // 请求的tokenId
    public boolean isDeliveryLeg;
    public boolean isPickupLeg;
    public HandshakeMode handshakeMode;



}
