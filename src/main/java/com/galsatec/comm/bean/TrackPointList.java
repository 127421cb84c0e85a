/*
 * Parcelable summary of a tracked shipment: counts, a name, the actual pickup time, the truck and
 * a list of timestamped Track points. writeToParcel and the protected Parcel constructor must keep
 * the same field order. Track is Serializable, so writeList stores each point through Java
 * serialization.
 */
package com.galsatec.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrackPointList implements Parcelable {
    public int total;
    public int remain;
    public String name;
    public long actualPickupDate;
    public List<Track> track;
    public String truck;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.total);
        parcel.writeInt(this.remain);
        parcel.writeString(this.name);
        parcel.writeLong(this.actualPickupDate);
        parcel.writeList(this.track);
        parcel.writeString(this.truck);
    }

    public static final Creator<TrackPointList> CREATOR = new Creator<TrackPointList>() {
        @Override
        public TrackPointList createFromParcel(Parcel parcel) {
            return new TrackPointList(parcel);
        }

        @Override
        public TrackPointList[] newArray(int i) {
            return new TrackPointList[i];
        }
    };

    public static class Track implements Serializable {
        public Track() {

        }

        /**
         * Arguments are given longitude before latitude, and the fields are named lng and lat.
         */
        public Track(long date, double lng, double lat) {
            this.date = date;
            this.lng = lng;
            this.lat = lat;
        }

        public long date;
        public double lat;
        public double lng;
    }

    public TrackPointList() {

    }

    /**
     * Mirrors writeToParcel field by field; truck is read last because it was written after the
     * list.
     */
    protected TrackPointList(Parcel parcel) {
        this.total = parcel.readInt();
        this.remain = parcel.readInt();
        this.name = parcel.readString();
        this.actualPickupDate = parcel.readLong();
        // readList appends into the given list, so it must exist before the call; track is never
        // null after unparceling.
        this.track = new ArrayList<>();
        parcel.readList(this.track, Track.class.getClassLoader());
        this.truck = parcel.readString();
    }
}
