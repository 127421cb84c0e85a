/*
 * Static helpers for order screens. They format cargo totals and appointment times, encode and
 * parse the comma-wrapped incubator or ETC list stored in the database, read per-order flags, and
 * test whether the current position lies within an address's or dock's operating radius. They also
 * make relation IDs and supply the base column projection for order queries. Many public methods
 * are one-line aliases for a single implementation, so changing that implementation changes every
 * alias. Distance checks use LocationUtil.distance and treat only coordinates above zero as
 * present.
 */
package com.galsatec.driver.geo;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.galsatec.comm.bean.kakabean.OrderLocationDetails;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.dock.DockApptSummary;
import com.galsatec.driver.data.local.db.OrderTable;
import com.galsatec.driver.location.LocationUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 订单相关的格式化与判断：货物信息文字、ETC 号、操作范围、关联 ID、订单基本列
 */
public class CargoInfoFormatter {

    private static final String ETC_SEPARATOR = ",";

    // ---------------------------------------------------------------- 货物信息

    /**
     * 单个订单的货物信息。format 的参数依次为：数量、重量、体积、重量单位、数量单位
     * （如 "%1$s%5$s，%2$s%4$s，%3$s立方"）。
     *
     * @param handover 交接单（调用方此时已传入交接的数量单位），不影响格式
     */
    public static String formatCargoInfo(String format, BigDecimal quantity, float kg, float cmb,
                                         String kgUnit, String quantityUnit, boolean handover) {
        // Positional arguments let the format string place values in any order; quantity keeps its
        // full precision, while weight and volume are rounded to three decimals.
        return String.format(format, formatQuantity(quantity), formatNumber(kg), formatNumber(cmb),
                kgUnit, quantityUnit);
    }

    /**
     * 分组汇总的货物信息。format 的参数依次为：订单数、数量、重量、体积、重量单位、数量单位
     * （如 "共%1$s单，%2$s%6$s，%3$s%5$s，%4$s立方"）。
     */
    public static String formatTotalCargoInfo(String format, int total, BigDecimal quantity, float kg, float cmb,
                                              String kgUnit, String quantityUnit, boolean handover) {
        // The order count is passed as a string, so the format uses %s for it like the other
        // arguments.
        return String.format(format, String.valueOf(total), formatQuantity(quantity), formatNumber(kg),
                formatNumber(cmb), kgUnit, quantityUnit);
    }

    private static String formatQuantity(BigDecimal quantity) {
        // Zero and null go straight to "0" without passing through stripTrailingZeros; otherwise,
        // for example, 12.500 gives "12.5" and 1E+2 gives "100".
        if (quantity == null || quantity.signum() == 0) {
            return "0";
        }
        return quantity.stripTrailingZeros().toPlainString();
    }

    private static String formatNumber(float value) {
        // Float.toString gives the shortest decimal form, so 1.1f becomes 1.1 rather than
        // 1.10000002384…; rounding half-up to 3 places then stripping zeros gives, for example,
        // 2.3456 → "2.346" and 0.0004 → "0". NaN or infinite input throws NumberFormatException
        // here.
        BigDecimal d = new BigDecimal(Float.toString(value)).setScale(3, BigDecimal.ROUND_HALF_UP);
        return d.signum() == 0 ? "0" : d.stripTrailingZeros().toPlainString();
    }

    // ---------------------------------------------------------------- 时间

    /**
     * 预约时间段，如 "05-21 14:00 至 05-21 16:00"；缺少的一端留空
     */
    public static String formatDateRange(String untilText, Long start, Long end) {
        // Uses the default locale and time zone, and no year is shown, so a range that crosses
        // into a new year shows only months and days.
        SimpleDateFormat f = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        String startText = start == null ? "" : f.format(new Date(start));
        String endText = end == null ? "" : f.format(new Date(end));
        // A missing end is left blank, so a start with no end gives "05-21 14:00 to " with a
        // trailing space when untilText is "to".
        return startText + " " + untilText + " " + endText;
    }

    public static String format(String untilText, Long start, Long end) {
        return formatDateRange(untilText, start, end);
    }

    // ---------------------------------------------------------------- ETC / 温控箱

    /**
     * 订单绑定的温控箱号在数据库中的存法：",号1,号2,"，没有时为空串
     */
    public static String formatIncubators(OrderDetails order) {
        if (order.incubators == null || order.incubators.isEmpty()) {
            return "";
        }
        // Starting and ending with the separator wraps every ID in commas, e.g. ["A","B"] →
        // ",A,B,", so formatEtcId's ",A," matches A but not "AB".
        StringBuilder sb = new StringBuilder(ETC_SEPARATOR);
        for (String incubator : order.incubators) {
            sb.append(incubator).append(ETC_SEPARATOR);
        }
        return sb.toString();
    }

    public static List<String> parseIncubators(String value) {
        List<String> incubators = new ArrayList<>();
        // Splitting ",A,B," yields "", "A", "B"; empty pieces are dropped, so "" gives an empty
        // list, and a null value throws NullPointerException.
        for (String s : value.split(ETC_SEPARATOR)) {
            if (!StringUtils.isEmpty(s)) {
                incubators.add(s);
            }
        }
        return incubators;
    }

    /**
     * Both ETC getters return the stored incubator string; neither reads a separate field.
     */
    public static String getEtcIdValue(OrderDetails order) {
        return formatIncubators(order);
    }

    public static String getEtcCode(OrderDetails order) {
        return formatIncubators(order);
    }

    /**
     * 单个 ETC 号在存储值中的匹配串（用于 contains / LIKE）
     */
    public static String formatEtcId(String etcId) {
        return ETC_SEPARATOR + etcId + ETC_SEPARATOR;
    }

    public static String formatDeviceNumber(String deviceNumber) {
        return formatEtcId(deviceNumber);
    }

    // ---------------------------------------------------------------- 订单开关

    /** 禁止在卡卡 App 上操作的订单 */
    public static boolean isKakaAppForbidden(OrderDetails order) {
        // Boolean.TRUE.equals treats a null flag as false, so an order without the flag is not
        // forbidden.
        return Boolean.TRUE.equals(order.forbiddenKakaApp);
    }

    public static boolean isForbiddenApp(OrderDetails order) {
        return isKakaAppForbidden(order);
    }

    /** 禁止在卡卡 App 上送达的订单 */
    public static boolean isOperationForbidden(OrderDetails order) {
        return Boolean.TRUE.equals(order.forbiddenKakaDelivery);
    }

    public static boolean isRestricted(OrderDetails order) {
        return isOperationForbidden(order);
    }

    /** 没有温度数据时隐藏温控信息 */
    public static boolean isTempControlHidden(OrderDetails order) {
        // Either a null detail or a detail with zero temperature entries hides the information.
        return order.temperatureDetail == null || order.temperatureDetail.getTempSize() == 0;
    }

    // ---------------------------------------------------------------- 操作范围

    /**
     * 要求在范围内操作的地址，当前位置须在 driverOperateRadius（公里）以内；无坐标时不判断
     */
    public static boolean isInArea(OrderLocationDetails loc, BDLocation location) {
        // Returns true, allowing the operation, when the address does not require the check, has
        // no usable coordinates, or the current location is unknown; only otherwise is the
        // distance compared with loc.getRadius().
        if (!loc.driverOperateInRadius || !hasCoordinate(loc) || location == null) {
            return true;
        }
        double distance = LocationUtil.distance(new LatLng(loc.lat, loc.lng),
                new LatLng(location.getLatitude(), location.getLongitude()));
        return distance <= loc.getRadius();
    }

    public static boolean isWithinRadius(OrderLocationDetails loc, BDLocation location) {
        return isInArea(loc, location);
    }

    public static boolean isWithinOperateRadius(OrderLocationDetails loc, BDLocation location) {
        return isInArea(loc, location);
    }

    public static boolean isInOperateRadius(OrderLocationDetails loc, BDLocation location) {
        return isInArea(loc, location);
    }

    /**
     * 要求在范围内操作、但地址没有坐标时无法校验，提示并返回 false
     */
    public static boolean checkInArea(OrderLocationDetails loc, BDLocation location, Context context) {
        // Unlike isInArea, a required check on an address without coordinates fails here, and the
        // user is shown a message.
        if (loc.driverOperateInRadius && !hasCoordinate(loc)) {
            ToastUtils.show(context, "该地址缺少坐标，无法校验操作范围");
            return false;
        }
        return true;
    }

    public static boolean checkRadiusAndToast(OrderLocationDetails loc, BDLocation location, Context context) {
        return checkInArea(loc, location, context);
    }

    public static boolean isLocationReady(OrderLocationDetails loc, BDLocation location, Context context) {
        return checkInArea(loc, location, context);
    }

    private static boolean hasCoordinate(OrderLocationDetails loc) {
        // A zero or negative latitude or longitude counts as missing, so a 0,0 default is never
        // treated as a real point.
        return loc.lat > 0 && loc.lng > 0;
    }

    /**
     * 当前位置是否在每个预约仓库的操作半径（公里）内；未设半径或坐标的预约不判断
     */
    public static boolean isInDockArea(BDLocation location, List<DockApptSummary> docks) {
        // A null list passes, and so does an empty one, because the loop never runs.
        if (docks == null) {
            return true;
        }
        for (DockApptSummary dock : docks) {
            // Docks without a radius or coordinates are skipped, so when no dock qualifies the
            // result is true even if location is null.
            if (dock.driverOperateRadius <= 0 || dock.latitude <= 0 || dock.longitude <= 0) {
                continue;
            }
            // A location is required only once some dock actually needs checking.
            if (location == null) {
                return false;
            }
            double distance = LocationUtil.distance(new LatLng(dock.latitude, dock.longitude),
                    new LatLng(location.getLatitude(), location.getLongitude()));
            // Any single dock out of range fails the whole check.
            if (distance > dock.driverOperateRadius) {   // 单位：米（与WarehouseBean及提示信息一致）
                return false;
            }
        }
        return true;
    }

    public static boolean isInRange(BDLocation location, List<DockApptSummary> docks) {
        return isInDockArea(location, docks);
    }

    /**
     * 操作前检查定位服务（GPS）是否打开，未打开时弹框引导
     */
    public static boolean isValid(Context context) {
        // The result is whatever ConnectionUtils.checkGpsEnabled reports.
        return ConnectionUtils.checkGpsEnabled(context);
    }

    // ---------------------------------------------------------------- 关联 ID

    /**
     * 关联一次操作与其照片的 ID：设备令牌 + 时间戳
     */
    public static String createRelationId(String deviceToken) {
        // Two calls within the same millisecond return the same ID, e.g. "tok_123" both times.
        return deviceToken + "_" + System.currentTimeMillis();
    }

    public static String buildRelationId(String deviceToken) {
        return createRelationId(deviceToken);
    }

    public static String toDeviceKey(String deviceToken) {
        return createRelationId(deviceToken);
    }

    // ---------------------------------------------------------------- 订单基本列

    /**
     * 扫码查单等只需要订单基本信息时的查询列
     */
    public static String[] getOrderBaseProjection() {
        // A new array on every call, so a caller may change it without affecting others.
        return new String[]{
                BaseColumns._ID,
                OrderTable.ORDER_ID_COL, OrderTable.ORDER_NUM_COL,
                OrderTable.PREV_M_COL, OrderTable.PREV_M_TIME_COL, OrderTable.NEXT_M_COL, OrderTable.NEXT_M_TIME_COL,
                OrderTable.QUANTITY_COL, OrderTable.KG_COL, OrderTable.CMB_COL,
                OrderTable.EPOD_REQUIRED_COL, OrderTable.EPOD_STATUS_COL,
                OrderTable.BARCODE_NUMBER, OrderTable.REMARKS_COL, OrderTable.ERP_COL, OrderTable.TRUCK_PLATE,
                OrderTable.MULTI_TRUCK_COL, OrderTable.COMPANY_ID_COL, OrderTable.ETC_ID_COL,
                OrderTable.IS_ETC_REQUIRE_COL, OrderTable.HO_TYPE_COL,
                OrderTable.FROM_COMPANY_COL, OrderTable.FROM_ADDR_COL, OrderTable.FROM_CONTACT_COL,
                OrderTable.FROM_MOBILE_COL, OrderTable.FROM_PHONE_COL, OrderTable.FROM_START_COL,
                OrderTable.FROM_END_COL, OrderTable.FROM_ACTUAL_COL, OrderTable.FROM_LAT_COL, OrderTable.FROM_LNG_COL,
                OrderTable.FROM_NOTI_RADIUS_COL, OrderTable.FROM_OPERATION_COL, OrderTable.FROM_OPERATION_R_COL,
                OrderTable.FROM_ONLINE_COL, OrderTable.FROM_REQUEST_HANDSHAKE_COL,
                OrderTable.TO_COMPANY_COL, OrderTable.TO_ADDR_COL, OrderTable.TO_CONTACT_COL,
                OrderTable.TO_MOBILE_COL, OrderTable.TO_PHONE_COL, OrderTable.TO_START_COL,
                OrderTable.TO_END_COL, OrderTable.TO_ACTUAL_COL, OrderTable.TO_LAT_COL, OrderTable.TO_LNG_COL,
                OrderTable.TO_NOTI_RADIUS_COL, OrderTable.TO_OPERATION_COL, OrderTable.TO_OPERATION_R_COL,
                OrderTable.TO_ONLINE_COL, OrderTable.TO_REQUEST_HANDSHAKE_COL,
                OrderTable.P_APPT_ID_COL, OrderTable.P_APPT_NUM_COL, OrderTable.D_APPT_ID_COL, OrderTable.D_APPT_NUM_COL,
                OrderTable.FORBIDDEN_KAKA_APP_COL, OrderTable.FORBIDDEN_KAKA_DELIVERY_COL,
                OrderTable.DELIVERY_MODULE_COL, OrderTable.DELIVERY_CODE_COL, OrderTable.EPOD_TYPE_COL,
                OrderTable.DELIVERY_CODE_CONFIRM_COL, OrderTable.ORDER_UPLOAD_EPOD_TYPE_COL,
                OrderTable.ENABLE_CONVERT_KG_TO_TON
        };
    }

    public static OrderDetails parseOrderBase(Cursor cursor) {
        return OrderTable.parseOrderCursor(cursor);
    }
}
