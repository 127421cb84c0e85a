/*
 * Describes how one order list is queried and turned into an expandable list. It supplies the
 * selection, group column, sorts and column projections for the SQL, then converts each grouped
 * row into a parent node and each order row into a child node holding its OrderDetails. Rows are
 * read by fixed column index, so the projections and the parse methods must stay aligned.
 * initWording has to be called first, because the formats, units and labels used for names and
 * cargo text are loaded only there. Subclasses narrow the selection or extend the projection, and
 * the configuration can be written to and restored from a Parcel.
 */
package com.galsatec.driver.bean.groupconfig;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.galsatec.comm.bean.EpodStatus;
import com.galsatec.comm.bean.EpodUploadIndicator;
import com.galsatec.comm.bean.MilestoneDetails;
import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.comm.bean.kakabean.OrderLocationDetails;
import com.galsatec.comm.utils.DateFormatUtil;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.driver.R;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.bean.EtcStatus;
import com.galsatec.driver.bean.HandOverType;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.group.OrderChildNode;
import com.galsatec.driver.bean.group.OrderParentNode;
import com.galsatec.driver.geo.CargoInfoFormatter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderGroupConfig implements Parcelable {
	private static final String TAG = "OrderGroupConfig";
	/**
	 * Localized format strings and units filled by initWording; unit_t1 is used for ordinary cargo
	 * text, and unit_t2 only when setCargoInfo is told the group is a handover.
	 */
	private String totalCargoInfoString = "";
	private String cargoInfoString = "";
	private String unit_kg;
	private String unit_t1;
	private String unit_t2;

	/**
	 * DATE switches the group column, the group sort and the parent names to their date variants;
	 * any other value uses the list type's default ones.
	 */
	private GroupType mGroupType = GroupType.ADDRESS;
	private OrderListType mListType;
	/**
	 * When non-blank, this replaces the list type's filter selection in getSelection.
	 */
	private String mExtraSelection;
	
	private String childSort = "order_num ASC";

	private String preRemark;
	private String strEpoRejected;
	private String strHandover;
	private String[] arrNextMName;

    /**
     * Used only to turn date group names into labels; both are set by initWording and are not
     * parcelled, so a restored instance needs initWording again before date names are converted.
     */
    private String today;
	private String[] dateSortName;

	/**
	 * Reads fields in exactly the order writeToParcel writes them; enums come back from their
	 * ordinal, with -1 meaning null.
	 */
	protected OrderGroupConfig(Parcel in) {
		this.totalCargoInfoString = in.readString();
		this.cargoInfoString = in.readString();
		this.unit_kg = in.readString();
		this.unit_t1 = in.readString();
		this.unit_t2 = in.readString();
		int tmpMGroupType = in.readInt();
		// Ordinals tie a parcel to the enum declaration order, so reordering the constants changes
		// what a parcel restores.
		this.mGroupType = tmpMGroupType == -1 ? null : GroupType.values()[tmpMGroupType];
		int tmpMListType = in.readInt();
		this.mListType = tmpMListType == -1 ? null : OrderListType.values()[tmpMListType];
		this.preRemark = in.readString();
		this.arrNextMName = in.createStringArray();
		this.strHandover = in.readString();
		this.strEpoRejected = in.readString();
		this.mExtraSelection = in.readString();
		this.childSort = in.readString();
	}

	public OrderGroupConfig(OrderListType listType) {
		this.mListType = listType;
	}

	/**
	 * Must run before any parse method, since until then the cargo formats are empty and the
	 * units, labels and milestone names are null.
	 */
	public void initWording(Context context) {
		totalCargoInfoString = context.getString(R.string.total_cargo_info_format);
		cargoInfoString = context.getString(R.string.cargo_info_format);
		unit_kg = context.getString(R.string.unit_kg);
		unit_t1 = context.getString(R.string.unit_t1);
		unit_t2 = context.getString(R.string.unit_t2);
		preRemark = context.getString(R.string.remark);
		strHandover = context.getResources().getString(R.string.handover);
		arrNextMName = context.getResources().getStringArray(R.array.next_milestone_names);
		strEpoRejected = context.getString(R.string.status_epod_rejected);
		dateSortName = context.getResources().getStringArray(R.array.date_sort_name);
        today = context.getString(R.string.today);
	}


	public OrderListType getListType() {
		return mListType;
	}

	public void setListType(OrderListType listType) {
		this.mListType = listType;
	}

	public GroupType getGroupType() {
		return mGroupType;
	}

	public void setGroupType(GroupType groupType) {
		this.mGroupType = groupType;
	}

	/**
	 * DATE grouping takes the list type's date column, so the same list can be grouped by day
	 * instead of by its default column.
	 */
	public String getGroupColumnName() {
		if (GroupType.DATE.equals(mGroupType))
			return getListType().getColumnNameByDate();
		return getListType().getColumnName();
	}

	public String getGroupSort() {
		if (GroupType.DATE.equals(mGroupType))
			return getListType().getColumnSortByDate();
		return getListType().getColumnSort();
	}


	public String getChildSort() {
		return childSort;
	}

	public void setChildSort(String childSort) {
		this.childSort = childSort;
	}

	/**
	 * The default is the list type's filter selection. A non-blank extra selection instead yields
	 * both parts in parentheses, for example extra plate='X' gives "(<order selection>) AND
	 * (plate='X')", and the filter selection is then not used.
	 */
	public String getSelection() {
		String result = new StringBuilder(
				getListType().getFilterHoSelection()).toString();
		if (StringUtils.isNotBlank(mExtraSelection)) {
			result = "(" + getListType().getOrderSelection() + ") AND" + " ("
					+ mExtraSelection + ")";

		}
		LogUtil.verbose(TAG, "getSelection : " + result);
		return result;
	}

	public void setExtraSelection(String extraSelection) {
		this.mExtraSelection = extraSelection;
	}

	/**
	 * Columns are read back by position in parseGroupCursor: 0 is the grouping expression passed
	 * as alias, 1 to 4 are sums, 5 is the row count, 6 a row id and 7 the summed availability.
	 */
	public List<String> getParentProjection(String alias) {
		List<String> result = new ArrayList<String>();
		result.add(alias);
		result.add("SUM(quantity)");
		result.add("SUM(kg)");
		result.add("SUM(cmb)");
		result.add("SUM(never_read)");
		result.add("count(*)");
		result.add("_id");
		result.add("SUM(bavailable)");
		return result;
	}
	
	//modify sql, please modify order of list
	public List<String> getChildProjection() {
		// Positions here are the indices parseChildCursor reads, 0 to 52, and subclasses append
		// after index 52, so inserting a column in the middle shifts every later read.
		List<String> result = new ArrayList<String>();
		result.add("never_read");
		result.add("prev_m");
		result.add("prev_m_time");
		
		result.add("next_m");
		result.add("next_m_time");
		
		result.add("quantity");
		result.add("kg");
		result.add("cmb");
		result.add("fcompany");
		result.add("tcompany");
		
		result.add("epod_status");
		result.add("order_num");
		result.add("epod_required");
		result.add("_id");
		result.add("plate");
		
		result.add("bavailable");
		result.add("order_id");
		result.add("isOrderAtEnd");
		result.add("remarks");
		
		result.add("erp");
		result.add("multi_truck");

		result.add("etc_require");
		result.add("etc_id");

		result.add("ho_type");
		result.add("frequestHandshake");
		result.add("trequestHandshake");

		result.add("toperation");
		result.add("toperation_r");
		result.add("tlat");
		result.add("tlng");
		result.add("taddr");
		result.add("foperation_r");
		result.add("faddr");
		result.add("foperation");
		result.add("jobsheet_id");
		result.add("jobsheet_num");
		result.add("jobsheet_seq");
		result.add("route_optimized");
		
		result.add("album_permission");
		result.add("tactual");
		
		result.add("company_id");
		result.add("jobsheet_external_id");
		result.add("jobsheet_remark");
		
		result.add("fdisablePhotoAlbum");
		result.add("tdisablePhotoAlbum");
		
		result.add("forbidden_kaka_app");
		result.add("forbidden_kaka_delivery");

		result.add("delivery_module");

		result.add("delivery_code");

		result.add("epod_type");
		result.add("delivery_code_confirm");
		result.add("order_upload_epod_type");
		result.add("enable_convert_kg_to_ton");
		return result;
	}

	public OrderParentNode parseGroupCursor(Cursor cursor) {
		final String groupName = cursor.getString(0);
		String quantityStr = cursor.getString(1);
		// The summed quantity is read as text into a BigDecimal to keep it exact; an empty value
		// counts as zero.
		final BigDecimal quantity = StringUtils.isEmpty(quantityStr) ? new BigDecimal(0) : new BigDecimal(quantityStr);
		final float kg = cursor.getFloat(2);
		final float cmb = cursor.getFloat(3);
		// The group counts as read only when no child is unread; for example never_read values 0,
		// 1, 0 sum to 1 and mark the group unread.
		boolean isRead = cursor.getInt(4) == 0;
		final int total = cursor.getInt(5);
		final int groupRowId = cursor.getInt(6);

		// A group is available when at least one child has bavailable above zero, though
		// IN_TRANSIT groups are enabled regardless below.
		boolean isEnabled = cursor.getInt(7) > 0;
		OrderParentNode node = new OrderParentNode();
		node.setTotal(total);
		node.setQuantity(quantity);
		node.setKg(kg);
		node.setCmb(cmb);
		node.setName(convertName(groupName));

		// Parent cargo text is built here with unit_t1 and handover false; setCargoInfo can
		// rebuild it with the handover unit.
		node.setCargoInfo(CargoInfoFormatter.formatTotalCargoInfo(totalCargoInfoString, total, quantity, kg
				, cmb, unit_kg, unit_t1, false));
		node.setRead(isRead);
		node.setTotal(total);
		node.setGroudRowId(groupRowId);

		if (OrderListType.IN_TRANSIT.equals(mListType)){
			node.setEnabled(true);
		}else{
			node.setEnabled(isEnabled);
		}
		
		return node;
	}
	
	/**
	 * Rebuilds the parent's cargo text from given totals; handover true switches the ton unit to
	 * unit_t2 and passes true to the formatter.
	 */
	public void setCargoInfo(OrderParentNode node, int total, BigDecimal quantity, float kg, float cmb, boolean handover) {
		node.setCargoInfo(CargoInfoFormatter.formatTotalCargoInfo(totalCargoInfoString, total, quantity, kg
				, cmb, unit_kg, handover ? unit_t2 : unit_t1 , handover));
	}

	/**
	 * Only DATE groups are relabelled, through the list type using dateSortName and today; any
	 * exception is printed and the raw column value is kept as the name.
	 */
	private String convertName(String originalName){
		if (GroupType.DATE.equals(mGroupType)) {
			try {
                return getListType().convertName(originalName, dateSortName, today);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return originalName;
	}

	/**
	 * Reads each column at the index its name has in getChildProjection, so reads may appear out
	 * of order, like tactual at 39 before 31 to 38. It fills OrderDetails with its from and to
	 * locations, then derives the node's read state, cargo text, isNeedEtc result, epod icon,
	 * title and enabled state.
	 */
	public OrderChildNode parseChildCursor(Cursor cursor) {
		final boolean isRead = cursor.getInt(0) == 0;
		final int prev_m = cursor.getInt(1);
		final long prev_m_time_long = cursor.getLong(2);
		final int next_m = cursor.getInt(3);
		final long next_m_time_long = cursor.getLong(4);
		String quantityStr = cursor.getString(5);
		final BigDecimal quantity = StringUtils.isEmpty(quantityStr) ? new BigDecimal(0) : new BigDecimal(quantityStr);
		final float kg = cursor.getFloat(6);
		final float cmb = cursor.getFloat(7);
		final String fcompany = cursor.getString(8);
		final String tcompany = cursor.getString(9);
		final int epodStatus = cursor.getInt(10);
		final String orderNumber = cursor.getString(11);
		final EpodUploadIndicator epodUploadIndicator = EpodUploadIndicator.indexOf(cursor.getInt(12));
		final Long rowId = cursor.getLong(13);
		final String truckPlate = cursor.getString(14);
		final boolean enabled = cursor.getInt(15) == 1;
		final String orderId = cursor.getString(16);
		final boolean isOrderAtEnd = cursor.getInt(17) == 1;
		final String remark = cursor.getString(18);
		final String erp = cursor.getString(19);
		final boolean isMulti = cursor.getInt(20) == 1;
		final int etcRequire = cursor.getInt(21);
		final String etcid = cursor.getString(22);
		// The handover type is stored as a HandOverType ordinal; an out handover replaces the
		// milestone title with the handover label.
		final int handOverType = cursor.getInt(23);
		final boolean isHandOverOut = handOverType == HandOverType.HAND_OVER_OUT
				.ordinal();
		
		final boolean frequestHandshake = cursor.getInt(24) == 1;
		final boolean trequestHandshake = cursor.getInt(25) == 1;
		
		final boolean toperationr = cursor.getInt(26) == 1;
		final double toperati = cursor.getDouble(27);
		
		final double tlat = cursor.getDouble(28);
		final double tlng = cursor.getDouble(29);
		final String tAddress = cursor.getString(30);
		
		final long tActual = cursor.getLong(39);
		
		final double foperationr = cursor.getDouble(31);
		final String faddr = cursor.getString(32);
		final boolean foperation = cursor.getInt(33) == 1;
		final String jobsheetId = cursor.getString(34);
		final String jobsheetNum = cursor.getString(35);
		final int jobsheetSequence = cursor.getInt(36);
		final boolean routeOptim = cursor.getInt(37) == 1;
		final boolean permission = cursor.getInt(38) == 1;
		final String companyId = cursor.getString(40);
		final String jobsheetExId = cursor.getString(41);
		final String jobsheetRemark = cursor.getString(42);
		final boolean fdisablePhotoAlbum = cursor.getInt(43) == 1;
		final boolean tdisablePhotoAlbum = cursor.getInt(44) == 1;
		final boolean forbidden_kaka_app = cursor.getInt(45) == 1;
		final boolean forbidden_kaka_delivery = cursor.getInt(46) == 1;

		final String delivery_module = cursor.getString(47);

		final boolean enable_delivery_code = cursor.getInt(48) == 1;

		final String epod_type = cursor.getString(49);

		final boolean delivery_code_confirm = cursor.getInt(50) == 1;

		final String order_upload_epod_type = cursor.getString(51);

		final boolean enable_convert_kg_to_ton = cursor.getInt(52) == 1;

		OrderDetails details = new OrderDetails();
		details.prevM = new MilestoneDetails();

		// prev_m and epod_status are enum ordinals, so a stored value outside the enum range
		// throws ArrayIndexOutOfBoundsException here.
		details.prevM.id = MilestoneNumber.values()[prev_m];
		details.epod = EpodStatus.values()[epodStatus];
		details.num = orderNumber;
		details.epodUploadIndicator = epodUploadIndicator;
		details.rowId = rowId;
		details.truckPlate = truckPlate;
		details.id = orderId;
		details.isOrderAtEnd = isOrderAtEnd;
		details.ownerId = companyId;
		// A remark gets the localized remark label as its prefix; an empty remark leaves
		// details.remarks unset.
		if(!StringUtils.isEmpty(remark)){
			details.remarks = preRemark + " " + remark;
		}
		details.erp = erp;
		details.isMultipleTrucksAssigned = isMultiTruck(isMulti);
		
		OrderLocationDetails fdetails = new OrderLocationDetails();
		fdetails.company = fcompany;
		fdetails.requestHandshake = frequestHandshake;
		fdetails.disablePhotoAlbum = fdisablePhotoAlbum;
		
		fdetails.driverOperateRadius = foperationr;
		fdetails.driverOperateInRadius = foperation;
		fdetails.addr = faddr;
		
		details.from = fdetails;
		
		OrderLocationDetails tdetails = new OrderLocationDetails();
		tdetails.company = tcompany;
		tdetails.requestHandshake = trequestHandshake;
		tdetails.disablePhotoAlbum = tdisablePhotoAlbum;
		
		tdetails.driverOperateInRadius = toperationr;
		tdetails.driverOperateRadius = toperati;
		
		tdetails.lat = tlat;
		tdetails.lng = tlng;
		tdetails.addr = tAddress;
		// tactual is in milliseconds; a value of 0 gives a Date at the epoch rather than no date.
		tdetails.actual = new Date(tActual);
		details.to = tdetails;
		
		details.handOverType = HandOverType
				.parseOrdinal(handOverType);
		
		details.jobSheetId = jobsheetId;
		details.jobSheetNumber = jobsheetNum;
		details.jobSheetSequence = jobsheetSequence;
		details.routeOptimized = routeOptim;
		details.isGalleryOnKakaLite = permission;
		details.jobSheetExternalShipmentId = jobsheetExId;
		details.jobSheetRemark = jobsheetRemark;
		details.forbiddenKakaApp = forbidden_kaka_app;
		details.forbiddenKakaDelivery = forbidden_kaka_delivery;
		details.deliveryModule = delivery_module;
		details.deliveryCode = enable_delivery_code;
		details.epodType = epod_type;
		details.deliveryCodeConfirm = delivery_code_confirm;
		details.orderUploadEpodType = order_upload_epod_type;
		details.enableConvertKgToTon = enable_convert_kg_to_ton;

		OrderChildNode node = new OrderChildNode();
		node.setRead(isRead);
		// Child cargo text always uses unit_t1 with handover false.
		node.setCargoInfo(CargoInfoFormatter.formatCargoInfo(cargoInfoString, quantity, kg, cmb
				, unit_kg, unit_t1, false));
		node.setOrderDetails(details);
		
		// True only when etc_require equals the REQUIRED ordinal and etc_id is empty.
		node.setNeedEtc(isNeedEtc(etcRequire, etcid));
		// The order number is the default subtitle; OrderFlagGroupConfig overwrites it with the
		// flag value.
		node.setSubName(orderNumber);

		// The epod icon shows for an order at its end, past MILESTONE_4, whose epod upload is
		// optional and not yet accepted by either side; for example a rejected epod on such an
		// order still shows it.
		if (EpodUploadIndicator.isEpodOptional(epodUploadIndicator)
				&& prev_m > MilestoneNumber.MILESTONE_4.ordinal()
				&& isOrderAtEnd
				&& epodStatus != EpodStatus.ACCEPTED_BY_US.ordinal()
				&& epodStatus != EpodStatus.CLIENT_ACCEPTED.ordinal())
			node.setVisibleEpodIcon(true);
		else
			node.setVisibleEpodIcon(false);

		// Stays empty when next_m_time is 0 or less, so the title then ends with the label and a
		// trailing space.
		String next_m_time = "";
		if(next_m_time_long > 0){
			next_m_time = DateFormatUtil.formatDateMin3(new Date(next_m_time_long));
		}
		// A rejected epod, from either side, overrides the milestone title, and enabled comes
		// straight from bavailable even for IN_TRANSIT.
		if (epodStatus == EpodStatus.REJECTED_BY_US.ordinal() ||
				epodStatus == EpodStatus.CLIENT_REJECTED.ordinal()) {
			node.setName(strEpoRejected +  " " + next_m_time);
			node.setEnabled(enabled);
		} else {
			// The list type picks the next-milestone title from prev_m and from whether an epod is
			// required; an out handover uses the handover label instead.
			String name = isHandOverOut ? strHandover : getListType().getNextMName(prev_m, arrNextMName, EpodUploadIndicator.isEpodRequired(epodUploadIndicator));
			// finished orders show the actual arrival time instead
			String nameTime = next_m_time;
			if(OrderListType.DONE.equals(getListType()))
				nameTime = DateFormatUtil.formatDateMin3(details.to.actual);
			node.setName(name + " " + nameTime);
			if (OrderListType.IN_TRANSIT.equals(mListType)){
				node.setEnabled(true);
			}else{
				node.setEnabled(enabled);
			}
			// Logs only orders whose previous milestone lies from MILESTONE_3 up to, but not
			// including, MILESTONE_4.
			if (prev_m >= MilestoneNumber.MILESTONE_3.ordinal() &&
					prev_m < MilestoneNumber.MILESTONE_4.ordinal())
				LogUtil.verbose("parseChildCursor", ">>" + orderNumber + "," + next_m_time);
		}
		return node;
	}

	/**
	 * Returns its argument unchanged.
	 */
	private boolean isMultiTruck(boolean isMulti) {
		return isMulti;
	}
	
	private boolean isNeedEtc(int etcRequire, String etcid) {
		return etcRequire == EtcStatus.REQUIRED.ordinal()
				&& StringUtils.isEmpty(etcid);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes fields in the order the Parcel constructor reads them; subclasses append their own
	 * fields after calling this, and dateSortName and today are left out.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.totalCargoInfoString);
		dest.writeString(this.cargoInfoString);
		dest.writeString(this.unit_kg);
		dest.writeString(this.unit_t1);
		dest.writeString(this.unit_t2);
		dest.writeInt(this.mGroupType == null ? -1 : this.mGroupType.ordinal());
		dest.writeInt(this.mListType == null ? -1 : this.mListType.ordinal());
		dest.writeString(this.preRemark);
		dest.writeStringArray(this.arrNextMName);
		dest.writeString(this.strHandover);
		dest.writeString(this.strEpoRejected);
		dest.writeString(this.mExtraSelection);
		dest.writeString(this.childSort);
	}

	/**
	 * Restores only the base type; OrderFlagGroupConfig and OrderHoGroupConfig declare their own
	 * CREATOR to rebuild their extra field.
	 */
	public static final Parcelable.Creator<OrderGroupConfig> CREATOR = new Parcelable.Creator<OrderGroupConfig>() {
		@Override
		public OrderGroupConfig createFromParcel(Parcel source) {
			return new OrderGroupConfig(source);
		}

		@Override
		public OrderGroupConfig[] newArray(int size) {
			return new OrderGroupConfig[size];
		}
	};
}
