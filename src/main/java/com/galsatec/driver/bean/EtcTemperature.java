/*
 * A device name, a reading time and a list of Temperature readings, made Parcelable so it can
 * travel between Android components. writeToParcel and the Parcel constructor must read and write
 * fields in the same order: name, time as a long, then the list.
 */
package com.galsatec.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galsatec.driver.bean.update.Temperature;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EtcTemperature implements Parcelable {
    //比如温控设备名称
    String name;
    //比如取到的时间
    Date currentTime;
    //比如当前取到的温度
    List<Temperature> currentTimeTempratures;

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

    public List<Temperature> getCurrentTimeTempratures() {
        return currentTimeTempratures;
    }

    public void setCurrentTimeTempratures(List<Temperature> currentTimeTempratures) {
        this.currentTimeTempratures = currentTimeTempratures;
    }

    public EtcTemperature() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // A null time is written as -1 and the constructor turns -1 back into null, so a missing
        // time survives the round trip.
        dest.writeLong(currentTime != null ? currentTime.getTime() : -1);
        dest.writeList(currentTimeTempratures);
    }

    protected EtcTemperature(Parcel in) {
        this.name = in.readString();
        long tmpCurrentTime = in.readLong();
        this.currentTime = (tmpCurrentTime == -1) ? null : new Date(tmpCurrentTime);
        // The list is created here before readList fills it, because readList adds into an
        // existing list; Temperature's class loader lets the items be rebuilt as Temperature
        // objects.
        this.currentTimeTempratures = new ArrayList<Temperature>();
        in.readList(this.currentTimeTempratures,Temperature.class.getClassLoader());
    }

    /**
     * Android uses this static CREATOR, found by name, to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<EtcTemperature> CREATOR = new Creator<EtcTemperature>() {
        @Override
        public EtcTemperature createFromParcel(Parcel source) {
            return new EtcTemperature(source);
        }

        @Override
        public EtcTemperature[] newArray(int size) {
            return new EtcTemperature[size];
        }
    };
}
