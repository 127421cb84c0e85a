/*
 * Holds pickup and delivery dock appointment summaries in two separate lists and parcels them. The
 * pickup list is written first and read first, so the order of the two calls must match on both
 * sides.
 */
package com.galsatec.driver.bean.dock;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DockApptResult implements Parcelable {
    public List<DockApptSummary> pickupDock;
    public List<DockApptSummary> deliveryDock;

    public DockApptResult() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList also writes a null list, and the read side then gives null back.
        dest.writeTypedList(this.pickupDock);
        dest.writeTypedList(this.deliveryDock);
    }

    protected DockApptResult(Parcel in) {
        // Each list is rebuilt from the summary's own CREATOR, so the element layout is whatever
        // DockApptSummary writes.
        this.pickupDock = in.createTypedArrayList(DockApptSummary.CREATOR);
        this.deliveryDock = in.createTypedArrayList(DockApptSummary.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DockApptResult> CREATOR = new Parcelable.Creator<DockApptResult>() {
        @Override
        public DockApptResult createFromParcel(Parcel source) {
            return new DockApptResult(source);
        }

        @Override
        public DockApptResult[] newArray(int size) {
            return new DockApptResult[size];
        }
    };
}
