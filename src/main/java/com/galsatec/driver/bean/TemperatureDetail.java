/*
 * Carries a minimum and maximum temperature plus a list of EtcTemperature readings, and implements
 * Parcelable so the object can travel through an Android Parcel. writeToParcel and the Parcel
 * constructor must handle fields in the same order: min, max, then the list.
 */
package com.galsatec.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TemperatureDetail implements Parcelable{
	float minTemperature;
	float maxTemperature;

	/**
	 * May be null. getTempSize and the Parcel round trip both accept that.
	 */
	List<EtcTemperature> currentTemperatures;



	public float getMinTemperature() {
		return minTemperature;
	}
	public void setMinTemperature(float minTemperature) {
		this.minTemperature = minTemperature;
	}
	public float getMaxTemperature() {
		return maxTemperature;
	}
	public void setMaxTemperature(float maxTemperature) {
		this.maxTemperature = maxTemperature;
	}
	public List<EtcTemperature> getCurrentTemperatures() {
		return currentTemperatures;
	}
	public void setCurrentTemperatures(List<EtcTemperature> currentTemperatures) {
		this.currentTemperatures = currentTemperatures;
	}

	/**
	 * Gives a null-safe reading count: 0 for a null or empty list, otherwise its size.
	 */
	public int getTempSize(){
		return (currentTemperatures != null)?currentTemperatures.size():0;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeFloat(this.minTemperature);
		dest.writeFloat(this.maxTemperature);
		// writeTypedList records a null list as a null marker, and createTypedArrayList turns that
		// marker back into null, so null survives the round trip.
		dest.writeTypedList(currentTemperatures);
	}

	public TemperatureDetail() {
	}

	protected TemperatureDetail(Parcel in) {
		this.minTemperature = in.readFloat();
		this.maxTemperature = in.readFloat();
		this.currentTemperatures = in.createTypedArrayList(EtcTemperature.CREATOR);
	}

	/**
	 * Android looks up this field by the name CREATOR when unparcelling, so renaming it breaks
	 * reading.
	 */
	public static final Creator<TemperatureDetail> CREATOR = new Creator<TemperatureDetail>() {
		public TemperatureDetail createFromParcel(Parcel source) {
			return new TemperatureDetail(source);
		}

		public TemperatureDetail[] newArray(int size) {
			return new TemperatureDetail[size];
		}
	};
}
