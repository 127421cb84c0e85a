/*
 * Turns Android SQLite cursor rows of orders into group and child nodes for a grouped order list.
 * getParentProjection and getChildProjection define column lists whose order the two parse methods
 * read positionally, so each pair must change together. initWording loads localized labels, units
 * and the next-milestone name array into static fields that both parse methods and getNextMName
 * read, so it has to run before any parsing. getFilterSelection separately joins user filters into
 * one WHERE fragment.
 */
package com.galsatec.driver.bean.groupconfig.query;

import android.content.Context;
import android.database.Cursor;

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
import com.galsatec.driver.bean.groupconfig.query.filter.AbOrderFilter;
import com.galsatec.driver.geo.CargoInfoFormatter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderGroupUtil {
    /**
     * Next-milestone labels indexed by MilestoneNumber ordinal; null until initWording runs.
     */
    public static String arrNextMName[];
    public static String cargoInfoString = "";//cargo info format
    public static String totalCargoInfoString = "";//total cargo info format
    public static String recalledString = "";//order recalled string
    public static String preRemark;//remark prefix

    public static String unit_kg;
    public static String unit_t1;
    public static String unit_t2;
    public static String strHandover;
    public static String strEpoRejected;

    /**
     * parseGroupCursor reads indexes 0 to 7 in exactly this sequence, so the order is fixed.
     * desiredColumn is the grouping column and comes back as the group name.
     */
    public static List<String> getParentProjection(String desiredColumn) {
        List<String> list = new ArrayList<>();
        list.add(desiredColumn);
        list.add("SUM(quantity)");
        list.add("SUM(kg)");
        list.add("SUM(cmb)");
        list.add("SUM(never_read)");
        list.add("count(*)");
        list.add("_id");
        list.add("SUM(bavailable)");
        return list;
    }

    /**
     * parseChildCursor reads these columns through an incrementing index, so a column inserted or
     * moved here must be read at the same position there.
     */
    public static List<String> getChildProjection() {
        List<String> list = new ArrayList<>();
        list.add("never_read");
        list.add("prev_m");
        list.add("prev_m_time");
        list.add("next_m");
        list.add("next_m_time");
        list.add("quantity");
        list.add("kg");
        list.add("cmb");
        list.add("fcompany");
        list.add("tcompany");
        list.add("epod_status");
        list.add("order_num");
        list.add("epod_required");
        list.add("_id");
        list.add("plate");
        list.add("bavailable");
        list.add("order_id");
        list.add("isOrderAtEnd");
        list.add("remarks");
        list.add("erp");
        list.add("multi_truck");
        list.add("etc_require");
        list.add("etc_id");
        list.add("ho_type");
        list.add("frequestHandshake");
        list.add("trequestHandshake");
        list.add("fdisablePhotoAlbum");
        list.add("tdisablePhotoAlbum");
        list.add("forbidden_kaka_app");
        list.add("forbidden_kaka_delivery");
        list.add("delivery_module");
        list.add("delivery_code");
        list.add("epod_type");
        list.add("delivery_code_confirm");
        list.add("order_upload_epod_type");
        list.add("enable_convert_kg_to_ton");
        return list;
    }

    /**
     * Same thresholds as OrderListType.getNextMNameBy, but labels come from arrNextMName. With
     * isEpodRequired false, any index from MILESTONE_4 up gets the MILESTONE_5 label; with it
     * true, indexes from MILESTONE_5 up to MILESTONE_6 get the MILESTONE_6 label instead.
     */
    private static String getNextMName(int index, boolean isEpodRequired) {
        String nextName;
        if (index < MilestoneNumber.MILESTONE_4.ordinal()) {
            nextName = arrNextMName[MilestoneNumber.MILESTONE_4.ordinal()];
        } else if (index < MilestoneNumber.MILESTONE_5.ordinal()) {
            nextName = arrNextMName[MilestoneNumber.MILESTONE_5.ordinal()];
        } else if (index < MilestoneNumber.MILESTONE_6.ordinal() && isEpodRequired) {
            nextName = arrNextMName[MilestoneNumber.MILESTONE_6.ordinal()];
        } else {
            nextName = arrNextMName[MilestoneNumber.MILESTONE_5.ordinal()];
        }
        return nextName;
    }

    /**
     * Only the first filter for each tag is kept, each wrapped in parentheses and joined by AND.
     * For tags a, b, a the result is (filter a) AND (filter b). Keying the AND on i > 0 works
     * because index 0 always carries a new tag. An empty list returns an empty string.
     */
    public static String getFilterSelection(List<AbOrderFilter> filters) {
        StringBuilder builder = new StringBuilder();
        List<String> tagList = new ArrayList<>();
        for (int i = 0; i < filters.size(); i++) {
            String tag = filters.get(i).getTag();
            if (!tagList.contains(tag)) {
                tagList.add(tag);
                if (i > 0) {
                    builder.append(" AND ");
                }
                builder.append("(");
                builder.append(filters.get(i).getFilter());
                builder.append(")");
            }
        }
        return builder.toString();
    }

    /**
     * The fields written here are static, so every instance shares them and the last call's
     * Context decides the language of all later parsing.
     */
    public void initWording(Context context) {
        totalCargoInfoString = context.getString(R.string.total_cargo_info_format);
        cargoInfoString = context.getString(R.string.cargo_info_format);
        unit_kg = context.getString(R.string.unit_kg);
        unit_t1 = context.getString(R.string.unit_t1);
        unit_t2 = context.getString(R.string.unit_t2);
        recalledString = context.getString(R.string.status_order_recalled);
        preRemark = context.getString(R.string.remark);
        strHandover = context.getResources().getString(R.string.handover);
        arrNextMName = context.getResources().getStringArray(R.array.next_milestone_names);
        strEpoRejected = context.getString(R.string.status_epod_rejected);
    }

    /**
     * Expects a cursor built from getParentProjection. Quantity is read as text into BigDecimal so
     * decimal amounts keep their exact value; an empty value counts as zero.
     */
    public static OrderParentNode parseGroupCursor(Cursor cursor) {
        String designedName = cursor.getString(0);
        String quantityNumber = cursor.getString(1);
        BigDecimal quantity;
        if (StringUtils.isEmpty(quantityNumber)) {
            quantity = new BigDecimal(0);
        } else {
            quantity = new BigDecimal(quantityNumber);
        }
        float gWeightNumber = cursor.getFloat(2);
        float volumeNumber = cursor.getFloat(3);
        int unReadNumber = cursor.getInt(4);
        int count = cursor.getInt(5);
        int _id = cursor.getInt(6);
        int availableNumber = cursor.getInt(7);

        // never_read is 1 for unread rows, so a zero sum marks the whole group read.
        boolean readFlag = false;
        if (unReadNumber == 0) {
            readFlag = true;
        }
        // The group is enabled when at least one child has bavailable set.
        boolean available = false;
        if (availableNumber > 0) {
            available = true;
        }
        OrderParentNode node = new OrderParentNode();
        node.setName(designedName);
        // The text depends on the format string and units loaded by initWording.
        String info = CargoInfoFormatter.formatTotalCargoInfo(totalCargoInfoString, count, quantity, gWeightNumber, volumeNumber,
                unit_kg, unit_t1, false);
        node.setCargoInfo(info);
        node.setRead(readFlag);
        node.setTotal(count);
        node.setGroudRowId(_id);
        node.setEnabled(available);
        return node;
    }

    /**
     * Builds one child node from a row shaped by getChildProjection, reading columns strictly in
     * that order through columnCount.
     */
    public static OrderChildNode parseChildCursor(Cursor cursor) {
        boolean read = false;
        int columnCount = 0;
        int isRead = cursor.getInt(columnCount++);
        // A never_read value of 0 means the order has been read.
        if (isRead == 0) {
            read = true;
        }
        boolean enable;
        int mId = cursor.getInt(columnCount++);
        long prevTime = cursor.getLong(columnCount++);
        int nextMId = cursor.getInt(columnCount++);
        long nextTime = cursor.getLong(columnCount++);
        String quantityNumber = cursor.getString(columnCount++);
        BigDecimal quantity;
        if (StringUtils.isEmpty(quantityNumber)) {
            quantity = new BigDecimal(0);
        } else {
            quantity = new BigDecimal(quantityNumber);
        }
        float gWeight = cursor.getFloat(columnCount++);
        float volume = cursor.getFloat(columnCount++);
        String fCompany = cursor.getString(columnCount++);
        String tCompany = cursor.getString(columnCount++);
        int epodId = cursor.getInt(columnCount++);
        String num = cursor.getString(columnCount++);
        EpodUploadIndicator indicator = EpodUploadIndicator.indexOf(cursor.getInt(columnCount++));
        Long rowId = cursor.getLong(columnCount++);
        String plate = cursor.getString(columnCount++);
        int availableNumber = cursor.getInt(columnCount++);
        String orderId = cursor.getString(columnCount++);
        boolean orderAtEnd = cursor.getInt(columnCount++) == 1;
        String remark = cursor.getString(columnCount++);
        String erp = cursor.getString(columnCount++);
        boolean multiTruck = cursor.getInt(columnCount++) == 1;
        boolean etcRequired = cursor.getInt(columnCount++) == EtcStatus.REQUIRED.ordinal();
        String etcId = cursor.getString(columnCount++);
        // ho_type holds a HandOverType ordinal; only HAND_OVER_OUT counts as handed over.
        boolean handOver = cursor.getInt(columnCount++) == HandOverType.HAND_OVER_OUT.ordinal();
        boolean fRequestHandshake = cursor.getInt(columnCount++) == 1;
        boolean tRequestHandshake = cursor.getInt(columnCount++) == 1;
        boolean fDisablePhotoAlbum = cursor.getInt(columnCount++) == 1;
        boolean tDisablePhotoAlbum = cursor.getInt(columnCount++) == 1;
        boolean forbiddenKakaApp = cursor.getInt(columnCount++) == 1;
        boolean forbiddenKakaDelivery = cursor.getInt(columnCount++) == 1;
        String deliveryModule = cursor.getString(columnCount++);
        boolean deliveryCode = cursor.getInt(columnCount++) == 1;
        String epodType = cursor.getString(columnCount++);
        boolean deliveryCodeComfirm = cursor.getInt(columnCount++) == 1;
        String orderUploadEpodType = cursor.getString(columnCount++);
        boolean enableConvertKgToTon = cursor.getInt(columnCount++) == 1;

        OrderDetails orderDetails = new OrderDetails();
        orderDetails.prevM = new MilestoneDetails();
        // Stored integers become enums by ordinal; a value outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        orderDetails.prevM.id = MilestoneNumber.values()[mId];
        orderDetails.epod = EpodStatus.values()[epodId];
        orderDetails.num = num;
        orderDetails.epodUploadIndicator = indicator;
        orderDetails.rowId = rowId;
        orderDetails.truckPlate = plate;
        orderDetails.id = orderId;
        orderDetails.isOrderAtEnd = orderAtEnd;
        // The remark prefix is added only when a remark exists; otherwise remarks is left unset.
        if (!StringUtils.isEmpty(remark)) {
            orderDetails.remarks = preRemark + " " + remark;
        }
        orderDetails.erp = erp;
        orderDetails.isMultipleTrucksAssigned = multiTruck;

        OrderLocationDetails fromLocation = new OrderLocationDetails();
        fromLocation.company = fCompany;
        fromLocation.requestHandshake = fRequestHandshake;
        fromLocation.disablePhotoAlbum = fDisablePhotoAlbum;
        orderDetails.from = fromLocation;

        OrderLocationDetails toLocation = new OrderLocationDetails();
        toLocation.company = tCompany;
        toLocation.requestHandshake = tRequestHandshake;
        toLocation.disablePhotoAlbum = tDisablePhotoAlbum;
        orderDetails.to = toLocation;

        orderDetails.forbiddenKakaApp = forbiddenKakaApp;
        orderDetails.forbiddenKakaDelivery = forbiddenKakaDelivery;

        orderDetails.deliveryModule = deliveryModule;
        orderDetails.deliveryCode = deliveryCode;
        orderDetails.epodType = epodType;
        orderDetails.deliveryCodeConfirm = deliveryCodeComfirm;
        orderDetails.orderUploadEpodType = orderUploadEpodType;
        orderDetails.enableConvertKgToTon = enableConvertKgToTon;

        OrderChildNode node = new OrderChildNode();
        node.setRead(read);
        node.setCargoInfo(CargoInfoFormatter.formatCargoInfo(cargoInfoString, quantity, gWeight, volume,
                unit_kg, unit_t1, false));
        node.setOrderDetails(orderDetails);
        // An ETC is still needed only when the order requires one and no ETC id is stored yet.
        node.setNeedEtc(etcRequired && StringUtils.isEmpty(etcId));
        node.setSubName(num);

        // The ePOD icon shows only when ePOD is optional for the order, it has passed MILESTONE_4,
        // it is at its end point, and its ePOD is accepted neither by us nor by the client.
        boolean visibleEpodIcon = false;
        if (EpodUploadIndicator.isEpodOptional(indicator)) {
            if (mId > MilestoneNumber.MILESTONE_4.ordinal()) {
                if (orderAtEnd) {
                    if (epodId != EpodStatus.ACCEPTED_BY_US.ordinal() && epodId != EpodStatus.CLIENT_ACCEPTED.ordinal()) {
                        visibleEpodIcon = true;
                    }
                }
            }
        }
        node.setVisibleEpodIcon(visibleEpodIcon);
        StringBuilder nextTimeRes = new StringBuilder();
        // A zero or negative next time leaves the text empty, so the name ends with a bare space.
        if (nextTime > 0) {
            nextTimeRes.append(DateFormatUtil.formatDateMin3(new Date(nextTime)));
        }

        // A rejected ePOD overrides the milestone label, and the node is enabled only when
        // bavailable is exactly 1.
        if (epodId == EpodStatus.REJECTED_BY_US.ordinal() || epodId == EpodStatus.CLIENT_REJECTED.ordinal()) {
            node.setName(strEpoRejected + " " + nextTimeRes.toString());
            node.setEnabled(availableNumber == 1);
        } else {
            // Handed-over orders show the handover label instead of a next milestone; the other
            // path needs arrNextMName loaded by initWording.
            String milestoneName = handOver ?
                    strHandover : OrderGroupUtil.getNextMName(mId, EpodUploadIndicator.isEpodRequired(indicator));
            node.setName(milestoneName + " " + nextTimeRes.toString());
            // Orders past MILESTONE_4 are always enabled; earlier ones follow bavailable, where
            // only the value 1 enables.
            if (mId > MilestoneNumber.MILESTONE_4.ordinal()) {
                node.setEnabled(true);
            } else {
                enable = availableNumber == 1;
                node.setEnabled(enable);
            }
            // Verbose log only for orders whose previous milestone lies from MILESTONE_3 inclusive
            // up to MILESTONE_4 exclusive.
            if (mId >= MilestoneNumber.MILESTONE_3.ordinal() && mId < MilestoneNumber.MILESTONE_4.ordinal()) {
                LogUtil.v("parseChildCursor", ">>" + num + "," + nextTimeRes);
            }
        }

        return node;
    }


}
