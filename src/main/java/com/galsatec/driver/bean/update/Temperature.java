/*
 * One reading from a temperature control device: the device name, the read time, the value and an
 * out-of-range flag. It is Parcelable: writeToParcel writes the four fields in order, and the
 * Parcel constructor, reached through CREATOR, reads them back in the same order, so the two must
 * change together.
 */
package com.galsatec.driver.bean.update;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 温控设备的一次温度读数
 */
public class Temperature implements Parcelable {

    public static final Creator<Temperature> CREATOR = new Creator<Temperature>() {
        @Override
        public Temperature createFromParcel(Parcel source) {
            return new Temperature(source);
        }

        @Override
        public Temperature[] newArray(int size) {
            return new Temperature[size];
        }
    };

    //温控设备名称
    String name;
    //取到的时间
    Date currentTime;
    //温度, 没有读数时为 null
    Float temp;
    //是否超出温度范围
    boolean warning;

    public Temperature() {
    }

    protected Temperature(Parcel in) {
        this.name = in.readString();
        long tmpCurrentTime = in.readLong();
        // A read time of -1 marks a null date, matching the -1 that writeToParcel writes when the
        // time is missing.
        this.currentTime = (tmpCurrentTime == -1) ? null : new Date(tmpCurrentTime);
        // readValue restores the boxed value, so a missing reading comes back as null rather than
        // 0.
        this.temp = (Float) in.readValue(Float.class.getClassLoader());
        // The flag travels as one byte: 1 for true and 0 for false.
        this.warning = in.readByte() != 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(Date currentTime) {
        this.currentTime = currentTime;
    }

    public Float getTemp() {
        return temp;
    }

    public void setTemp(Float temp) {
        this.temp = temp;
    }

    public boolean isWarning() {
        return warning;
    }

    public void setWarning(boolean warning) {
        this.warning = warning;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeLong(this.currentTime != null ? this.currentTime.getTime() : -1);
        dest.writeValue(this.temp);
        dest.writeByte(this.warning ? (byte) 1 : (byte) 0);
    }
}
