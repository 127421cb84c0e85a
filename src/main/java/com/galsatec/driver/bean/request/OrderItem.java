/*
 * One order inside a handover request, identified by a numeric id and an order number, with
 * optional comments, discrepancy detail, pickup quantity detail and attached files. It implements
 * Parcelable so it can travel in Intents or Bundles: writeToParcel writes the six fields in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package com.galsatec.driver.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.galsatec.comm.bean.FileInfo;
import com.galsatec.comm.bean.OrderDiscrepancy;
import com.galsatec.comm.bean.OrderPickupQuantityDetail;

import java.util.List;

/**
 * 交接请求里的一个订单
 */
public class OrderItem implements Parcelable {

    /**
     * Required by the Parcelable contract; the framework calls it to rebuild single items and
     * typed arrays of them.
     */
    public static final Creator<OrderItem> CREATOR = new Creator<OrderItem>() {
        @Override
        public OrderItem createFromParcel(Parcel source) {
            return new OrderItem(source);
        }

        @Override
        public OrderItem[] newArray(int size) {
            return new OrderItem[size];
        }
    };

    private Integer orderId;
    private String orderNum;
    private String comments;
    private OrderDiscrepancy exceptionDetail;
    private OrderPickupQuantityDetail orderPickupQuantityDetail;
    private List<FileInfo> files;

    public OrderItem(Integer orderId) {
        this.orderId = orderId;
    }

    public OrderItem(Integer orderId, String orderNum) {
        this.orderId = orderId;
        this.orderNum = orderNum;
    }

    /**
     * Parses the id with Integer.valueOf, so "1024" becomes 1024, while a non-numeric or null
     * string throws NumberFormatException.
     */
    public OrderItem(String orderId, String orderNum) {
        this(Integer.valueOf(orderId), orderNum);
    }

    /**
     * The reads must mirror writeToParcel exactly, because swapping two reads would shift every
     * later field; readValue restores a null id as null.
     */
    protected OrderItem(Parcel in) {
        this.orderId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orderNum = in.readString();
        this.comments = in.readString();
        this.exceptionDetail = in.readParcelable(OrderDiscrepancy.class.getClassLoader());
        this.orderPickupQuantityDetail = in.readParcelable(OrderPickupQuantityDetail.class.getClassLoader());
        // Returns null when a null list was written, and a new list otherwise.
        this.files = in.createTypedArrayList(FileInfo.CREATOR);
    }

    public Integer getOrderId() {
        return orderId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public OrderDiscrepancy getExceptionDetail() {
        return exceptionDetail;
    }

    public void setExceptionDetail(OrderDiscrepancy exceptionDetail) {
        this.exceptionDetail = exceptionDetail;
    }

    public OrderPickupQuantityDetail getOrderPickupQuantityDetail() {
        return orderPickupQuantityDetail;
    }

    public void setOrderPickupQuantityDetail(OrderPickupQuantityDetail orderPickupQuantityDetail) {
        this.orderPickupQuantityDetail = orderPickupQuantityDetail;
    }

    public List<FileInfo> getFiles() {
        return files;
    }

    public void setFiles(List<FileInfo> files) {
        this.files = files;
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue also writes a type tag, so a null Integer survives the round trip, which
        // writeInt could not carry.
        dest.writeValue(this.orderId);
        dest.writeString(this.orderNum);
        dest.writeString(this.comments);
        dest.writeParcelable(this.exceptionDetail, flags);
        dest.writeParcelable(this.orderPickupQuantityDetail, flags);
        dest.writeTypedList(this.files);
    }
}
