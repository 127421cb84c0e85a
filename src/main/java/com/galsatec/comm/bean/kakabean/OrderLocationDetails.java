/*
 * Order stop details that implement ILocationDetails on top of public fields, holding times as
 * Date objects and formatting them on demand through DateFormatUtil. Callers fill the public
 * fields directly; the interface getters read them, with end serving as the stop's date and as the
 * source of its short-date and to-time strings. Instances cross Android components as a
 * Parcelable, so the Parcel constructor and writeToParcel must stay in lockstep: same fields, same
 * order, same encodings, with -1 standing for a null Date and writeValue used for the nullable
 * Doubles.
 */
package com.galsatec.comm.bean.kakabean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galsatec.comm.bean.ILocationDetails;
import com.galsatec.comm.utils.DateFormatUtil;

import java.util.Date;

public class OrderLocationDetails implements Parcelable, ILocationDetails {
    public String company;
    public String addr;
    public String contact;
    public String mobile;
    public String phone;
    public Date start;
    public Date end;
    public Date actual;
    public double lat;
    public double lng;
    public Double notifyRadius;
    public boolean driverOperateInRadius = false;
    /**
     * Stored unscaled; getRadius multiplies it by 1000. If set to null, getRadius and toString
     * throw NullPointerException on unboxing.
     */
    public Double driverOperateRadius = 0.0;
    public int roleOrinal;
    public String orderid;

    public boolean requestHandshake = false;

    public boolean disablePhotoAlbum = true;

    public OrderLocationDetails(){

    }

    /**
     * Example: 0.5 times 1000f is computed as a double and gives 500.0.
     */
    public Double getRadius() {
        return driverOperateRadius * 1000f;
    }

    @Override
    public String getCompanyName() {
        return company;
    }

    @Override
    public String getAddress() {
        return addr;
    }

    /**
     * Returns end, not start, as the stop's date.
     */
    @Override
    public Date getDate() {
        return end;
    }

    @Override
    public String getShortDateString() {
        return end == null ? "" : DateFormatUtil.formatDateMin3(end);
    }

    @Override
    public String getFromTime() {
        return start == null ? "" : DateFormatUtil.formatDateHMS(start);
    }

    @Override
    public String getToTime() {
        return end == null ? "" : DateFormatUtil.formatDateHMS(end);
    }

    /**
     * The primitive field is boxed, so this never returns null; an unset value reads as 0.0.
     */
    @Override
    public Double getLongitude() {
        return lng;
    }

    @Override
    public Double getLatitude() {
        return lat;
    }

    @Override
    public String toString() {
        return "["
                + "company=" + company +
                ", addr=" + addr +
                ", lat=" + lat +
                ", lng=" + lng +
                ", driverOperateInRadius=" + driverOperateInRadius +
                ", radius=" + getRadius() +
                "]";
    }

    protected OrderLocationDetails(Parcel in) {
        company = in.readString();
        addr = in.readString();
        contact = in.readString();
        mobile = in.readString();
        phone = in.readString();
        // Each Date comes back from a long, where -1 means the field was null when written.
        long tmpStart = in.readLong();
        start = tmpStart == -1 ? null : new Date(tmpStart);
        long tmpEnd = in.readLong();
        end = tmpEnd == -1 ? null : new Date(tmpEnd);
        long tmpActual = in.readLong();
        actual = tmpActual == -1 ? null : new Date(tmpActual);
        lat = in.readDouble();
        lng = in.readDouble();
        // readValue restores a null that writeValue stored, which readDouble could not.
        notifyRadius = (Double) in.readValue(Double.class.getClassLoader());
        driverOperateInRadius = in.readByte() != 0;
        driverOperateRadius = (Double) in.readValue(Double.class.getClassLoader());
        roleOrinal = in.readInt();
        orderid = in.readString();
        requestHandshake = in.readByte() != 0;
        disablePhotoAlbum = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(company);
        dest.writeString(addr);
        dest.writeString(contact);
        dest.writeString(mobile);
        dest.writeString(phone);
        dest.writeLong(start != null ? start.getTime() : -1L);
        dest.writeLong(end != null ? end.getTime(): -1L);
        dest.writeLong(actual != null ? actual.getTime() : -1L);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeValue(notifyRadius);
        dest.writeByte((byte) (driverOperateInRadius ? 1 : 0));
        dest.writeValue(driverOperateRadius);
        dest.writeInt(roleOrinal);
        dest.writeString(orderid);
        dest.writeByte((byte) (requestHandshake ? 1 : 0));
        dest.writeByte((byte) (disablePhotoAlbum ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static CREATOR by name to rebuild instances from a Parcel; newArray
     * supports typed arrays.
     */
    public static final Creator<OrderLocationDetails> CREATOR = new Creator<OrderLocationDetails>() {
        @Override
        public OrderLocationDetails createFromParcel(Parcel in) {
            return new OrderLocationDetails(in);
        }

        @Override
        public OrderLocationDetails[] newArray(int size) {
            return new OrderLocationDetails[size];
        }
    };
}
