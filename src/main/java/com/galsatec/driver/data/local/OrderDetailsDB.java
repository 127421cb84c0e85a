/*
 * Reads and writes order rows and dock appointment rows through a ContentResolver and their
 * content URIs. It inserts and merges synced orders, records milestone, hand-over and scan flags,
 * and classifies scanned codes by matching them against the barcode, remark and custom-field
 * columns. It also recomputes the pickup and delivery distances and the bavailable flag from the
 * driver's position. Milestones are stored as MilestoneNumber ordinals, so range filters such as
 * "prev_m>=MILESTONE_3 AND prev_m<MILESTONE_5" depend on the enum's declaration order. Most writes
 * match rows on order_id, while updateOrders targets the stored row id. Many methods are
 * synchronized on the instance, but the distance checks, read marking, sync and ETC helpers are
 * not.
 */
package com.galsatec.driver.data.local;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.core.database.DatabaseUtilsCompat;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galsatec.comm.bean.EpodStatus;
import com.galsatec.comm.bean.MilestoneDetails;
import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.comm.tools.db.Closure;
import com.galsatec.comm.tools.db.CursorTemplate;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.bean.CustomFieldDetails;
import com.galsatec.driver.bean.EtcStatus;
import com.galsatec.driver.bean.HandOverType;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.OrderList;
import com.galsatec.driver.bean.OrderListStatus;
import com.galsatec.driver.bean.ScanBarResult;
import com.galsatec.driver.bean.ScanType;
import com.galsatec.driver.bean.UnreadOrderCount;
import com.galsatec.driver.bean.UpdateMilestoneResponse;
import com.galsatec.driver.bean.dock.DockAppt;
import com.galsatec.driver.bean.dock.DockApptSummary;
import com.galsatec.driver.bean.dock.DockApptType;
import com.galsatec.driver.bean.dock.TruckStatusType;
import com.galsatec.driver.bean.groupconfig.OrderListType;
import com.galsatec.driver.data.local.db.DockApptTable;
import com.galsatec.driver.data.local.db.OrderTable;
import com.galsatec.driver.geo.CargoInfoFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Keeps no rows in memory, so every call queries or updates the provider directly and sees the
 * latest stored state.
 */
public class OrderDetailsDB {
    private static final String TAG = OrderDetailsDB.class.getSimpleName();

    /**
     * Receives every query, update, insert, delete and notifyChange call; it is supplied once at
     * construction.
     */
    ContentResolver mContentResolver;

    Gson gson;

    public OrderDetailsDB(ContentResolver contentResolver) {
        this.mContentResolver = contentResolver;
        // The pattern keeps milliseconds and a numeric zone offset, such as +0800, in serialized
        // dates.
        this.gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create();
    }

    public synchronized List<OrderDetails> findAll() {
        String selection = null;
        String[] selectionArgs = null;
        Cursor cursor = mContentResolver.query(OrderTable.CONTENT_URI, null, selection, selectionArgs, null);

        while (cursor.moveToNext()) {
        }
        cursor.close();
        return null;
    }

    public synchronized OrderDetails findByRowId(Long rowId) {
        // Appends the row id as a path segment, so the query addresses one row rather than
        // filtering on order_id.
        Uri contentIdUri = Uri.withAppendedPath(OrderTable.CONTENT_ID_URI_BASE, rowId + "");
        Cursor cursor = mContentResolver.query(contentIdUri, null, null, null, null);
        OrderDetails orderDetails = null;
        // Only the first row is parsed; an empty cursor leaves the result null.
        if (cursor.moveToFirst()) {
            orderDetails = OrderTable.parseOrderCursor(cursor);
        }
        cursor.close();
        return orderDetails;
    }

    /**
     * 如果没有查询到订单则返回null
     *
     * @param orderId
     * @return
     */
    public synchronized OrderDetails findByOrderId(String orderId) {
        // Matches the order_id column, not the row id; if several rows share an order_id, only the
        // first is returned.
        Uri contentIdUri = OrderTable.CONTENT_URI;
        String selection = "order_id= ?";
        String[] selectionArgs = new String[]{orderId};
        Cursor cursor = mContentResolver.query(contentIdUri, null, selection, selectionArgs, null);
        OrderDetails orderDetails = null;
        if (cursor != null && cursor.moveToFirst()) {
            orderDetails = OrderTable.parseOrderCursor(cursor);
            cursor.close();
        }
        return orderDetails;
    }

    /**
     * Builds a partial update from the server response, so columns for absent parts keep their
     * stored values. The stored row is read first so that a missing SLA end can fall back to its
     * pickup or delivery window end. Returns the number of rows changed, which is 0 when no row
     * has this order_id.
     */
    public synchronized int updateMilestone(String orderId, UpdateMilestoneResponse response) {
        OrderDetails orderDetails = findByOrderId(orderId);

        ContentValues contentValues = new ContentValues();
        // prevM 是 null 时不操作
        if (response.prevM != null) {
            MilestoneDetails prevM = response.prevM;
            // The milestone is stored as its enum ordinal, which later range comparisons on prev_m
            // rely on.
            int id = prevM.id.ordinal();
            contentValues.put("prev_m", id);

            // Defaults to the device clock when the server sent no actual time for the previous
            // milestone.
            long time = new Date().getTime();
            if (prevM.actual != null) {
                time = prevM.actual.getTime();
            }
            contentValues.put("prev_m_time", time);

            // Reaching MILESTONE_4 or MILESTONE_4_1 also writes the same time into factual, and
            // MILESTONE_5 or MILESTONE_5_1 writes it into tactual. Any other milestone updates
            // only prev_m and prev_m_time.
            if (id == MilestoneNumber.MILESTONE_4.ordinal() || id == MilestoneNumber.MILESTONE_4_1.ordinal()) {
                contentValues.put("factual", time);
            } else if (id == MilestoneNumber.MILESTONE_5.ordinal() || id == MilestoneNumber.MILESTONE_5_1.ordinal()) {
                contentValues.put("tactual", time);
            }
        }
        // nextM 是 null 时不操作
        if (response.nextM != null) {
            contentValues.put("next_m", response.nextM.id.ordinal());
            if (response.nextM.getSlaEnd() != null) {
                long timeLong = response.nextM.getSlaEnd().getTime();
                contentValues.put("next_m_time", timeLong);
            } else {
                // The reference milestone is prevM when present, otherwise nextM. At or below
                // MILESTONE_4 the fallback is the stored from.end, and above it the stored to.end.
                // For example, prevM at MILESTONE_3 picks from.end. When the stored order or that
                // end is null, next_m_time is not written.
                if ((response.prevM != null ? response.prevM.id : response.nextM.id).ordinal() <= MilestoneNumber.MILESTONE_4.ordinal()) {
                    if (orderDetails != null) {
                        if (orderDetails.from != null && orderDetails.from.end != null) {
                            contentValues.put("next_m_time", orderDetails.from.end.getTime());
                        }
                    }
                } else {
                    if (orderDetails != null) {
                        if (orderDetails.to != null && orderDetails.to.end != null) {
                            contentValues.put("next_m_time", orderDetails.to.end.getTime());
                        }
                    }
                }
            }
        } else {
            LogUtil.info2(TAG, "response.nextM  == null");
        }


        if (response.epodStatus != null) {
            contentValues.put("epod_status", response.epodStatus.ordinal());
        }

        // The write goes by order_id, so every row carrying that id receives the same values.
        int count = mContentResolver.update(OrderTable.CONTENT_URI, contentValues, "order_id=?", new String[]{orderId});
        LogUtil.info2(TAG, "updateMilestone() count is " + count);
        return count;
    }

    /**
     * Records a milestone reached on the device, stamped with the current time. It then clears the
     * flag, flag_value and flag_date columns, so a bar2qr mark on the order is dropped once it
     * advances.
     */
    public synchronized int updateCurrentMilestone(String orderId, MilestoneNumber mNumber) {

        // The stored row is needed only for its to.end and to.actual values below.
        OrderDetails orderDetails = findByOrderId(orderId);
        ContentValues contentValues = new ContentValues();
        int m = mNumber.ordinal();
        contentValues.put("prev_m", m);

        long time = new Date().getTime();
        contentValues.put("prev_m_time", time);

        // At MILESTONE_4 or MILESTONE_4_1 the next deadline becomes the stored to.end, when one
        // exists.
        if (m == MilestoneNumber.MILESTONE_4.ordinal() || m == MilestoneNumber.MILESTONE_4_1.ordinal()) {
            contentValues.put("factual", time);
            if (orderDetails != null && orderDetails.to != null && orderDetails.to.end != null) {
                contentValues.put("next_m_time", orderDetails.to.end.getTime());
            }

        } else if (m == MilestoneNumber.MILESTONE_5.ordinal() || m == MilestoneNumber.MILESTONE_5_1.ordinal()) {
            contentValues.put("tactual", time);
        } else if (m == MilestoneNumber.MILESTONE_6.ordinal()) {
            LogUtil.info2(TAG, "MILESTONE_6," + "update to_actual_col,time is " + time);
            if (orderDetails != null && orderDetails.to != null) {
                if (orderDetails.to.actual != null) {
                    LogUtil.info2(TAG, "orderDetails.to.actual is " + orderDetails.to.actual.getTime());
                }
                contentValues.put("tactual", time);
            }
        }

        contentValues.putNull("flag");
        contentValues.putNull("flag_value");
        // flag_date is reset to 0 rather than null, matching the other flag-reset methods.
        contentValues.put("flag_date", 0);
        int count = mContentResolver.update(OrderTable.CONTENT_URI, contentValues, "order_id=?", new String[]{orderId});


        return count;

    }

    public synchronized int updateCurrentHandOverType(String orderId, HandOverType handOverType) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("ho_type", handOverType.ordinal());
        int count = mContentResolver.update(OrderTable.CONTENT_URI, contentValues, "order_id=?", new String[]{orderId});
        return count;
    }

    /**
     * Deletes each order by order_id and sums the removed rows. It returns -1 instead of 0 when
     * nothing was deleted, including for an empty argument list. For example, passing three orders
     * of which only one is stored returns 1.
     */
    public synchronized int delete(OrderDetails... orderDetailses) {

        int onPage = 0;
        for (int i = 0; i < orderDetailses.length; i++) {
            OrderDetails orderDetails = orderDetailses[i];
            int delete = mContentResolver.delete(OrderTable.CONTENT_URI, "order_id=?", new String[]{orderDetails.id});
            if (delete > 0) {
                onPage += delete;
            }
        }
        if (onPage <= 0) {
            return -1;
        }
        return onPage;
    }

    /**
     * Returns the provider's raw delete count, so a missing order gives 0, not -1.
     */
    public synchronized int delete(String orderId) {

        int delete = mContentResolver.delete(OrderTable.CONTENT_URI, "order_id=?", new String[]{orderId});
        return delete;
    }

    /**
     * Only updates rows that already exist, matched by order_id, and never inserts. Unknown orders
     * add nothing. Returns the total rows updated, or -1 when none matched.
     */
    public synchronized long save(OrderDetails... orderDetailses) {
        int onPage = 0;
        for (int i = 0; i < orderDetailses.length; i++) {
            OrderDetails orderDetails = orderDetailses[i];
            ContentValues contentValues = OrderTable.toOrderDetailsContentValues(orderDetails);
            int count = mContentResolver.update(OrderTable.CONTENT_URI, contentValues, "order_id=?", new String[]{orderDetails.id});
            if (count > 0) {
                onPage += count;
            }
        }
        if (onPage > 0) {
            return onPage;
        }
        return -1;
    }

    /**
     * Unlike the varargs overload, it returns the raw update count, so no match gives 0.
     */
    public synchronized long save(OrderDetails orderDetails) {

        ContentValues contentValues = OrderTable.toOrderDetailsContentValues(orderDetails);

        int count = mContentResolver.update(OrderTable.CONTENT_URI, contentValues, "order_id=?", new String[]{orderDetails.id});
        return count;
    }

    /**
     * Inserts the full row as produced by OrderTable.toOrderDetailsContentValues. Unlike
     * addNewOrder, it writes no flag, dock appointment or is_notify columns and sends no change
     * notification.
     */
    public synchronized void insert(OrderDetails orderDetails) {
        ContentValues contentValues = OrderTable.toOrderDetailsContentValues(orderDetails);
        mContentResolver.insert(OrderTable.CONTENT_URI, contentValues);
    }

    /**
     * Hand-over rows are deleted first, so the update that follows only unflags the remaining
     * flagged rows. The result is the deleted count plus the updated count. flag_value is left as
     * is here.
     */
    public synchronized int resetOrderFlag() {
        int i = clearHandOverOrder();

        ContentValues contentValues = new ContentValues();
        contentValues.putNull("flag");
        contentValues.put("flag_date", 0);
        return i + mContentResolver.update(OrderTable.CONTENT_URI, contentValues, "flag IS NOT NULL", null);
    }


    /**
     * Reads only the base projection and parses it with the matching CargoInfoFormatter parser, so
     * the returned orders carry only those columns. When nothing matches, the result is an empty
     * list.
     */
    public List<OrderDetails> findOrderBaseOrders(String selection, String[] selectionArgs) {
        List<OrderDetails> orders = new ArrayList<>();
        String[] projection = CargoInfoFormatter.getOrderBaseProjection();
        Cursor cursor = mContentResolver.query(OrderTable.CONTENT_URI, projection, selection, selectionArgs, null);
        while (cursor.moveToNext()) {
            OrderDetails od = CargoInfoFormatter.parseOrderBase(cursor);
            orders.add(od);
        }
        cursor.close();
        return orders;
    }

    public synchronized ScanBarResult findOrderByBarcode(String barcode) {
        // Exact match on barcode_num; the overload then also searches the remarks and custom
        // fields.
        List<OrderDetails> barcodeOrders = findOrderBaseOrders("barcode_num=?", new String[]{barcode});
        LogUtil.info2(TAG, "barcode is " + barcode + " barcodeOrders size is " + barcodeOrders.size());
        return findOrderByBarcode(barcode, barcodeOrders);
    }

    /**
     * Classifies a scanned code in three stages: barcode matches (passed in), then remarks, then
     * custom fields. It returns as soon as the result is ambiguous. That happens when there is
     * more than one barcode match, when a later stage also matches, or when there are several
     * remark or custom-field matches. When one stage matched exactly one order, the later stages
     * are narrowed to that order_id. A hit there therefore means the same order matched two ways,
     * and the type becomes MULTIPLE while the earlier order list is kept.
     */
    public synchronized ScanBarResult findOrderByBarcode(String barcode, List<OrderDetails> barcodeOrders) {
        ScanBarResult sbr = new ScanBarResult();
        sbr.setBarcode(barcode);
        sbr.setType(ScanType.NONE);

        // The raw code is the remark argument when no order is matched yet; it is replaced by the
        // code plus order_id otherwise.
        String[] selectionArgs = new String[]{barcode};
        String orderId = "";

        if (barcodeOrders.size() > 1) {
            sbr.setType(ScanType.BARCODE);
            sbr.setOrderDetailses(barcodeOrders);
            return sbr;
        } else if (barcodeOrders.size() == 1) {
            sbr.setType(ScanType.BARCODE);
            sbr.setOrderDetailses(barcodeOrders);
            orderId = barcodeOrders.get(0).id;
        }


        //查询备注
        String seletion = null;

        if (!StringUtils.isEmpty(orderId)) {
            seletion = "remarks like ?  AND order_id=?";
            selectionArgs = new String[]{barcode, orderId};
        } else {
            seletion = "remarks like ? ";
        }

        List<OrderDetails> remarkOrders = findOrderBaseOrders(seletion, selectionArgs);
        // Example: one barcode match on order A, then a remark hit limited to A, gives MULTIPLE
        // with A's list. With no barcode match and two remark hits, the result is REMARK with both
        // orders.
        if (remarkOrders.size() > 0) {
            if (sbr.getType() != ScanType.NONE) {
                sbr.setType(ScanType.MULTIPLE);
                return sbr;
            } else if (remarkOrders.size() > 1) {
                sbr.setType(ScanType.REMARK);
                sbr.setOrderDetailses(remarkOrders);
                return sbr;
            } else if (remarkOrders.size() == 1) {
                sbr.setType(ScanType.REMARK);
                sbr.setOrderDetailses(remarkOrders);
                orderId = remarkOrders.get(0).id;
            }
        }


        //查询自定义属性
        List<String> projection = new ArrayList(Arrays.asList(CargoInfoFormatter.getOrderBaseProjection()));
        projection.add("custome_filed");
        seletion = null;

        if (!StringUtils.isEmpty(orderId)) {
            seletion = "custome_filed like ?  AND order_id=?";
        } else {
            seletion = "custome_filed like ? ";
        }
        String[] customPro = (String[]) projection.toArray(new String[projection.size()]);
        // Wraps the code in square brackets and % wildcards. For example, ABC becomes %[ABC]%,
        // which matches any custom-field text containing [ABC].
        String customSelection = "[" + barcode + "]";
        customSelection = "%" + customSelection + "%";
        String[] customArgs = !StringUtils.isEmpty(orderId)
                ? new String[]{customSelection, orderId}
                : new String[]{customSelection};
        Cursor cursor = mContentResolver.query(OrderTable.CONTENT_URI, customPro, seletion, customArgs, null);
        String customField = null;
        List<OrderDetails> customFiledOrders = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Only the last row's text is kept; it is read below only when exactly one row
            // matched, so it then belongs to that order.
            customField = cursor.getString(cursor.getColumnIndex("custome_filed"));
            OrderDetails order = CargoInfoFormatter.parseOrderBase(cursor);
            customFiledOrders.add(order);
        }
        cursor.close();

        // 自定义属性查询完后找到对应的属性值
        if (customFiledOrders.size() > 0) {
            // A custom-field hit after an earlier barcode or remark hit means the code matched the
            // same order twice.
            if (sbr.getType() != ScanType.NONE) {
                sbr.setType(ScanType.MULTIPLE);
                return sbr;
            }
            if (customFiledOrders.size() > 1) {
                sbr.setType(ScanType.CUSTOM_FIELD);
                sbr.setOrderDetailses(customFiledOrders);
                return sbr;
            }

            if (customFiledOrders.size() == 1) {

                // The same stored text and code are resolved twice, with the flag false and then
                // true; the results become the English and Chinese names.
                String eng = CustomFieldDetails.getLabelValue(customField, barcode, false);
                String chi = CustomFieldDetails.getLabelValue(customField, barcode, true);

                sbr.setCustomEnglishName(eng);
                sbr.setCustomChineseName(chi);
                sbr.setType(ScanType.CUSTOM_FIELD);
                sbr.setOrderDetailses(customFiledOrders);
            }
        }
        return sbr;
    }

    /**
     * Matches against orders already in memory, ignoring case and running no query. For each
     * order, the barcode is checked first, then the remarks, then the custom fields. The loop
     * never stops early, so the type reflects the last order that matched anything. The whole list
     * is attached whenever it is non-empty, even if nothing matched.
     */
    public synchronized ScanBarResult searchOrderByBarcode(String barcode, List<OrderDetails> orderDetailses) {
        ScanBarResult sbr = new ScanBarResult();
        sbr.setBarcode(barcode);
        sbr.setType(ScanType.NONE);
        for (OrderDetails od : orderDetailses) {
            if (StringUtils.equalsIgnoreCase(barcode, od.barcode)) {
                sbr.setType(ScanType.BARCODE);
            } else if (StringUtils.equalsIgnoreCase(barcode, od.remarks)) {
                sbr.setType(ScanType.REMARK);
            } else {
                CustomFieldDetails customFiled = checkCustomField(od.customFields, barcode);
                if (customFiled != null) {
                    sbr.setCustomEnglishName(customFiled.englishName);
                    sbr.setCustomChineseName(customFiled.chineseName);
                    sbr.setType(ScanType.CUSTOM_FIELD);
                }
            }
            sbr.setOrderDetailses(orderDetailses);
        }

        return sbr;
    }

    /**
     * Returns the first custom field whose value equals the code, ignoring case, or null. The list
     * must not be null, because the loop dereferences it.
     */
    private CustomFieldDetails checkCustomField(List<CustomFieldDetails> customFields, String barcode) {
        for (CustomFieldDetails cfd : customFields) {
            if (StringUtils.equalsIgnoreCase(barcode, cfd.value)) {
                return cfd;
            }
        }
        return null;
    }

    public synchronized  List<OrderDetails> findBar2QrOrders() {
        List<OrderDetails> orders = new ArrayList<>();
        // Returns every order currently flagged bar2qr, using the base projection only.
        Cursor cursor = mContentResolver.query(OrderTable.CONTENT_URI, CargoInfoFormatter.getOrderBaseProjection(), "flag='bar2qr'", null, null);
        while (cursor.moveToNext()) {
            OrderDetails od = CargoInfoFormatter.parseOrderBase(cursor);
            orders.add(od);
        }
        cursor.close();
        return orders;
    }

    /**
     * 读取最后一次 扫码枪 获取到的二维码值
     *
     * @return
     */
    public synchronized String findLastBar2QrValue() {
        // Sorting by flag_date descending puts the most recent setBar2QrOrderFlag call first,
        // because that method stores the current epoch milliseconds. Returns null when no row is
        // flagged.
        Cursor cursor = mContentResolver.query(OrderTable.CONTENT_URI, new String[]{"flag_value"}, "flag='bar2qr'", null, "flag_date DESC ");
        String value = null;
        if (cursor.moveToFirst()) {
            value = cursor.getString(0);
        }
        cursor.close();
        return value;
    }

    public synchronized List<OrderDetails> findOrders(String orderId) {
        List<OrderDetails> orders = new ArrayList<>();
        // Both the flag and the order id are bound arguments, so the result is empty when this
        // order is not flagged bar2qr.
        Cursor cursor = mContentResolver.query(OrderTable.CONTENT_URI, CargoInfoFormatter.getOrderBaseProjection(), "flag=? AND order_id=? ", new String[]{"bar2qr", orderId}, null);
        while (cursor.moveToNext()) {
            OrderDetails od = CargoInfoFormatter.parseOrderBase(cursor);
            orders.add(od);
        }
        cursor.close();
        return orders;
    }

    public synchronized int resetOrderFlagByOrderId(String orderId) {
        ContentValues contentValues = new ContentValues();
        contentValues.putNull("flag");
        contentValues.putNull("flag_value");
        contentValues.put("flag_date", 0);
        // The "flag IS NOT NULL" condition means an unflagged order is left untouched and counts
        // 0.
        int i = mContentResolver.update(OrderTable.CONTENT_URI, contentValues,
                "flag IS NOT NULL AND order_id=?",
                new String[]{orderId});
        return i;
    }

    /**
     * The flag column holds a single value, so this replaces any other flag on the order.
     * flag_date is set to the current epoch milliseconds, which findLastBar2QrValue sorts on.
     */
    public synchronized int setBar2QrOrderFlag(String orderId, String value) {
        long date = new Date().getTime();
        ContentValues contentValues = new ContentValues();
        contentValues.put("flag", "bar2qr");
        contentValues.put("flag_value", value);
        contentValues.put("flag_date", date);
        return mContentResolver.update(OrderTable.CONTENT_URI, contentValues, "order_id= ?", new String[]{orderId});
    }

    /**
     * Sets both distances to -1 for rows at or past MILESTONE_3. The -1 fails the ">0" checks in
     * getNearbyOrderCount, so those rows stop counting as nearby.
     */
    private void resetOrderDistance() {
        ContentValues values = new ContentValues();
        values.put("pickup_distance", -1);
        values.put("deliver_distance", -1);

        String where = "prev_m>=" + MilestoneNumber.MILESTONE_3.ordinal();

        LogUtil.info2("OrderDB", "resetOrderDistance-start");
        int count = mContentResolver.update(OrderTable.CONTENT_URI, values, where, null);
        LogUtil.info2("OrderDB", "resetOrderDistance-end, Total count:" + count);
    }

    /**
     * 根据当前位置更新数据库中 Order 的 Distance 信息
     */
    public synchronized int updateNearbyOrderDistance(LatLng latLng) {
        // A missing location changes nothing and reports 0 rows.
        if (latLng == null) {
            return 0;
        }

        Uri orderUri = OrderTable.CONTENT_URI;
        // 查询条件 按地址分组 再按 milestone 分组
        Uri uri = OrderTable.CONTENT_URI.buildUpon()
                .appendQueryParameter("group", "faddr,taddr,prev_m")
                .appendQueryParameter("having", "(prev_m>=" + MilestoneNumber.MILESTONE_3.ordinal()
                + " AND prev_m<" + MilestoneNumber.MILESTONE_5.ordinal() + ")")
                .build();

        Cursor cursor = mContentResolver.query(uri,
                new String[]{"faddr", "flat", "flng", "taddr", "tlat", "tlng"}, null, null, null);

        // 查找所有同一开始和结束地址的订单
        String orderSelection = "faddr=? AND taddr=?  AND " +
                "(prev_m>=" + MilestoneNumber.MILESTONE_3.ordinal() + " AND " +
                "prev_m<" + MilestoneNumber.MILESTONE_5.ordinal() + ")";

        int count = 0;
        while (cursor != null && cursor.moveToNext()) {
            String from = cursor.getString(0);
            String to = cursor.getString(3);

            double flat = cursor.getDouble(1);
            double flng = cursor.getDouble(2);

            double distance;
            // Only positive coordinates are treated as set. A point with zero or negative latitude
            // or longitude leaves that route's pickup_distance unchanged.
            if (flat > 0 && flng > 0) {
                LatLng desLatLng = new LatLng(flat, flng);
                // 直线距离
                distance = DistanceUtil.getDistance(latLng, desLatLng);
                ContentValues values = new ContentValues();
                values.put("pickup_distance", distance);
                // Each distance write also resets is_notify to false for the affected orders.
                values.put("is_notify", false);
                int updateCount = mContentResolver.update(orderUri, values, orderSelection, new String[]{from, to});
                count += updateCount;
            }

            double tlat = cursor.getDouble(4);
            double tlng = cursor.getDouble(5);
            // The delivery point is checked independently, so a route with both points set is
            // updated twice and adds to count twice.
            if (tlat > 0 && tlng > 0) {
                LatLng desLatLng = new LatLng(tlat, tlng);
                // 直线距离
                distance = DistanceUtil.getDistance(latLng, desLatLng);
                ContentValues values = new ContentValues();
                values.put("deliver_distance", distance);
                values.put("is_notify", false);
                int updateCount = mContentResolver.update(orderUri, values, orderSelection, new String[]{from, to});
                count += updateCount;
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        LogUtil.verbose(TAG, "updateNearbyOrderDistance for count : " + count);

        return count;
    }

    /**
     * 从数据库中查询出附近的订单数量
     *
     * @return
     */
    public synchronized Integer getNearbyOrderCount(OrderListType orderListType) {
        String[] projection = new String[]{
                "order_id"
        };

        String selection = "";
        if (OrderListType.PENDING.equals(orderListType)) {
            selection = "prev_m>=" + MilestoneNumber.MILESTONE_3.ordinal() +
                    " AND prev_m<" + MilestoneNumber.MILESTONE_4.ordinal() + " AND " +
                    "pickup_distance<" + 5000.0 + " AND " +
                    "pickup_distance>0";
        } else if (OrderListType.IN_TRANSIT.equals(orderListType)) {
            selection = "prev_m>=" + MilestoneNumber.MILESTONE_4.ordinal() +
                    " AND prev_m<" + MilestoneNumber.MILESTONE_5.ordinal() + " AND " +
                    "deliver_distance<" + 5000.0 + " AND " +
                    "deliver_distance>0";
        }

        Cursor cursor = mContentResolver.query(OrderTable.CONTENT_URI, projection, selection, null, null);
        if (cursor == null) {
            return 0;
        }
        int count = 0;
        while (cursor.moveToNext()) {
            count++;
        }
        cursor.close();
        return count;
    }


    /**
     * 检查符合拣货条件的订单
     *
     * @param curr_orders
     * @param latLng
     * @return true 所有订单都在可操作范围内； false 存在不在可操作范围内的订单
     */
    public boolean checkPickLimit(List<String> curr_orders, LatLng latLng) {

        boolean canPick = true;

        // 计算 订单地址距离
        updatePickupOrderDistance(latLng);

        final String[] item = {
                "count(*)"
        };

        for (int i = 0; i < curr_orders.size(); i++) {

            String selection = "order_id=? AND bavailable=0";

            Cursor cursor = mContentResolver.query(OrderTable.CONTENT_URI, item, selection,
                    new String[]{String.valueOf(curr_orders.get(i))}, null);

            if (cursor != null) {
                // A count(*) query returns one row, so the outcome depends on whether that count
                // is positive.
                canPick = cursor.getCount() > 0 && cursor.moveToFirst() && cursor.getInt(0) > 0;
                cursor.close();
            } else {
                // A null cursor becomes false here, which the inversion below turns into "in
                // range" for that order.
                canPick = false;
            }
            // The query result is inverted: a positive count means the order is blocked, so the
            // method answers false and stops looking.
            if (canPick) {
                // 不在可操作范围内的订单
                canPick = false;
                break;
            } else {
                canPick = true;
            }
        }

        return canPick;
    }

    /**
     * 根据司机当前位置更新发货地址不在可操作范围内的订单
     *
     * @param latLng 当前司机经纬度
     */
    public int updatePickupOrderDistance(LatLng latLng) {

        if (latLng == null) {
            return 0;
        }

        Uri orderUri = OrderTable.CONTENT_URI;
        // 只查询符合条件的订单，即 operation = 1 且 operationRadius > 0 且订单处于 milestone 4 之前，按地址分组
        Uri uri = OrderTable.CONTENT_URI.buildUpon()
                .appendQueryParameter("group", "faddr,flat,flng")
                .appendQueryParameter("having", "prev_m<" + MilestoneNumber.MILESTONE_4.ordinal() +
                        " AND  foperation=1 AND  foperation_r>0 AND  flat>0 AND  flng>0")
                .build();

        // Sorting by order_num only changes the order in which locations are processed, not which
        // rows end up marked.
        Cursor cursor = mContentResolver.query(uri,
                new String[]{"faddr", "foperation_r", "flat", "flng"}, null, null, "order_num DESC");
        // 查找所有同一开始地址的订单

        // 只查询符合条件的订单，即订单 prev_m < MilestoneNumber.MILESTONE_4.ordinal()
        String orderSelection = "faddr=? AND flat=? AND flng=? AND " +
                "prev_m<" + MilestoneNumber.MILESTONE_4.ordinal();
        int count = 0;
        // 将所有订单都初始化为可以操作
        resetOrderOperationEnable();
        while (cursor != null && cursor.moveToNext()) {
            // 查找每条路线是否符合要求
            String from = cursor.getString(0);
            double operationRadius = cursor.getDouble(1);
            double flat = cursor.getDouble(2);
            double flng = cursor.getDouble(3);

            // 获取司机当前位置与订单发货地址之间的直线距离
            double distance = DistanceUtil.getDistance(latLng, new LatLng(flat, flng));

            // operation_radius 的单位是 公里， distance 的单位是 米
            if ((operationRadius + 1) * 1000 < distance) {
                // 找到订单中不符合距离的路线，并更新
                ContentValues values = new ContentValues();
                values.put("pickup_distance", distance);
                values.put("is_notify", false);
                values.put("bavailable", 0);

                // The coordinates are bound as Java's decimal text of the values just read, so
                // rows are matched by the same address and point as the group row.
                int updateCount = mContentResolver.update(orderUri, values, orderSelection, new String[]{from, "" + flat, "" + flng});
                count += updateCount;
            }

        }
        if (cursor != null) {
            cursor.close();
        }

        return count;

    }

    /**
     * 检查符合卸货条件的订单，可操作的订单也就是司机可以送货的订单
     *
     * @param curr_orders
     * @param latLng
     * @return true 没有订单被判定为超出卸货范围； false 存在超出卸货范围的订单
     */
    public boolean checkDeliveryLimit(List<String> curr_orders, LatLng latLng) {

        boolean canDeliver = true;

        // 计算 订单地址距离
        updateDeliveryOrderDistance(latLng);

        final String[] item = {
                "count(*)"
        };

        for (int i = 0; i < curr_orders.size(); i++) {

            String selection = "order_id=? AND bavailable=0";

            Cursor cursor = mContentResolver.query(OrderTable.CONTENT_URI, item, selection,
                    new String[]{String.valueOf(curr_orders.get(i))}, null);

            if (cursor != null) {
                canDeliver = cursor.getCount() > 0 && cursor.moveToFirst() && cursor.getInt(0) > 0;
                cursor.close();
            } else {
                canDeliver = false;
            }
            if (canDeliver) {
                // 不在可操作范围内的订单
                canDeliver = false;
                break;
            } else {
                canDeliver = true;
            }
        }

        return canDeliver;
    }

    /**
     * 根据司机当前位置更新收货地址不在可操作范围内的订单
     *
     * @param latLng 当前司机经纬度
     */
    public int updateDeliveryOrderDistance(LatLng latLng) {
        if (latLng == null) {
           return 0;
        }

        Uri orderUri = OrderTable.CONTENT_URI;
        // 只查询符合条件的订单，即 operation = 1 且 operationRadius > 0 且订单处于 milestone 4 与 5 之间，按地址分组
        Uri uri = OrderTable.CONTENT_URI.buildUpon()
                .appendQueryParameter("group", "taddr,tlat,tlng")
                .appendQueryParameter("having", "prev_m>=" + MilestoneNumber.MILESTONE_4.ordinal() + " AND "
                        + " prev_m<" + MilestoneNumber.MILESTONE_5.ordinal() + " AND "
                        + " toperation=1" + " AND "
                        + " toperation_r>0"  + " AND "
                        + " tlat>0"  + " AND "
                        + " tlng>0" )
                .build();

        Cursor cursor = mContentResolver.query(uri,
                new String[]{"taddr", "toperation_r", "tlat", "tlng"}, null, null, "order_num DESC");

        // 查找所有同一收货地址的订单，这些订单自然要么都在距离范围内，要么都不在距离范围内
        // 只查询符合条件的订单，即订单 prev_m >= MilestoneNumber.MILESTONE_4.ordinal()
        String orderSelection = "taddr=? AND tlat=? AND tlng=? AND " +
                "prev_m>=" + MilestoneNumber.MILESTONE_4.ordinal() + " AND " +
                " prev_m<" + MilestoneNumber.MILESTONE_5.ordinal();

        // 将所有订单都初始化为可以操作
        resetOrderOperationEnable();
        int count = 0;
        while (cursor != null && cursor.moveToNext()) {
            // 查找每条路线是否符合要求
            String to = cursor.getString(0);

            double operationRadius = cursor.getDouble(1);
            double tlat = cursor.getDouble(2);
            double tlng = cursor.getDouble(3);

            // 获取司机当前位置与订单收货地址之间的直线距离
            double distance = DistanceUtil.getDistance(latLng, new LatLng(tlat, tlng));

            // operation_radius 的单位是 公里， distance 的单位是 米
            if ((operationRadius + 1) * 1000 < distance) {
                // 找到订单中不符合距离的路线，并更新
                ContentValues values = new ContentValues();
                values.put("deliver_distance", distance);
                values.put("is_notify", false);
                values.put("bavailable", 0);

                int updateCount = mContentResolver.update(orderUri, values, orderSelection, new String[]{to, "" + tlat, "" + tlng});
                count += updateCount;
            }

        }
        if (cursor != null) {
            cursor.close();
        }
       return count;

    }

    /**
     * 将 milestone 5 之前的订单都初始化为可以操作
     */
    private void resetOrderOperationEnable() {
        ContentValues values = new ContentValues();
        values.put("is_notify", false);
        values.put("bavailable", 1);

        LogUtil.info2("OrderDB", "resetOrderOperationEnable-start");
        int count = mContentResolver.update(OrderTable.CONTENT_URI, values, "prev_m<" + MilestoneNumber.MILESTONE_5.ordinal() + " AND " +
                "bavailable!=1", null);

        LogUtil.info2("OrderDB", "resetOrderOperationEnable-end, Total count:" + count);
    }


    /**
     * Updates every row, so the count includes orders that were already read.
     */
    public int setAllOrderRead() {
        ContentValues values = new ContentValues();
        values.put("never_read", 0);
        int count = mContentResolver.update(OrderTable.CONTENT_URI, values, null, null);
        return count;
    }

    public int setOrderRead(String orderId) {
        ContentValues values = new ContentValues();
        values.put("never_read", 0);
        // The "never_read!=0" condition makes repeat calls return 0 once the order is read.
        String where = "order_id=? AND never_read!=0";
        int count = mContentResolver.update(OrderTable.CONTENT_URI, values, where, new String[]{String.valueOf(orderId)});
        return count;
    }

    /**
     * 向数据库的 Order 表添加新的订单数据
     *
     * @param newOrders 新的订单list
     */
    public void addNewOrders(List<OrderDetails> newOrders, List<DockAppt> dockApptList) {
        LogUtil.info2(TAG, ">>add new orders");
        updateDockAppt(dockApptList);
        LogUtil.info2(TAG, ">>updateDockAppt.");
        for (OrderDetails orderDetails : newOrders) {
            if (orderDetails.recalled) {
                LogUtil.info2(TAG, "新订单被召回 orderNum:" + orderDetails.num);
                delete(orderDetails.id);
                continue;
            }
            addNewOrder(orderDetails, dockApptList);
        }
        LogUtil.info2(TAG, "send add new orders notify change.");
        mContentResolver.notifyChange(OrderTable.CONTENT_URI, null);
    }

    /**
     * Requires prevM with an id; otherwise it logs and returns null without inserting. It changes
     * the passed order: nextM defaults to prevM, a missing slaEnd is filled from getNextDate, and
     * milestones becomes the two-entry list [prevM, nextM]. Returns the inserted row's URI, or
     * null when no values could be built.
     */
    public Uri addNewOrder(OrderDetails orderDetails, final List<DockAppt> dockApptList) {


        List<MilestoneDetails> mList = new ArrayList<>();
        if (orderDetails.prevM != null && orderDetails.prevM.id != null) {
            mList.add(orderDetails.prevM);
        } else {
            LogUtil.error2(TAG, "orderDetails.prevM or orderDetails.prevM.id is null , add new order error.");
            return null;
        }
        // When nextM was absent it becomes the same object as prevM, so filling slaEnd below also
        // sets prevM.slaEnd.
        if (orderDetails.nextM == null) {
            orderDetails.nextM = orderDetails.prevM;
        }
        if (orderDetails.nextM.slaEnd == null) {
            orderDetails.nextM.slaEnd = getNextDate(orderDetails);
        }
        mList.add(orderDetails.nextM);
        orderDetails.milestones = mList;

        ContentValues contentValues = OrderTable.toOrderContentValues(orderDetails);
        if (contentValues == null) {
            LogUtil.error2(TAG, "values is null , add new order error.");
            return null;
        }
        // An empty string is not NULL, so "flag IS NOT NULL" updates such as resetOrderFlag also
        // match new rows. Checks like "flag!='handover'" still pass for them.
        contentValues.put("flag", "");

        // Negative ids skip the lookup. The appointment columns are written only when the id is
        // found in dockApptList with a non-empty number.
        if (orderDetails.pickUpDockApptId >= 0) {
            String pickUpDockApptNum = getDockNum(orderDetails.pickUpDockApptId, dockApptList);

            if (!StringUtils.isEmpty(pickUpDockApptNum)) {
                contentValues.put("p_appt_id", orderDetails.pickUpDockApptId);
                contentValues.put("p_appt_num", pickUpDockApptNum);
            }
        }

        if (orderDetails.deliveryDockApptId >= 0) {
            String deliveryDockApptNum = getDockNum(orderDetails.deliveryDockApptId, dockApptList);

            if (!StringUtils.isEmpty(deliveryDockApptNum)) {
                contentValues.put("d_appt_id", orderDetails.deliveryDockApptId);
                contentValues.put("d_appt_num", deliveryDockApptNum);
            }
        }
        contentValues.put("is_notify", false);

        Uri url = mContentResolver.insert(OrderTable.CONTENT_URI, contentValues);

        LogUtil.info2(TAG, "add new orders, url is " + url);

        return url;
    }

    /**
     * Up to and including MILESTONE_3_1 the deadline comes from from.getDate(); later milestones
     * use to.getDate(). For example, prevM at MILESTONE_3 uses from, and at MILESTONE_4 uses to.
     * When prevM is null, OrderTable.findPreMileStone is tried, and null is returned if that also
     * yields nothing.
     */
    public Date getNextDate(OrderDetails orderDetails) {
        MilestoneDetails preM = orderDetails.prevM;
        if (preM == null) {
            preM = OrderTable.findPreMileStone(orderDetails);
        }
        if (preM == null) {
            return null;
        }
        if (preM.id.ordinal() <= MilestoneNumber.MILESTONE_3_1.ordinal()) {
            return orderDetails.from.getDate();
        } else {
            return orderDetails.to.getDate();
        }
    }

    /**
     * 更新到数据库的 Order 表中
     *
     * @param oldOrders 需要更新的订单的list
     */
    public void updateOrders(List<OrderDetails> oldOrders, List<DockAppt> dockApptList) {
        LogUtil.info2(TAG, ">>update orders");
        updateDockAppt(dockApptList);

        ContentValues values = new ContentValues();

        for (OrderDetails orderDetails : oldOrders) {
            OrderDetails od = findByOrderId(orderDetails.id);

            // 开始就没有找到的订单不能再接收更新
            if (od == null) {
                continue;
            }
            if (orderDetails.recalled) {
                LogUtil.info2(TAG, "变更订单被召回 orderNum:" + od.num);
                delete(orderDetails.id);
                continue;
            }

            values.clear();

            // update Milestone
            if (orderDetails.milestones != null && orderDetails.milestones.size() > 0) {
                // 更新前一个和后一个 milestone
                MilestoneDetails preM = OrderTable.findPreMileStone(orderDetails);
                MilestoneDetails nextM = OrderTable.findNextMileStone(orderDetails);
                // 同步 od 保存到数据库的
                od.milestones = orderDetails.milestones;

                if (preM != null && preM.id != null) {
                    int id = preM.id.ordinal();
                    values.put("prev_m", id);
                    values.put("prev_m_time", preM.actual != null ? preM.actual.getTime() : 0L);

                    if (nextM != null && nextM.id != null) {
                        values.put("next_m", nextM.id.ordinal());
                        if (nextM.slaEnd == null) {
                            nextM.slaEnd = getNextDate(od);
                        }
                        values.put("next_m_time", nextM.slaEnd != null ? nextM.slaEnd.getTime() : 0L);
                    }
                }
            }

            if (orderDetails.from != null && orderDetails.from.actual != null) {
                values.put("factual", orderDetails.from.actual.getTime());
            }

            if (orderDetails.to != null && orderDetails.to.actual != null) {
                values.put("tactual", orderDetails.to.actual.getTime());
            }
            od.epod = orderDetails.epod;
            // epod is dereferenced without a null check, so every incoming order must carry an
            // epod status.
            values.put("epod_status", orderDetails.epod.ordinal());

            if (orderDetails.epodUploadIndicator != null) {
                values.put("epod_required", orderDetails.epodUploadIndicator.ordinal());
            }
            if (orderDetails.incubatorStatus != null) {
                values.put("etc_require", EtcStatus.getOrdinal(orderDetails.incubatorStatus));
            }

            // 更新 etc_id 的值
            values.put("etc_id", CargoInfoFormatter.getEtcIdValue(orderDetails));

            // ho_type is changed only when HandOverType.isValidType accepts the incoming value;
            // otherwise the stored type stays.
            if (HandOverType.isValidType(orderDetails.handOverType)) {
                values.put("ho_type", orderDetails.handOverType.ordinal());
            }


            if (orderDetails.pickUpDockApptId >= 0) {
                String pickUpDockApptNum = getDockNum(orderDetails.pickUpDockApptId, dockApptList);

                if (!StringUtils.isEmpty(pickUpDockApptNum)) {
                    values.put("p_appt_id", orderDetails.pickUpDockApptId);
                    values.put("p_appt_num", pickUpDockApptNum);
                }
            }

            if (orderDetails.deliveryDockApptId >= 0) {
                String deliveryDockApptNum = getDockNum(orderDetails.deliveryDockApptId, dockApptList);

                if (!StringUtils.isEmpty(deliveryDockApptNum)) {
                    values.put("d_appt_id", orderDetails.deliveryDockApptId);
                    values.put("d_appt_num", deliveryDockApptNum);
                }
            }

            if (orderDetails.from != null && orderDetails.from.actual != null) {
                values.put("factual", orderDetails.from.actual.getTime());
            }

            if (orderDetails.to != null && orderDetails.to.actual != null) {
                values.put("tactual", orderDetails.to.actual.getTime());
            }

            // Addressing the stored row id updates exactly the row found earlier, independent of
            // how order_id matching behaves.
            Uri orderUri = ContentUris.withAppendedId(OrderTable.CONTENT_ID_URI_BASE, od.rowId);
            values.put("is_notify", false);
            mContentResolver.update(orderUri, values, null, null);
        }

        mContentResolver.notifyChange(OrderTable.CONTENT_URI, null);
    }

    /**
     * Linear search that returns the first appointment with this id. Returns null for a null or
     * empty list or when nothing matches, and callers then skip the appointment columns.
     */
    private String getDockNum(int dockApptId, List<DockAppt> dockApptList) {

        if (dockApptList != null && !dockApptList.isEmpty()) {
            for (int i = 0; i < dockApptList.size(); i++) {
                DockAppt dockAppt = dockApptList.get(i);

                if (dockAppt.getId() == dockApptId) {
                    return dockAppt.getDockApptNumber();
                }
            }
        }

        return null;
    }

    /**
     * Each appointment is wrapped in a DockApptSummary and inserted as one row. A null or empty
     * list does nothing.
     */
    public void updateDockAppt(List<DockAppt> dockApptList) {

        if (dockApptList != null && !dockApptList.isEmpty()) {

            for (int i = 0; i < dockApptList.size(); i++) {
                DockAppt dockAppt = dockApptList.get(i);

                DockApptSummary dockApptSummary = new DockApptSummary(dockAppt);

                ContentValues cv = DockApptTable.toContentValues(dockApptSummary);

                mContentResolver.insert(DockApptTable.CONTENT_URI, cv);
            }
        }
    }

    /**
     * The id is concatenated into the selection as a number. Returns null when no row matches or
     * the cursor is null.
     */
    public DockApptSummary queryDockApptById(int dockApptId) {

        Cursor cursor = mContentResolver.query(DockApptTable.CONTENT_URI, null, "id=" + dockApptId, null, null);
        DockApptSummary dockApptSummary = null;
        if (cursor != null && cursor.moveToFirst()) {
            dockApptSummary = DockApptTable.fromCursor(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }

        return dockApptSummary;
    }

    /**
     * Returns every stored appointment summary in provider order.
     */
    public List<DockApptSummary> queryDockAppts() {

        Cursor cursor = mContentResolver.query(DockApptTable.CONTENT_URI, null, null, null, null);
        List<DockApptSummary> dockApptSummaryList = new ArrayList<>();

        while (cursor.moveToNext()) {
            dockApptSummaryList.add(DockApptTable.fromCursor(cursor));
        }

        if (cursor != null) {
            cursor.close();
        }

        return dockApptSummaryList;
    }

    /**
     * The same values object is reused for every id. The result is the total number of rows
     * changed across all ids.
     */
    public int updateDockTruckStatus(List<Integer> dockApptIds, TruckStatusType truckStatusType) {

        int count = 0;
        ContentValues values = new ContentValues();
        values.put("truckStatus", truckStatusType.ordinal());

        for (int i = 0; i < dockApptIds.size(); i++) {

            Integer dockId = dockApptIds.get(i);

            int temp = mContentResolver.update(DockApptTable.CONTENT_URI, values, "id=" + dockId, null);
            count += temp;
        }
        return count;
    }

    /**
     * New orders are handled before changed ones, so an order present in both lists is inserted
     * and then updated. Null or empty lists are skipped.
     */
    public void addOrUpdateOrder(OrderList orderList, List<DockAppt> dockApptList) {

        List<OrderDetails> newOrders = orderList.newOrders;
        List<OrderDetails> oldOrders = orderList.oldOrders;

        if (newOrders != null && newOrders.size() > 0)
            addNewOrders(newOrders, dockApptList);
        if (oldOrders != null && oldOrders.size() > 0)
            updateOrders(oldOrders, dockApptList);

    }

    /**
     * Previously stored hand-over rows are deleted first, so the flag marks only this batch. Each
     * listed order is then flagged and marked read. Orders not stored locally are not inserted and
     * add 0 to the count.
     */
    public int setHandOverFlag(List<OrderDetails> handOverOrderList) {
        clearHandOverOrder();

        final ContentValues contentValues = new ContentValues();
        contentValues.put("flag", "handover");
        contentValues.put("never_read", 0);

        int count = 0;
        for (int i = 0; i < handOverOrderList.size(); i++) {
            final String orderId = handOverOrderList.get(i).id;

            int changeCount = mContentResolver.update(OrderTable.CONTENT_URI, contentValues, "order_id=?", new String[]{orderId});
            count += changeCount;
        }
        return count;
    }

    /**
     * Removes the rows themselves, not just their flag. Returns how many were deleted.
     */
    public int clearHandOverOrder() {
        String selection = "flag IS NOT NULL  AND flag='handover'";
        return mContentResolver.delete(OrderTable.CONTENT_URI, selection, null);
    }

    /**
     * 获取该 Etc ID 已经绑定的订单数量
     *
     * @param carrierId
     * @param etcId
     * @return
     */
    public int getBindEtcCount(String carrierId, String etcId) {

        final String[] projection = {"count(*)", "etc_id"};
        String selection = OrderListStatus.PENDING.getOrderSelection() + " AND company_id=?  AND etc_id LIKE ?";
        String[] selectionArgs = new String[]{carrierId, "%" + CargoInfoFormatter.formatEtcId(etcId) + "%"};

        Cursor cursor = mContentResolver.query(OrderTable.CONTENT_URI, projection, selection, selectionArgs, null);
        final int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        return count;
    }

    /**
     * 获取已经绑定过该 etc 号码的订单
     *
     * @param carrierId
     * @param etcId
     * @return
     */
    public List<String> getBindEtcOrderIds(String carrierId, String etcId) {
        final String[] projection = {"order_id"};
        String selection = OrderListStatus.PENDING.getOrderSelection() + " AND company_id=?  AND "
                + "etc_id LIKE ?";
        String[] selectionArgs = new String[]{carrierId, "%" + CargoInfoFormatter.formatEtcId(etcId) + "%"};

        Cursor cursor = mContentResolver.query(OrderTable.CONTENT_URI, projection, selection, selectionArgs, null);
        List<String> selectedList = new ArrayList<>();
        while (cursor.moveToNext()) {
            final String orderId = OrderTable.parseOrderCursor(cursor).id;
            selectedList.add(orderId);
        }

        cursor.close();
        return selectedList;
    }

    /**
     * Returns the carrier's pending order ids that are absent from candidateOrderIds, compared
     * with equals. Each row scans the whole candidate list, so the cost grows with rows times
     * candidates.
     */
    public List<String> getUnBindEtcOrderIds(String carrierId, String etcId, List<String> candidateOrderIds) {
        final String[] projection = {"order_id"};
        String selection = OrderListStatus.PENDING.getOrderSelection() + " AND company_id=?";

        Cursor cursor = mContentResolver.query(OrderTable.CONTENT_URI, projection, selection, new String[]{carrierId}, null);
        List<String> selectedList = new ArrayList<>();
        while (cursor.moveToNext()) {
            final String orderId = OrderTable.parseOrderCursor(cursor).id;
            boolean selected = false;
            for (int i = 0; i < candidateOrderIds.size(); i++) {
                if (candidateOrderIds.get(i).equals(orderId)) {
                    selected = true;
                    break;
                }
            }
            if (!selected) {
                selectedList.add(orderId);
            }
        }

        cursor.close();
        return selectedList;
    }

    /**
     * The caller's selection is parenthesized so that its OR terms cannot absorb the appended
     * clause. Rows whose group column equals the empty string are then excluded. groupBy is used
     * directly as an operand, so it must be a single column name.
     */
    public Cursor queryOrderByGroup(String[] projection, String selection, String[] selectionArgs, String sortOrder, String groupBy) {
        Uri uri = OrderTable.CONTENT_URI.buildUpon()
                .appendQueryParameter("group", groupBy)
                .build();
        // 排除分组字段为空的订单
        selection = "(" + selection + ")" + " AND "
                + " " + groupBy  + "!=''";
        return mContentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Same grouping as queryOrderByGroup, but without the empty-value filter, so rows with an
     * empty group column form their own group.
     */
    public Cursor queryAllOrderByGroup(String[] projection, String selection, String[] selectionArgs, String sortOrder, String groupBy) {
        Uri uri = OrderTable.CONTENT_URI.buildUpon()
                .appendQueryParameter("group", groupBy)
                .build();

        selection = "(" + selection + ") ";
        return mContentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    public Cursor queryOrder(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = mContentResolver.query(OrderTable.CONTENT_URI, projection, selection, selectionArgs, sortOrder);
        return cursor;
    }

    /**
     * 查看是否存在和指定 dockApptIds 相关联的未完成的订单
     *
     * @param dockApptIds
     * @return
     */
    public boolean isExistsOrderByDockIds(List<Integer> dockApptIds, DockApptType dockApptType) {

        // On its own, "flag!='handover'" would drop rows whose flag is NULL, because comparisons
        // with NULL are not true; the "IS NULL" branch keeps them.
        String selection = "prev_m >= " + MilestoneNumber.MILESTONE_3.ordinal()
                + " AND prev_m<?"
                + " AND ho_type!=" + HandOverType.HAND_OVER_OUT.ordinal()
                + " AND (flag IS NULL OR flag!='handover')";

        int checkMilestone;
        if (dockApptType == DockApptType.PICKUP) {
            checkMilestone = MilestoneNumber.MILESTONE_4.ordinal();
            selection = selection + " AND p_appt_id=?";
        } else if (dockApptType == DockApptType.DELIVERY) {
            checkMilestone = MilestoneNumber.MILESTONE_5.ordinal();
            selection = selection + " AND d_appt_id=?";
        } else {
            return false;
        }

        String[] projection = {"count(*)"};
        for (int i = 0; i < dockApptIds.size(); i++) {
            Integer dockApptId = dockApptIds.get(i);
            // The first argument fills the prev_m upper bound and the second the appointment id
            // column chosen above.
            Cursor cursor = queryOrder(projection, selection, new String[]{"" + checkMilestone, "" + dockApptId}, null);

            int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;

            cursor.close();
            if (count > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * 查看是否存在运输中的订单
     *
     * @return
     */
    public boolean isExistsTransitOrder() {

        String selection = "prev_m >= " + MilestoneNumber.MILESTONE_3.ordinal()
                + " AND prev_m<" + MilestoneNumber.MILESTONE_5.ordinal()
                + " AND ho_type!=" + HandOverType.HAND_OVER_OUT.ordinal()
                + " AND (flag IS NULL OR flag!='handover')";

        Cursor cursor = queryOrder(null, selection, null, null);
        boolean isExists = false;
        if (cursor != null) {
            isExists = cursor.getCount() > 0;
            LogUtil.info2(TAG, "isExists is " + isExists);
            cursor.close();
        }
        return isExists;
    }


    /**
     * 根据条码查询运输中或需要处理 ePOD 的订单
     *
     * @param barcode
     * @return
     */
    public List<OrderDetails> findNeedEPodOrdersByBarcode(String barcode) {
        String selection = "barcode_num = ? "
                + " AND ( (prev_m>=" + MilestoneNumber.MILESTONE_4.ordinal()
                + " AND prev_m<" + MilestoneNumber.MILESTONE_5.ordinal()
                + ") OR(epod_required=1"
                + " AND prev_m>=" + MilestoneNumber.MILESTONE_5.ordinal()
                + " AND prev_m<" + MilestoneNumber.MILESTONE_6.ordinal()

                + ")" + "OR(epod_required=1" + " AND prev_m>=" + MilestoneNumber.MILESTONE_6.ordinal() +
                " AND epod_status"
                + "=" + EpodStatus.REJECTED_BY_US.ordinal()
                + " OR epod_status"
                + "=" + EpodStatus.CLIENT_REJECTED.ordinal()

                + ")" + ")";
        // Appending to an empty array yields just the barcode as the single argument.
        String[] selectionArgs = DatabaseUtilsCompat.appendSelectionArgs(new String[0], new String[]{barcode});

        List<OrderDetails> orders = new ArrayList<>();

        Cursor cursor = mContentResolver.query(OrderTable.CONTENT_URI, null, selection, selectionArgs, null);

        while (cursor.moveToNext()) {
            final OrderDetails orderDetails = OrderTable.parseOrderCursor(cursor);
            orders.add(orderDetails);
        }

        cursor.close();
        return orders;
    }

    /**
     * Numeric ids are joined into an IN list with an extra bound empty-string element. For
     * example, ids 7 and 9 give "order_id in ( 7 , 9 , ?)" with ? bound to "". Results are sorted
     * by order_num descending. A null or empty list returns an empty list without querying.
     */
    public List<OrderDetails> getOrderListByIds(List<Integer> orderIds) {
        final List<OrderDetails> orderDetailsList = new ArrayList<>();

        if (orderIds != null && !orderIds.isEmpty()) {
            StringBuilder idSb = new StringBuilder();
            for (int i = 0; i < orderIds.size(); i++) {
                idSb.append(orderIds.get(i));
                if (i + 1 < orderIds.size()) {
                    idSb.append(" , ");
                }
            }

            Cursor cursor = mContentResolver.query(OrderTable.CONTENT_URI, null, "order_id in ( " + idSb.toString() + " , ?)", new String[]{""}, "order_num DESC");
            CursorTemplate.each(cursor, new Closure<Cursor>() {
                @Override
                public void execute(Cursor item) {
                    final OrderDetails orderDetails = OrderTable.parseOrderCursor(item);
                    orderDetailsList.add(orderDetails);
                }
            });
        }
        return orderDetailsList;
    }

    /**
     * Each unread row adds to sum and to exactly one bucket, so pu+dr+epod+cm equals sum when no
     * exception occurs. Orders handed over out always count as cm. Otherwise, rows below
     * MILESTONE_4 go to pu and rows below MILESTONE_5 go to dr. A row goes to epod when it
     * requires ePOD and is either below MILESTONE_6 or at or past it with a rejected status.
     * Everything else goes to cm. For example, prev_m at MILESTONE_5 with epod_required 0 lands in
     * cm.
     */
    public UnreadOrderCount getUnreadOrderCount() {
        String selection = OrderListStatus.UNREAD.getOrderSelection();
        String[] projection = {"prev_m", "epod_status", "epod_required", "ho_type"};
        Cursor orderCursor = queryOrder(projection, selection, null, null);
        int sum = 0;
        int pu = 0;
        int dr = 0;
        int epod = 0;
        int cm = 0;
        try {
            while (orderCursor.moveToNext()) {
                int milestone = orderCursor.getInt(0);
                int epodStatus = orderCursor.getInt(1);

                int epodRequired = orderCursor.getInt(2);
                // Only the stored value 1 counts as required; any other value, including 0, does
                // not.
                boolean epodRequiredBoolean = 1 == epodRequired;

                int hoType = orderCursor.getInt(3);
                boolean ho = hoType == HandOverType.HAND_OVER_OUT.ordinal();
                sum++;
                if (!ho) {
                    if (milestone < MilestoneNumber.MILESTONE_4.ordinal()) {
                        pu++;
                    } else if (milestone < MilestoneNumber.MILESTONE_5.ordinal()) {
                        dr++;
                    } else if (((milestone < MilestoneNumber.MILESTONE_6.ordinal())
                            || (milestone >= MilestoneNumber.MILESTONE_6.ordinal() && (epodStatus == EpodStatus.REJECTED_BY_US.ordinal() || epodStatus == EpodStatus.CLIENT_REJECTED.ordinal())))
                            && epodRequiredBoolean) {
                        epod++;
                    } else {
                        cm++;
                    }
                } else {
                    cm++;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (orderCursor != null) {
                orderCursor.close();
            }
        }

        return new UnreadOrderCount(sum, pu, dr, epod, cm);
    }

}
