/*
 * Stores one handshake record and lets it move between Android components as a Parcel. The record
 * holds identifiers, milestone and type names, order ids and photo paths, a coordinate pair and a
 * creation date. Order ids and photo paths are kept as single comma-joined strings; the list
 * setters join them and the list getters split them back. Coordinates are primitive doubles, so an
 * unset location reads as 0.0. writeToParcel and the Parcel constructor carry every field in one
 * fixed order.
 */
package com.galsatec.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galsatec.comm.utils.StringUtils;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class HandshakeCache implements Parcelable {

    /**
     * 编号
     */
    private String handshakeId;
    /**
     * 提货点 | 签收点
     */
    private String milestoneName;
    /**
     * 订单ID, 多个使用逗号隔开
     */
    private String orderIds;
    /**
     * 照片地址列表, 多个使用逗号隔开
     */
    private String picPaths;
    /**
     * 提货类型或签收类型
     */
    private String typeName;
    /**
     * 地址坐标
     */
    private double lat, lng;
    /**
     * 创建时间
     */
    private Date createDate;
    /**
     * 业务ID
     */
    private String relationId;

    public String getHandshakeId() {
        return handshakeId;
    }

    public void setHandshakeId(String handshakeId) {
        this.handshakeId = handshakeId;
    }

    public String getMilestoneName() {
        return milestoneName;
    }

    public void setMilestoneName(String milestoneName) {
        this.milestoneName = milestoneName;
    }

    public String getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    /**
     * Joins the list with commas, so ["A","B"] becomes "A,B". A null or empty list leaves the
     * current value unchanged rather than clearing it.
     */
    public void setOrderIds(List<String> orders) {
        if (orders != null && !orders.isEmpty()) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < orders.size(); i++) {
                sb.append(orders.get(i)).append(",");
            }
            String shipIds = sb.toString();
            // The loop always leaves one trailing comma, which this strips before storing.
            if (shipIds.length() > 0 && shipIds.endsWith(",")) {
                shipIds = shipIds.substring(0, shipIds.length() - 1);
            }
            setOrderIds(shipIds);
        }
    }

    /**
     * Returns null, not an empty list, when no ids are stored. Otherwise it splits on commas into
     * a fixed-size list backed by an array, so add and remove are not supported. An id that
     * contains a comma comes back split in two, and String.split drops trailing empty pieces, so
     * "A,B," gives [A, B].
     */
    public List<String> getOrderIdList() {
        String orderIds = getOrderIds();
        if (StringUtils.isEmpty(orderIds)) {
            return null;
        }
        return Arrays.asList(orderIds.split(","));
    }

    public String getPicPaths() {
        return picPaths;
    }

    public void setPicPaths(String picPaths) {
        this.picPaths = picPaths;
    }

    /**
     * Uses the same joining rule as setOrderIds(List): paths are comma-joined, and a null or empty
     * list leaves picPaths as it was.
     */
    public void setPicPaths(List<String> picPaths) {
        if (picPaths != null && !picPaths.isEmpty()) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < picPaths.size(); i++) {
                sb.append(picPaths.get(i)).append(",");
            }
            String shipIds = sb.toString();
            if (shipIds.length() > 0 && shipIds.endsWith(",")) {
                shipIds = shipIds.substring(0, shipIds.length() - 1);
            }
            setPicPaths(shipIds);
        }
    }

    /**
     * Uses the same splitting rule as getOrderIdList: null when nothing is stored, a fixed-size
     * list otherwise. Paths must not contain commas if they are to round-trip intact.
     */
    public List<String> getPicPathList() {
        String picPaths = getPicPaths();
        if (StringUtils.isEmpty(picPaths)) {
            return null;
        }
        return Arrays.asList(picPaths.split(","));
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.handshakeId);
        dest.writeString(this.milestoneName);
        dest.writeString(this.orderIds);
        dest.writeString(this.picPaths);
        dest.writeString(this.typeName);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        // A null createDate is written as -1, and the constructor turns -1 back into null.
        dest.writeLong(this.createDate != null ? this.createDate.getTime() : -1);
        dest.writeString(this.relationId);
    }

    public HandshakeCache() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them, so the two methods must change
     * together.
     */
    protected HandshakeCache(Parcel in) {
        this.handshakeId = in.readString();
        this.milestoneName = in.readString();
        this.orderIds = in.readString();
        this.picPaths = in.readString();
        this.typeName = in.readString();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        long tmpCreateDate = in.readLong();
        this.createDate = tmpCreateDate == -1 ? null : new Date(tmpCreateDate);
        this.relationId = in.readString();
    }

    /**
     * Android calls CREATOR to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Parcelable.Creator<HandshakeCache> CREATOR = new Creator<HandshakeCache>() {
        @Override
        public HandshakeCache createFromParcel(Parcel source) {
            return new HandshakeCache(source);
        }

        @Override
        public HandshakeCache[] newArray(int size) {
            return new HandshakeCache[size];
        }
    };
}
