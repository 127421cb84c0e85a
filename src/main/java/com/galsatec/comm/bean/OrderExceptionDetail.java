/*
 * Holds the order-level quantities of a discrepancy: picked, damaged, short, rejected and total,
 * each a nullable BigDecimal. A detail can be built from one order-line detail. In that case only
 * quantities that pass BigDecimalUtil.largeTo0 are kept, and a picked quantity that equals the
 * line total is dropped. Overloaded getters that take an int return that default when a quantity
 * is null. It is Parcelable. The Parcel constructor and readFromParcel read the same five
 * serialized values in the order writeToParcel writes them.
 */
package com.galsatec.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galsatec.comm.utils.BigDecimalUtil;

import java.math.BigDecimal;

public class OrderExceptionDetail implements Parcelable {

    public static final Creator<OrderExceptionDetail> CREATOR = new Creator<OrderExceptionDetail>() {
        @Override
        public OrderExceptionDetail createFromParcel(Parcel source) {
            return new OrderExceptionDetail(source);
        }

        @Override
        public OrderExceptionDetail[] newArray(int size) {
            return new OrderExceptionDetail[size];
        }
    };
    /**
     * Package-private, so code in this package can set them directly as well as through the
     * setters; null means no value recorded.
     */
    BigDecimal pickedQuantity;
    BigDecimal damageQuantity;
    BigDecimal shortageQuantity;
    BigDecimal rejectQuantity;
    BigDecimal totalQuantity;

    public OrderExceptionDetail() {
    }

    /**
     * Reads each quantity with a default of 0 so none are null. totalQuantity is not copied here
     * and stays null.
     */
    public OrderExceptionDetail(OrderLineDiscrepancyDetail orderLineException) {
        BigDecimal pickedQuantity = orderLineException.getPickedQuantity(0);
        BigDecimal damageQuantity = orderLineException.getDamageQuantity(0);
        BigDecimal shortageQuantity = orderLineException.getShortageQuantity(0);
        BigDecimal rejectionQuantity = orderLineException.getRejectionQuantity(0);

        if (BigDecimalUtil.largeTo0(pickedQuantity)) {
            // Example: picked 10 with a line total of 10 leaves pickedQuantity null, while picked
            // 8 against a total of 10 keeps 8.
            if (!BigDecimalUtil.equals(pickedQuantity, orderLineException.getTotalQuantity())) {
                this.pickedQuantity = pickedQuantity;
            }
        }

        // Quantities that fail the largeTo0 check, such as the default 0, leave the field null.
        if (BigDecimalUtil.largeTo0(damageQuantity)) {
            this.damageQuantity = damageQuantity;
        }

        if (BigDecimalUtil.largeTo0(shortageQuantity)) {
            this.shortageQuantity = shortageQuantity;
        }

        if (BigDecimalUtil.largeTo0(rejectionQuantity)) {
            this.rejectQuantity = rejectionQuantity;
        }
    }

    public BigDecimal getPickedQuantity() {
        return pickedQuantity;
    }

    public void setPickedQuantity(BigDecimal pickedQuantity) {
        this.pickedQuantity = pickedQuantity;
    }

    public BigDecimal getDamageQuantity() {
        return damageQuantity;
    }

    public void setDamageQuantity(BigDecimal damageQuantity) {
        this.damageQuantity = damageQuantity;
    }

    public BigDecimal getShortageQuantity() {
        return shortageQuantity;
    }

    public void setShortageQuantity(BigDecimal shortageQuantity) {
        this.shortageQuantity = shortageQuantity;
    }

    public BigDecimal getRejectQuantity() {
        return rejectQuantity;
    }

    public void setRejectQuantity(BigDecimal rejectQuantity) {
        this.rejectQuantity = rejectQuantity;
    }

    public BigDecimal getDamageQuantity(int defaultValue) {
        // Returns a new BigDecimal built from the default when the field is null, for example
        // BigDecimal 0 for a default of 0; otherwise returns the stored instance.
        return damageQuantity == null ? new BigDecimal(defaultValue) : damageQuantity;
    }

    public BigDecimal getShortageQuantity(int defaultValue) {
        return shortageQuantity == null ? new BigDecimal(defaultValue) : shortageQuantity;
    }

    public BigDecimal getRejectionQuantity(int defaultValue) {
        return rejectQuantity == null ? new BigDecimal(defaultValue) : rejectQuantity;
    }

    public BigDecimal getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(BigDecimal totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each BigDecimal goes through Java serialization; a null field is written as null and
        // read back as null.
        dest.writeSerializable(this.pickedQuantity);
        dest.writeSerializable(this.damageQuantity);
        dest.writeSerializable(this.shortageQuantity);
        dest.writeSerializable(this.rejectQuantity);
        dest.writeSerializable(this.totalQuantity);
    }

    /**
     * Overwrites all five fields from a parcel laid out by writeToParcel, so it must be called on
     * a parcel positioned at the start of this object's data.
     */
    public void readFromParcel(Parcel source) {
        this.pickedQuantity = (BigDecimal) source.readSerializable();
        this.damageQuantity = (BigDecimal) source.readSerializable();
        this.shortageQuantity = (BigDecimal) source.readSerializable();
        this.rejectQuantity = (BigDecimal) source.readSerializable();
        this.totalQuantity = (BigDecimal) source.readSerializable();
    }

    /**
     * Must read in the same order as writeToParcel and readFromParcel; changing one requires
     * changing all three.
     */
    protected OrderExceptionDetail(Parcel in) {
        this.pickedQuantity = (BigDecimal) in.readSerializable();
        this.damageQuantity = (BigDecimal) in.readSerializable();
        this.shortageQuantity = (BigDecimal) in.readSerializable();
        this.rejectQuantity = (BigDecimal) in.readSerializable();
        this.totalQuantity = (BigDecimal) in.readSerializable();
    }


}
