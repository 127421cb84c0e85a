/*
 * Location stop details that implement ILocationDetails over public String fields: date, fromTime,
 * toTime and actualDate stay as text and are parsed into Date objects or epoch millis only when
 * asked. getShortDateString builds a compact label from the date and end time. Instances cross
 * Android components as a Parcelable, with the Parcel constructor reading fields in the exact
 * order writeToParcel writes them.
 */
package com.galsatec.comm.bean.mobilebean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galsatec.comm.bean.ILocationDetails;
import com.galsatec.comm.tools.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LocationDetails implements Parcelable, ILocationDetails {
    public String companyName;
    public String address;
    public String date;
    public String fromTime;
    public String toTime;
    public Double longitude;
    public Double latitude;
    public String actualDate;
    public boolean driverOperateInRadius;
    public Double driverOperateRadius;

    /**
     * Boxed; a parcel carrying null restores null, so unboxing callers must check.
     */
    public Boolean requestHandshake = false;


    @Override
    public String getShortDateString() {
        if (TextUtils.isEmpty(date)){
            return "";
        }

        StringBuffer sb = new StringBuffer();
        // A 10-character date in yyyy-MM-dd form keeps only its MM-dd part from index 5; any other
        // length adds nothing, and the result then starts with the space before the time.
        if (date.length() == 10){
            sb.append(date.substring(5));
        }

        if (!TextUtils.isEmpty(toTime)) {
            // An 8-character HH:mm:ss time is cut to HH:mm; other lengths are appended whole.
            if (toTime.length() == 8) {
                sb.append(" " + toTime.substring(0, 5));
            }else{
                sb.append(" " + toTime);
            }
        }
        return sb.toString();
    }

    public long getToTimeMillis() {
        try {
            // Joins date and toTime with a space and parses them with Constants.YMDHMSFormat; a
            // ParseException yields 0, so 0 means parsing failed.
            long millis = Constants.YMDHMSFormat.parse(date + " " + toTime).getTime();
            return millis;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public long getFromTimeMillis() {
        try {
            // Same as getToTimeMillis, but with fromTime.
            long millis = Constants.YMDHMSFormat.parse(date + " " + fromTime).getTime();
            return millis;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Date getActualDate() {
        if (actualDate == null) return null;
        try {
            // Parsing stops after the yyyy-MM-dd part, so trailing text such as a time is ignored;
            // a ParseException gives null.
            return new SimpleDateFormat("yyyy-MM-dd").parse(actualDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getCompanyName() {
        return companyName;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public Date getDate() {
        // Same parsing as getActualDate, applied to date.
        if (date == null) return null;
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getFromTime() {
        return fromTime;
    }

    @Override
    public String getToTime() {
        return toTime;
    }

    @Override
    public Double getLongitude() {
        return longitude;
    }

    @Override
    public Double getLatitude() {
        return latitude;
    }

    public LocationDetails() {
    }

    protected LocationDetails(Parcel in) {
        companyName = in.readString();
        address = in.readString();
        date = in.readString();
        fromTime = in.readString();
        toTime = in.readString();
        // readValue keeps null coordinates null, matching the writeValue calls.
        longitude = (Double) in.readValue(Double.class.getClassLoader());
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        actualDate = in.readString();
        // Read before driverOperateInRadius, unlike the field order, because writeToParcel writes
        // it there; reordering one side alone would misread every later field.
        requestHandshake = (Boolean) in.readValue(Boolean.class.getClassLoader());
        driverOperateInRadius = in.readByte() != 0;
        driverOperateRadius = (Double) in.readValue(Double.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(companyName);
        dest.writeString(address);
        dest.writeString(date);
        dest.writeString(fromTime);
        dest.writeString(toTime);
        dest.writeValue(longitude);
        dest.writeValue(latitude);
        dest.writeString(actualDate);
        dest.writeValue(requestHandshake);
        dest.writeByte((byte) (driverOperateInRadius ? 1 : 0));
        dest.writeValue(driverOperateRadius);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocationDetails> CREATOR = new Creator<LocationDetails>() {
        @Override
        public LocationDetails createFromParcel(Parcel in) {
            return new LocationDetails(in);
        }

        @Override
        public LocationDetails[] newArray(int size) {
            return new LocationDetails[size];
        }
    };
}
