/*
 * Settings for a special variant of the order list page: title, back icon resource, selection
 * string, list type, hsBtnText and a variant type. There are no setters, so values are fixed once
 * the object exists. Code outside the package gets instances from Builder.build or from a Parcel.
 * Builder collects values through chained calls, and build copies them into a new object. When
 * parceled, the enums travel as ordinals.
 */
package com.galsatec.driver.bean.orderlist;

import android.os.Parcel;
import android.os.Parcelable;

import com.galsatec.driver.bean.groupconfig.OrderListType;

/**
 * 订单列表特殊的页面内容
 */
public class SpecialConfig implements Parcelable {
    /**
     * Only one variant exists, so its ordinal 0 is what a parcel carries.
     */
    public enum Type {
        NEARBY
    }

    private String title;

    /**
     * TopBar上面返回Icon
     */
    private int backIcon;

    private String selection;

    private OrderListType listType;

    private String hsBtnText;

    private Type type;

    private SpecialConfig() {
    }

    /**
     * Copies every Builder field at build time, so later calls on the same Builder do not affect
     * configs already built.
     */
    private SpecialConfig(Builder builder) {
        title = builder.title;
        backIcon = builder.backIcon;
        selection = builder.selection;
        listType = builder.listType;
        hsBtnText = builder.hsBtnText;
        type = builder.type;
    }

    public String getTitle() {
        return title;
    }

    public int getBackIcon() {
        return backIcon;
    }

    public String getSelection() {
        return selection;
    }

    public OrderListType getListType() {
        return listType;
    }

    public String getHsBtnText() {
        return hsBtnText;
    }

    public Type getType() {
        return type;
    }

    /**
     * Builder fields that are never set stay null, and backIcon stays 0; these values reach the
     * built object unchanged.
     */
    public static class Builder {
        private String title;
        private int backIcon;
        private String selection;
        private OrderListType listType;
        private String hsBtnText;
        private Type type;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder backIcon(int icon) {
            this.backIcon = icon;
            return this;
        }

        public Builder selection(String selection) {
            this.selection = selection;
            return this;
        }

        public Builder listType(OrderListType listType) {
            this.listType = listType;
            return this;
        }

        public Builder hsBtnText(String hsBtnText) {
            this.hsBtnText = hsBtnText;
            return this;
        }

        public Builder type(Type type) {
            this.type = type;
            return this;
        }

        /**
         * Each call returns a new SpecialConfig, so one Builder can produce several configs.
         */
        public SpecialConfig build() {
            return new SpecialConfig(this);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeInt(this.backIcon);
        dest.writeString(this.selection);
        // A null listType is encoded as -1, and any other value as its ordinal; for example, the
        // third OrderListType constant is written as 2. Reordering the enum constants changes what
        // a written ordinal decodes to.
        dest.writeInt(this.listType == null ? -1 : this.listType.ordinal());
        dest.writeString(this.hsBtnText);
        dest.writeInt(this.type != null ? this.type.ordinal() : -1);
    }

    /**
     * Reads values in the same order writeToParcel wrote them. -1 maps back to null, and any other
     * int indexes values() to find the matching constant.
     */
    protected SpecialConfig(Parcel in) {
        this.title = in.readString();
        this.backIcon = in.readInt();
        this.selection = in.readString();
        int tmpListType = in.readInt();
        this.listType = tmpListType == -1 ? null : OrderListType.values()[tmpListType];
        this.hsBtnText = in.readString();
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : Type.values()[tmpType];
    }

    public static final Creator<SpecialConfig> CREATOR = new Creator<SpecialConfig>() {
        @Override
        public SpecialConfig createFromParcel(Parcel source) {
            return new SpecialConfig(source);
        }

        @Override
        public SpecialConfig[] newArray(int size) {
            return new SpecialConfig[size];
        }
    };
}
