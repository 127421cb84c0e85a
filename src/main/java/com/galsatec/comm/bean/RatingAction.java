/*
 * Wraps a single order token id as an AutoOperation; because it is Serializable, the id travels
 * with the object when serialized.
 */
package com.galsatec.comm.bean;

import java.io.Serializable;

public class RatingAction implements AutoOperation, Serializable {

    private String orderTokenId;

    public RatingAction(String orderTokenId) {
        this.orderTokenId = orderTokenId;
    }

    public String getOrderTokenId() {
        return orderTokenId;
    }

    public void setOrderTokenId(String orderTokenId) {
        this.orderTokenId = orderTokenId;
    }

}
