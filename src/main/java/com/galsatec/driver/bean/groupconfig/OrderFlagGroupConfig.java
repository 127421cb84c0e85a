/*
 * Shows only the orders carrying one flag value and labels each child with that flag's value
 * instead of its order number. The selection filters on the escaped flag, and the child projection
 * appends a flag_value column. parseChildCursor reads that column at the index recorded while the
 * projection was built, so getChildProjection must run before rows are parsed. The flag travels in
 * parcels after the base fields and is read back in the same order.
 */
package com.galsatec.driver.bean.groupconfig;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Parcel;
import android.os.Parcelable;

import com.galsatec.driver.bean.group.OrderChildNode;

import java.util.ArrayList;
import java.util.List;

public class OrderFlagGroupConfig extends OrderGroupConfig implements Parcelable {

	public static final Parcelable.Creator<OrderFlagGroupConfig> CREATOR = new Parcelable.Creator<OrderFlagGroupConfig>() {
		public OrderFlagGroupConfig createFromParcel(Parcel in) {
			return new OrderFlagGroupConfig(in);
		}

		public OrderFlagGroupConfig[] newArray(int size) {
			return new OrderFlagGroupConfig[size];
		}
	};

	private String flag;
	private int flagIdx;

	public OrderFlagGroupConfig(String flag, OrderListType listType) {
		super(listType);
		this.flag = flag;
	}

	@Override
	public List<String> getChildProjection() {
		List<String> projection = new ArrayList<String>();
		projection.addAll(super.getChildProjection());
		// Records where the appended column lands, which is index 53 after the 53 base columns,
		// for parseChildCursor to read.
		flagIdx = projection.size();
		projection.add("flag_value");
		return projection;
	}
	
	@Override
	public String getSelection() {
		return getListType().getOrderSelection() + " AND flag="
				+ DatabaseUtils.sqlEscapeString(String.valueOf(flag));
	}

	@Override
	public OrderChildNode parseChildCursor(Cursor cursor) {
		OrderChildNode node = super.parseChildCursor(cursor);
		node.setSubName(cursor.getString(flagIdx));
		return node;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeString(flag);
	}

	protected OrderFlagGroupConfig(Parcel in) {
		super(in);
		this.flag = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
}
