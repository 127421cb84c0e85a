/*
 * Turns one order line into a discrepancy row and answers the ICargoItem checks from its
 * quantities. The constructor copies sequence, product code and name, unit text and total from the
 * line, then sets the reject and pick permissions passed in by the caller. Parcelling writes the
 * parent fields and then the line details. Reading must follow that same order.
 */
package com.galsatec.driver.bean.cargo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.galsatec.comm.bean.OrderLineDetails;
import com.galsatec.comm.bean.OrderLineDiscrepancyDetail;
import com.galsatec.comm.utils.BigDecimalUtil;
import com.galsatec.comm.utils.UnitTypeUtils;

public class OrderLineExItem extends OrderLineDiscrepancyDetail implements Parcelable, ICargoItem{

    OrderLineDetails orderLineDetails;

    public OrderLineExItem(OrderLineDetails o, Context ctx , boolean canRejection, boolean canPicked) {
        super();
        init(o, ctx);
        setCanRejection(canRejection);
        setCanPicked(canPicked);
    }

    /**
     * Also keeps the source line so that it can be parcelled along with the row.
     */
    private void init(OrderLineDetails o, Context ctx) {
        this.orderLineDetails = o;
        setOrderLineIndex(o.getSequence());
        setCargoCode(o.getProductCode());
        setCargoName(o.getProductName());
        // The quantity is passed as well, so the unit text can depend on the amount as well as on
        // the unit type.
        setCargoUnit(UnitTypeUtils.getUnitText(o.getQuantity(), o.getUnitType(), ctx));
        setTotalQuantity(o.getQuantity());
    }

    @Override
    public boolean isDiscrepancy() {
        // True when damage or shortage differs from zero, or when the row counts as rejected or
        // picked.
        return !BigDecimalUtil.equalsTo0(getDamageQuantity(0)) || !BigDecimalUtil.equalsTo0(getShortageQuantity(0)) || isRejected() || isPicked();
    }

    @Override
    public boolean isRejected() {
        return !BigDecimalUtil.equalsTo0(getRejectionQuantity(0));
    }


    @Override
    public boolean isPicked() {
        // With picking allowed, a picked quantity that is zero or more and not equal to the total
        // counts as picked: total 8 and picked 0 gives true.
        return getCanPicked() && (BigDecimalUtil.largeOrEqualTo0(getPickedQuantity(-1)) && !BigDecimalUtil.equals(getPickedQuantity(-1), getTotalQuantity()));
    }

    public static final Creator<OrderLineExItem> CREATOR = new Creator<OrderLineExItem>() {
        @Override
        public OrderLineExItem createFromParcel(Parcel in) {
            return new OrderLineExItem(in);
        }

        @Override
        public OrderLineExItem[] newArray(int size) {
            return new OrderLineExItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.orderLineDetails, flags);
    }

    protected OrderLineExItem(Parcel in) {
        super(in);
        // Read after the parent fields, matching writeToParcel.
        this.orderLineDetails = in.readParcelable(OrderLineDetails.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
