/*
 * Turns a whole order into one discrepancy row and answers the ICargoItem checks from its
 * quantities. It can be built from order details, taking the total and the pick and reject
 * permissions, or from an exception detail, copying all five quantities. Both constructors set
 * order-line index -1 and leave code and name unset. Parcelling writes the parent fields and then
 * the order details, and reading follows that same order.
 */
package com.galsatec.driver.bean.cargo;

import android.os.Parcel;
import android.os.Parcelable;

import com.galsatec.comm.bean.OrderExceptionDetail;
import com.galsatec.comm.bean.OrderLineDiscrepancyDetail;
import com.galsatec.comm.utils.BigDecimalUtil;
import com.galsatec.driver.bean.OrderDetails;

public class OrderExItem extends OrderLineDiscrepancyDetail implements Parcelable, ICargoItem {
    OrderDetails orderDetails;

    public OrderExItem(OrderDetails o, boolean isReadOnly) {
        super();
        this.orderDetails = o;
        setOrderLineIndex(-1);
        setTotalQuantity(o.quantity);
        // The read-only flag is inverted here, so a read-only row is asked whether picking may be
        // reported with false.
        setCanPicked(o.isReportPickedQuantity(!isReadOnly));
        setCanRejection(o.isCanRejection());
    }
    public OrderExItem(OrderExceptionDetail o, boolean canPicked, boolean canRejection) {
        super();
        setCanPicked(canPicked);
        setCanRejection(canRejection);
        setPickedQuantity(o.getPickedQuantity());
        setDamageQuantity(o.getDamageQuantity());
        setShortageQuantity(o.getShortageQuantity());
        setRejectQuantity(o.getRejectQuantity());
        setTotalQuantity(o.getTotalQuantity());

        setOrderLineIndex(-1);
        // An exception detail carries no unit, so "-" is shown in its place.
        setCargoUnit("-");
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
        // With picking allowed and a total of 10, a picked quantity of 4 gives true, while 10
        // gives false because it equals the total.
        return getCanPicked() && (BigDecimalUtil.largeOrEqualTo0(getPickedQuantity(-1)) && !BigDecimalUtil.equals(getPickedQuantity(-1), getTotalQuantity()));
    }

    public static final Creator<OrderExItem> CREATOR = new Creator<OrderExItem>() {
        @Override
        public OrderExItem createFromParcel(Parcel in) {
            return new OrderExItem(in);
        }

        @Override
        public OrderExItem[] newArray(int size) {
            return new OrderExItem[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.orderDetails, flags);
    }

    protected OrderExItem(Parcel in) {
        super(in);
        // Must come after super(in), matching the order in writeToParcel, or the parent fields are
        // misread.
        this.orderDetails = in.readParcelable(OrderDetails.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
