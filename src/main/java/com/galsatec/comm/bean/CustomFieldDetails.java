/*
 * Parcelable custom field that carries a Chinese name, an English name and a value as three
 * strings.
 */
package com.galsatec.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 自定义字段
 */
public class CustomFieldDetails implements Parcelable {

    public static final Creator<CustomFieldDetails> CREATOR = new Creator<CustomFieldDetails>() {
        @Override
        public CustomFieldDetails createFromParcel(Parcel source) {
            return new CustomFieldDetails(source);
        }

        @Override
        public CustomFieldDetails[] newArray(int size) {
            return new CustomFieldDetails[size];
        }
    };

    public String chineseName;
    public String englishName;
    public String value;

    public CustomFieldDetails() {
    }

    /**
     * The order here must mirror writeToParcel (chineseName, englishName, value); swapping two
     * reads would silently exchange the two names.
     */
    protected CustomFieldDetails(Parcel in) {
        this.chineseName = in.readString();
        this.englishName = in.readString();
        this.value = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.chineseName);
        dest.writeString(this.englishName);
        dest.writeString(this.value);
    }
}
