/*
 * Company name and hotline packaged as a Parcelable so they can travel in Intents or Bundles.
 * Reading and writing must keep the same field order.
 */
package com.galsatec.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 承运商联系方式
 */
public class ContactDetails implements Parcelable {

    public static final Creator<ContactDetails> CREATOR = new Creator<ContactDetails>() {
        @Override
        public ContactDetails createFromParcel(Parcel source) {
            return new ContactDetails(source);
        }

        @Override
        public ContactDetails[] newArray(int size) {
            return new ContactDetails[size];
        }
    };

    public String company;
    public String hotline;

    public ContactDetails() {
    }

    /**
     * Reads company first and then hotline, the order in which writeToParcel writes them.
     */
    protected ContactDetails(Parcel in) {
        this.company = in.readString();
        this.hotline = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.company);
        dest.writeString(this.hotline);
    }
}
