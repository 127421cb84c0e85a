/*
 * Reports picked-up quantities either for the whole order, through one OrderCargoBean, or per
 * order line, through a list of OrderLineCargosBean entries indexed by line position. Each
 * constructor that takes data fills one of the two fields and leaves the other null, and that null
 * survives parceling. The nested beans are Parcelable themselves, and each has a readFromParcel
 * that repeats its Parcel constructor.
 */
package com.galsatec.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.List;

public class OrderPickupQuantityDetail implements Parcelable {
    public OrderCargoBean orderCargo;
    public List<OrderLineCargosBean> orderLineCargos;


    /**
     * A bare null argument is ambiguous between this constructor and the list constructor, so such
     * a call needs a cast to compile.
     */
    public OrderPickupQuantityDetail(OrderCargoBean orderCargoBean) {

        orderCargo = orderCargoBean;

    }

    public OrderPickupQuantityDetail(List<OrderLineCargosBean> orderLineCargoBeanList) {

        orderLineCargos = orderLineCargoBeanList;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested object is written together with its class name and read back using
        // OrderCargoBean's class loader. A null orderCargo is written as null and reads back as
        // null.
        dest.writeParcelable(this.orderCargo, flags);
        // The list is written as its size followed by each element's own writeToParcel, and
        // createTypedArrayList rebuilds it with OrderLineCargosBean.CREATOR.
        dest.writeTypedList(this.orderLineCargos);
    }

    public OrderPickupQuantityDetail() {
    }

    protected OrderPickupQuantityDetail(Parcel in) {
        this.orderCargo = in.readParcelable(OrderCargoBean.class.getClassLoader());
        this.orderLineCargos = in.createTypedArrayList(OrderLineCargosBean.CREATOR);
    }

    public static final Creator<OrderPickupQuantityDetail> CREATOR = new Creator<OrderPickupQuantityDetail>() {
        @Override
        public OrderPickupQuantityDetail createFromParcel(Parcel source) {
            return new OrderPickupQuantityDetail(source);
        }

        @Override
        public OrderPickupQuantityDetail[] newArray(int size) {
            return new OrderPickupQuantityDetail[size];
        }
    };

    public static class OrderCargoBean implements Parcelable {


        /**
         * This is the quantity for the whole order; a null value is serialized and restored as
         * null.
         */
        public BigDecimal quantity;


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeSerializable(this.quantity);
        }

        public void readFromParcel(Parcel source) {
            this.quantity = (BigDecimal) source.readSerializable();
        }

        public OrderCargoBean() {
        }

        protected OrderCargoBean(Parcel in) {
            this.quantity = (BigDecimal) in.readSerializable();
        }

        public static final Creator<OrderCargoBean> CREATOR = new Creator<OrderCargoBean>() {
            @Override
            public OrderCargoBean createFromParcel(Parcel source) {
                return new OrderCargoBean(source);
            }

            @Override
            public OrderCargoBean[] newArray(int size) {
                return new OrderCargoBean[size];
            }
        };
    }

    public static class OrderLineCargosBean implements Parcelable {


        /**
         * This is the line's position in the order, not an id; as an int it is 0 when never set.
         */
        public int orderLineIndex;
        public BigDecimal quantity;


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.orderLineIndex);
            dest.writeSerializable(this.quantity);
        }

        /**
         * Reads the index first and then the quantity, matching writeToParcel and the Parcel
         * constructor.
         */
        public void readFromParcel(Parcel source) {
            this.orderLineIndex = source.readInt();
            this.quantity = (BigDecimal) source.readSerializable();
        }

        public OrderLineCargosBean() {
        }

        protected OrderLineCargosBean(Parcel in) {
            this.orderLineIndex = in.readInt();
            this.quantity = (BigDecimal) in.readSerializable();
        }

        public static final Creator<OrderLineCargosBean> CREATOR = new Creator<OrderLineCargosBean>() {
            @Override
            public OrderLineCargosBean createFromParcel(Parcel source) {
                return new OrderLineCargosBean(source);
            }

            @Override
            public OrderLineCargosBean[] newArray(int size) {
                return new OrderLineCargosBean[size];
            }
        };
    }
}
