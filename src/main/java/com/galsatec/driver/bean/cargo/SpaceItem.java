/*
 * A row that reports no discrepancy, rejection or pick whatever its fields hold. It carries only
 * the parent fields, which it parcels unchanged, so it can sit in the same Parcelable lists as the
 * other cargo rows.
 */
package com.galsatec.driver.bean.cargo;

import android.os.Parcel;
import android.os.Parcelable;

import com.galsatec.comm.bean.OrderLineDiscrepancyDetail;

public class SpaceItem extends OrderLineDiscrepancyDetail implements Parcelable ,ICargoItem{
    public SpaceItem() {
    }

    @Override
    public boolean isDiscrepancy() {
        // Fixed false, so filters on these three checks never select this row.
        return false;
    }

    @Override
    public boolean isRejected() {
        return false;
    }

    @Override
    public boolean isPicked() {
        return false;
    }

    public static final Creator<SpaceItem> CREATOR = new Creator<SpaceItem>() {
        @Override
        public SpaceItem createFromParcel(Parcel in) {
            return new SpaceItem(in);
        }

        @Override
        public SpaceItem[] newArray(int size) {
            return new SpaceItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected SpaceItem(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
