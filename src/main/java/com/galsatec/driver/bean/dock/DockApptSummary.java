/*
 * Flattens a dock appointment into a parcelable summary: number, type, truck status, start and end
 * times and the warehouse address and location. Times are kept as epoch milliseconds in boxed
 * Longs, so a missing date stays null rather than 0. Enums go into the parcel as ordinals, with -1
 * standing for null, so reading depends on the enum constant order. The txtTruckStatus and txtDate
 * fields are not written to the parcel and come back null afterward.
 */
package com.galsatec.driver.bean.dock;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class DockApptSummary implements Parcelable {
    public int id;
    public String number;
    public String address;
    public DockApptType type;
    public Long start;
    public Long end;
    public TruckStatusType truckStatus;
    public String txtTruckStatus;
    public String txtDate;
    public float driverOperateRadius;
    public double latitude;
    public double longitude;

    public DockApptSummary() {
    }

    /**
     * Without a warehouse, the address stays null and the radius, latitude and longitude stay 0.
     */
    public DockApptSummary(DockAppt d) {
        this.id = d.getId();
        number = d.getDockApptNumber();
        type = d.getType();
        WarehouseBean w = d.getWarehouse();
        if (w != null) {
            address = w.getAddress();
            driverOperateRadius = w.getDriverOperateRadius();
            latitude = w.getLatitude();
            longitude = w.getLongtitude();
        }
        Date start = d.getStart();
        Date end = d.getEnd();
        if (start != null) {
            // Date.getTime gives milliseconds since the epoch.
            this.start = start.getTime();
        }
        if (end != null) {
            this.end = end.getTime();
        }

        truckStatus = d.getTruckStatus();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.number);
        // An ordinal of -1 marks null, and the reader maps it back to null. Reordering the enum
        // constants would change which constant a stored ordinal maps to.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.address);
        // writeValue tags the value with its type, so a null Long is written and read back as
        // null.
        dest.writeValue(this.start);
        dest.writeValue(this.end);
        dest.writeInt(this.truckStatus != null ? this.truckStatus.ordinal() : -1);
        dest.writeFloat(this.driverOperateRadius);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }

    protected DockApptSummary(Parcel in) {
        this.id = in.readInt();
        this.number = in.readString();
        int tmpType = in.readInt();
        // Any other ordinal indexes values() directly, so it must be within the current enum size.
        this.type = tmpType == -1 ? null : DockApptType.values()[tmpType];
        this.address = in.readString();
        this.start = (Long) in.readValue(Long.class.getClassLoader());
        this.end = (Long) in.readValue(Long.class.getClassLoader());
        int tmpTruckStatus = in.readInt();
        this.truckStatus = tmpTruckStatus == -1 ? null : TruckStatusType.values()[tmpTruckStatus];
        this.driverOperateRadius = in.readFloat();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }

    public static final Creator<DockApptSummary> CREATOR = new Creator<DockApptSummary>() {
        @Override
        public DockApptSummary createFromParcel(Parcel source) {
            return new DockApptSummary(source);
        }

        @Override
        public DockApptSummary[] newArray(int size) {
            return new DockApptSummary[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
