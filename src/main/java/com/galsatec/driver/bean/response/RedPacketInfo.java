/*
 * Holds one page of red-packet records and carries it between Android components through a Parcel.
 * The outer type keeps the paging state (page number, a more-available flag and a total count) and
 * a list of nested records. Each record holds string identifiers plus a category enum tied to a
 * string resource. Both types write their fields in a fixed order and read them back in that same
 * order through protected Parcel constructors, reached via each CREATOR. The list is written with
 * writeTypedList and rebuilt with the nested CREATOR, so every record passes through its own
 * writeToParcel and constructor.
 */
package com.galsatec.driver.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.galsatec.driver.R;

import java.util.List;

public class RedPacketInfo implements Parcelable {
	private int pageNumber;
	private boolean hasMore;
	private int totalCount;
	private List<RedPacketBean> driverRedpackets;

	/**
	 * Reads fields in exactly the order writeToParcel writes them; reordering only one side shifts
	 * every later value into the wrong field.
	 */
	protected RedPacketInfo(Parcel in) {
		pageNumber = in.readInt();
		// The boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
		// back as true.
		hasMore = in.readByte() != 0;
		totalCount = in.readInt();
		// Pairs with writeTypedList below, which writes a count and then each element; a null list
		// written there reads back as null here.
		driverRedpackets = in.createTypedArrayList(RedPacketBean.CREATOR);
	}

	public static final Creator<RedPacketInfo> CREATOR = new Creator<RedPacketInfo>() {
		@Override
		public RedPacketInfo createFromParcel(Parcel in) {
			return new RedPacketInfo(in);
		}

		@Override
		public RedPacketInfo[] newArray(int size) {
			return new RedPacketInfo[size];
		}
	};

	@Override
	public int describeContents() {
		// Zero means the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(pageNumber);
		dest.writeByte((byte) (hasMore ? 1 : 0));
		dest.writeInt(totalCount);
		dest.writeTypedList(driverRedpackets);
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public List<RedPacketBean> getDriverRedpackets() {
		return driverRedpackets;
	}

	public void setDriverRedpackets(List<RedPacketBean> driverRedpackets) {
		this.driverRedpackets = driverRedpackets;
	}


	/**
	 * One red-packet record; every field is a String except the category, which is an enum.
	 */
	public static class RedPacketBean implements Parcelable {

		private String id;
		private String driverPhone;
		private String driverId;
		private String driverOrderId;

		private String driverOrderNumber;

		private String redpacketId;
		private String redpacketUniqueId;
		private Type redpacketType;

		public RedPacketBean(){}

		/**
		 * Field order must mirror this class's writeToParcel, seven strings followed by the type
		 * name.
		 */
		protected RedPacketBean(Parcel in) {
			id = in.readString();
			driverPhone = in.readString();
			driverId = in.readString();
			driverOrderId = in.readString();
			driverOrderNumber = in.readString();
			redpacketId = in.readString();
			redpacketUniqueId = in.readString();
			// The type is rebuilt from its constant name, so the stored string must be exactly
			// PICKUP or DELIVERY, or valueOf throws IllegalArgumentException.
			redpacketType = Type.valueOf(in.readString());
		}

		public static final Creator<RedPacketBean> CREATOR = new Creator<RedPacketBean>() {
			@Override
			public RedPacketBean createFromParcel(Parcel in) {
				return new RedPacketBean(in);
			}

			@Override
			public RedPacketBean[] newArray(int size) {
				return new RedPacketBean[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(id);
			dest.writeString(driverPhone);
			dest.writeString(driverId);
			dest.writeString(driverOrderId);
			dest.writeString(driverOrderNumber);
			dest.writeString(redpacketId);
			dest.writeString(redpacketUniqueId);
			// Stores the enum by name(), so redpacketType has to be set before the record is
			// parceled.
			dest.writeString(redpacketType.name());
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getDriverPhone() {
			return driverPhone;
		}

		public void setDriverPhone(String driverPhone) {
			this.driverPhone = driverPhone;
		}

		public String getDriverId() {
			return driverId;
		}

		public void setDriverId(String driverId) {
			this.driverId = driverId;
		}

		public String getDriverOrderId() {
			return driverOrderId;
		}

		public void setDriverOrderId(String driverOrderId) {
			this.driverOrderId = driverOrderId;
		}

		public String getDriverOrderNumber() {
			return driverOrderNumber;
		}

		public void setDriverOrderNumber(String driverOrderNumber) {
			this.driverOrderNumber = driverOrderNumber;
		}

		public String getRedpacketId() {
			return redpacketId;
		}

		public void setRedpacketId(String redpacketId) {
			this.redpacketId = redpacketId;
		}

		public String getRedpacketUniqueId() {
			return redpacketUniqueId;
		}

		public void setRedpacketUniqueId(String redpacketUniqueId) {
			this.redpacketUniqueId = redpacketUniqueId;
		}

		public Type getRedpacketType() {
			return redpacketType;
		}

		public void setRedpacketType(Type redpacketType) {
			this.redpacketType = redpacketType;
		}

		/**
		 * Each constant carries a string resource id, returned by getRes, for showing the
		 * category's label.
		 */
		public enum Type {
			PICKUP(R.string.redpacket_type_pickup),
			DELIVERY(R.string.redpacket_type_delivery);

			private int res;

			Type(int res) {
				this.res = res;
			}

			public int getRes() {
				return res;
			}
		}
	}

}
