/*
 * A failure count and list of reason strings, Parcelable so they can be passed between Android
 * components. The Parcel constructor reads back exactly what writeToParcel writes, in the same
 * order.
 */
package com.galsatec.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class IntransitEventCheckedFailList implements Parcelable {
    public int total;
    public List<String> reasonList;

    public IntransitEventCheckedFailList() {

    }

    /**
     * Reads total first, then the string list, matching writeToParcel; changing either side's
     * order alone would mix up the fields.
     */
    protected IntransitEventCheckedFailList(Parcel in) {
        total = in.readInt();
        reasonList = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeStringList(reasonList);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static CREATOR that Android looks up to rebuild this type and its arrays from a Parcel.
     */
    public static final Creator<IntransitEventCheckedFailList> CREATOR = new Creator<IntransitEventCheckedFailList>() {
        @Override
        public IntransitEventCheckedFailList createFromParcel(Parcel in) {
            return new IntransitEventCheckedFailList(in);
        }

        @Override
        public IntransitEventCheckedFailList[] newArray(int size) {
            return new IntransitEventCheckedFailList[size];
        }
    };
}
