/*
 * Describes one home-screen icon: its title, either a local drawable id or a remote image URL, and
 * what tapping it does. functionType decides whether functionArgument is a native parameter or an
 * H5 URL. It can travel as a Parcelable through writeToParcel and the Parcel constructor, which
 * must read fields in the same order they are written, or through Java serialization.
 */
package com.galsatec.driver.bean.homeconfig;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 图标项详情(标题、图标及功能)
 */
public class IconItemDetail implements Parcelable, Serializable {

    /**
     * No constructor sets id or titleId; they come only from setters or deserialization.
     */
    private String id;
    // native string id
    private String titleId;
    // server title wording
    private String titleValue;
    // image url
    private String iconFileUrl;
    // local Icon resource ID
    private int icRid;
    // 功能类别(原生(内部功能), H5 外链)
    // 根据 IconFunctionType 来判断 argument 是 Native 参数还是 H5 URL
    private IconFunctionType functionType;
    // 当functionType为 NATIVE 时, 表示原生功能参数
    // 当functionType为 H5 时，URL 地址
    private String functionArgument;

    public IconItemDetail() {
    }

    /**
     * Local-icon item: the remote URL is null and the function type is NATIVE, so the argument is
     * a native parameter.
     */
    public IconItemDetail(String titleValue, int localIcon, String argument) {
        this(titleValue, null, localIcon, IconFunctionType.NATIVE, argument);
    }

    /**
     * Remote-icon item: icRid is 0 and the function type is H5, so url is the link to open.
     */
    public IconItemDetail(String titleValue, String remoteIconUrl, String url) {
        this(titleValue, remoteIconUrl, 0, IconFunctionType.H5, url);
    }

    public IconItemDetail(String titleValue, String iconFileUrl,
                          int icRid, IconFunctionType functionType, String functionArgument) {
        this.titleValue = titleValue;
        this.iconFileUrl = iconFileUrl;
        this.icRid = icRid;
        this.functionType = functionType;
        this.functionArgument = functionArgument;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getTitleValue() {
        return titleValue;
    }

    public void setTitleValue(String titleValue) {
        this.titleValue = titleValue;
    }

    public String getIconFileUrl() {
        return iconFileUrl;
    }

    public void setIconFileUrl(String iconFileUrl) {
        this.iconFileUrl = iconFileUrl;
    }

    public int getIcRid() {
        return icRid;
    }

    public void setIcRid(int icRid) {
        this.icRid = icRid;
    }

    public IconFunctionType getFunctionType() {
        return functionType;
    }

    public void setFunctionType(IconFunctionType functionType) {
        this.functionType = functionType;
    }

    public String getFunctionArgument() {
        return functionArgument;
    }

    public void setFunctionArgument(String functionArgument) {
        this.functionArgument = functionArgument;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as id, titleId, titleValue, iconFileUrl, icRid, functionType, functionArgument;
        // the Parcel constructor reads back in exactly this sequence, so any change must be
        // mirrored there.
        dest.writeString(this.id);
        dest.writeString(this.titleId);
        dest.writeString(this.titleValue);
        dest.writeString(this.iconFileUrl);
        dest.writeInt(this.icRid);
        // The enum is stored as its ordinal, with -1 for null; e.g. NATIVE writes 0 and H5 writes
        // 1, so reordering the enum constants changes how existing parcels decode.
        dest.writeInt(this.functionType == null ? -1 : this.functionType.ordinal());
        dest.writeString(this.functionArgument);
    }

    protected IconItemDetail(Parcel in) {
        this.id = in.readString();
        this.titleId = in.readString();
        this.titleValue = in.readString();
        this.iconFileUrl = in.readString();
        this.icRid = in.readInt();
        int tmpFunctionType = in.readInt();
        // Reverses the ordinal encoding: -1 restores null, and any other value indexes values(),
        // e.g. 1 yields H5.
        this.functionType = tmpFunctionType == -1 ? null : IconFunctionType.values()[tmpFunctionType];
        this.functionArgument = in.readString();
    }

    /**
     * Android's Parcelable machinery uses this static CREATOR to rebuild single instances and
     * arrays.
     */
    public static final Creator<IconItemDetail> CREATOR = new Creator<IconItemDetail>() {
        @Override
        public IconItemDetail createFromParcel(Parcel source) {
            return new IconItemDetail(source);
        }

        @Override
        public IconItemDetail[] newArray(int size) {
            return new IconItemDetail[size];
        }
    };
}
