/*
 * One truck capacity option holding an id, truck type, length, mtCapacity and cbmCapacity, which
 * toString prints as comma-separated values.
 */
package com.galsatec.driver.bean.truck;

import com.galsatec.comm.bean.TruckType;

import java.math.BigDecimal;

public class CapacityItem {
    public Long capacityId;
    public TruckType truckType;
    public BigDecimal length;
    public BigDecimal mtCapacity;
    public BigDecimal cbmCapacity;

    public CapacityItem() {
    }

    public CapacityItem(Long capacityId, TruckType truckType, BigDecimal length, BigDecimal mtCapacity, BigDecimal cbmCapacity) {
        this.capacityId = capacityId;
        this.truckType = truckType;
        this.length = length;
        this.mtCapacity = mtCapacity;
        this.cbmCapacity = cbmCapacity;
    }

    @Override
    public String toString() {
        return capacityId + " ," + truckType + " ," + length + " ," + mtCapacity + " ," + cbmCapacity;
    }

    /**
     * True when any of the five fields is null, so only a fully filled item returns false.
     */
    public boolean itemEmpty() {
        return capacityId == null
                || truckType == null
                || length == null
                || mtCapacity == null
                || cbmCapacity == null;
    }

    /**
     * Uses a different rule: true if id, type or mtCapacity is null, or if length or cbmCapacity
     * is set, so it returns false only when those three are present and both others are null.
     */
    public boolean itemEmpty2() {
        return capacityId == null
                || truckType == null
                || mtCapacity == null
                || (length != null)
                || cbmCapacity != null;
    }
}
