/*
 * Parcelable rating tag with an id, Chinese and English labels, and a usage count.
 */
package com.galsatec.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 评价标签
 */
public class RatingTag implements Parcelable {

    public static final Creator<RatingTag> CREATOR = new Creator<RatingTag>() {
        @Override
        public RatingTag createFromParcel(Parcel source) {
            return new RatingTag(source);
        }

        @Override
        public RatingTag[] newArray(int size) {
            return new RatingTag[size];
        }
    };

    public int tagId;
    public String chineseValue;
    public String englishValue;
    public int count; // 该标签被评价的次数

    public RatingTag() {
    }

    /**
     * The order is int, string, string, int, matching writeToParcel; the int fields cannot be
     * null, so an unset tag travels with 0 in both.
     */
    protected RatingTag(Parcel in) {
        this.tagId = in.readInt();
        this.chineseValue = in.readString();
        this.englishValue = in.readString();
        this.count = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tagId);
        dest.writeString(this.chineseValue);
        dest.writeString(this.englishValue);
        dest.writeInt(this.count);
    }
}
