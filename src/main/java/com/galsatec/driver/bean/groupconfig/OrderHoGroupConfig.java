/*
 * Restricts the base order list to rows whose flag column equals one given value, quoted with
 * sqlEscapeString, while keeping the base projection and row parsing. The flag is parcelled after
 * the base fields and read back in that same order, so the two must stay in step. CREATOR rebuilds
 * this subclass rather than the base type.
 */
package com.galsatec.driver.bean.groupconfig;

import android.database.DatabaseUtils;
import android.os.Parcel;
import android.os.Parcelable;

public class OrderHoGroupConfig extends OrderGroupConfig implements Parcelable {

	public static final Parcelable.Creator<OrderHoGroupConfig> CREATOR = new Parcelable.Creator<OrderHoGroupConfig>() {
		public OrderHoGroupConfig createFromParcel(Parcel in) {
			return new OrderHoGroupConfig(in);
		}

		public OrderHoGroupConfig[] newArray(int size) {
			return new OrderHoGroupConfig[size];
		}
	};

	private String flag;

	public OrderHoGroupConfig(String flag, OrderListType listType) {
		super(listType);
		this.flag = flag;
	}
	
	
	@Override
	public String getSelection() {
		return getListType().getOrderSelection() + " AND flag="
				+ DatabaseUtils.sqlEscapeString(String.valueOf(flag));
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeString(flag);
	}

	protected OrderHoGroupConfig(Parcel in) {
		super(in);
		this.flag = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
}
