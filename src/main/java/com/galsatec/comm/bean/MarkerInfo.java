/*
 * Describes one map marker: its LatLng position, id, titles, date, point type, stacking priority
 * and two visibility flags, plus a click listener for the icGo view. Every setter returns this, so
 * a marker can be built in one chained expression starting from the no-argument constructor. The
 * object travels between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must read and write the same fields in the same order. The listener is not one of
 * those fields, so a marker read back from a parcel has a null icGoListener.
 */
package com.galsatec.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * marker通用实体
 */
public class MarkerInfo implements Parcelable {
    /**
     * Used by Android to rebuild markers from a Parcel; newArray only allocates an array of nulls.
     */
    public static final Creator<MarkerInfo> CREATOR = new Creator<MarkerInfo>() {
        @Override
        public MarkerInfo createFromParcel(Parcel source) {
            return new MarkerInfo(source);
        }

        @Override
        public MarkerInfo[] newArray(int size) {
            return new MarkerInfo[size];
        }
    };

    public LatLng point;          // 经纬度
    public String id ;            // 标识
    public String subTitle ;      // 二级标题

    private String title;          // 标题
    private long date;            // 日期
    public MapPointType mPointType; //类型
    public int zIndex;            // 优先级, 用于叠加覆盖
    public boolean isVisibility;  //是否可见
    public boolean isIcGoVisibility;

    public View.OnClickListener icGoListener; // icGo 点击事件

    public String getTitle() {
        return title;
    }

    public LatLng getPoint() {
        return point;
    }

    public MarkerInfo setPoint(LatLng point) {
        this.point = point;
        return this;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public MarkerInfo setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public String getId() {
        return id;
    }

    public MarkerInfo setId(String id) {
        this.id = id;
        return this;
    }

    public MarkerInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Delegates to the point type, so mPointType must be set before calling this or a
     * NullPointerException is thrown.
     */
    public int getIconId() {
        return mPointType.getIconRid();
    }

    public MarkerInfo setMapPointType(MapPointType pointType) {
        this.mPointType = pointType;
        return this;
    }

    public int getzIndex() {
        return zIndex;
    }

    public MarkerInfo setzIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public boolean isVisibility() {
        return isVisibility;
    }

    public MarkerInfo setVisibility(boolean visibility) {
        isVisibility = visibility;
        return this;
    }

    public boolean isIcGoVisibility() {
        return isIcGoVisibility;
    }

    public MarkerInfo setIcGoVisibility(boolean icGoVisibility) {
        isIcGoVisibility = icGoVisibility;
        return this;
    }

    public long getDate() {
        return date;
    }

    public MarkerInfo setDate(long date) {
        this.date = date;
        return this;
    }

    public View.OnClickListener getIcGoListener() {
        return icGoListener;
    }

    public MarkerInfo setIcGoListener(View.OnClickListener icGoListener) {
        this.icGoListener = icGoListener;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.point, flags);
        dest.writeString(this.subTitle);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeLong(this.date);
        // The enum travels as its ordinal, with -1 for null; reordering MapPointType constants
        // changes what a stored value means.
        dest.writeInt(this.mPointType == null ? -1 : this.mPointType.ordinal());
        dest.writeInt(this.zIndex);
        // Booleans are written as bytes 1 or 0 and read back as true for any non-zero byte.
        dest.writeByte(this.isVisibility ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isIcGoVisibility ? (byte) 1 : (byte) 0);
    }

    /**
     * All fields start at Java defaults: null references, 0 for date and zIndex, false for both
     * flags.
     */
    public MarkerInfo() {
    }

    protected MarkerInfo(Parcel in) {
        // Reads fields in exactly the order writeToParcel wrote them; subTitle comes before id
        // here, unlike the field declarations.
        this.point = in.readParcelable(LatLng.class.getClassLoader());
        this.subTitle = in.readString();
        this.id = in.readString();
        this.title = in.readString();
        this.date = in.readLong();
        int tmpMPointType = in.readInt();
        this.mPointType = tmpMPointType == -1 ? null : MapPointType.values()[tmpMPointType];
        this.zIndex = in.readInt();
        this.isVisibility = in.readByte() != 0;
        this.isIcGoVisibility = in.readByte() != 0;
    }
}
