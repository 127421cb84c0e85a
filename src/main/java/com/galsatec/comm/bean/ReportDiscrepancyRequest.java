/*
 * Carries one discrepancy report between Android components as a Parcelable: the discrepancy, its
 * type code, position, comments, attached files and pickup quantity details. writeToParcel and the
 * protected Parcel constructor must read and write the fields in exactly the same order.
 * syncUploadEpod tells callers whether there are files to send.
 */
package com.galsatec.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ReportDiscrepancyRequest implements Parcelable {
    public OrderDiscrepancy exception;
    public String type;
    /**
     * Known values for type; the field itself is a plain String and is not checked against these.
     */
    public static final String TYPE_H = "H";
    public static final String TYPE_CD = "C&D";
    public String id;
    public double latitude;
    public double longitude;
    public String comments;
    public List<FileInfo> files;
    public String subOrderId;
    public String relationId;
    public OrderPickupQuantityDetail orderPickupQuantityDetail;

    /**
     * True only when files is non-null and holds at least one entry; an empty or null list means
     * there is nothing to upload.
     */
    public boolean syncUploadEpod() {
        return null != files && files.size() > 0;
    }

    public ReportDiscrepancyRequest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.type);
        parcel.writeString(this.comments);
        parcel.writeParcelable(this.exception, i);
        parcel.writeString(this.id);
        parcel.writeDouble(this.latitude);
        parcel.writeDouble(this.longitude);
        parcel.writeString(this.subOrderId);
        parcel.writeString(this.relationId);
        parcel.writeParcelable(this.orderPickupQuantityDetail, i);
        parcel.writeList(this.files);
    }

    public static final Creator<ReportDiscrepancyRequest> CREATOR = new Creator<ReportDiscrepancyRequest>() {
        @Override
        public ReportDiscrepancyRequest createFromParcel(Parcel parcel) {
            return new ReportDiscrepancyRequest(parcel);
        }

        @Override
        public ReportDiscrepancyRequest[] newArray(int i) {
            return new ReportDiscrepancyRequest[i];
        }
    };

    /**
     * Reads back in the same order writeToParcel wrote. Each Parcelable field is loaded with its
     * own class's loader, so nested classes can be resolved.
     */
    protected ReportDiscrepancyRequest(Parcel parcel) {
        this.type = parcel.readString();
        this.comments = parcel.readString();
        this.exception = parcel.readParcelable(OrderDiscrepancy.class.getClassLoader());
        this.id = parcel.readString();
        this.latitude = parcel.readDouble();
        this.longitude = parcel.readDouble();
        this.subOrderId = parcel.readString();
        this.relationId = parcel.readString();
        this.orderPickupQuantityDetail = parcel.readParcelable(OrderPickupQuantityDetail.class.getClassLoader());
        // readList fills an existing list, so a fresh list must be created first; after
        // unparceling, files is therefore never null.
        this.files = new ArrayList<>();
        parcel.readList(this.files, FileInfo.class.getClassLoader());
    }
}
