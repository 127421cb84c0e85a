/*
 * Wraps an order-line discrepancy detail as a parcelable cargo item whose status flags come from
 * its quantities; parceling is left to the superclass.
 */
package com.galsatec.driver.bean.cargo;

import android.os.Parcel;
import android.os.Parcelable;

import com.galsatec.comm.bean.OrderLineDiscrepancyDetail;
import com.galsatec.comm.utils.BigDecimalUtil;

public class SkuItem extends OrderLineDiscrepancyDetail implements Parcelable, ICargoItem {

    public SkuItem() {
    }

    @Override
    public boolean isDiscrepancy() {
        // Every item of this type counts as a discrepancy, whatever its quantities.
        return true;
    }

    @Override
    public boolean isRejected() {
        return !BigDecimalUtil.equalsTo0(getRejectionQuantity(0));
    }

    @Override
    public boolean isPicked() {
        // Only a partial pick counts: with total 5, picked 3 gives true, while picked 5 or 0 gives
        // false.
        return getCanPicked() && (BigDecimalUtil.largeTo0(getPickedQuantity(0)) && !BigDecimalUtil.equals(getPickedQuantity(0), getTotalQuantity()));
    }

    public static final Creator<SkuItem> CREATOR = new Creator<SkuItem>() {
        @Override
        public SkuItem createFromParcel(Parcel in) {
            return new SkuItem(in);
        }

        @Override
        public SkuItem[] newArray(int size) {
            return new SkuItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adds no fields, so the parcel holds only superclass state, which the Parcel constructor
        // reads back.
        super.writeToParcel(dest, flags);

    }

    protected SkuItem(Parcel in) {
        super(in);

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
