/*
 * Turns order milestones, exceptions, discrepancies and ship-from/ship-to locations into
 * MarkerInfo items for the map, and sorts and filters those items. The build methods each scan
 * their input, keep only entries that carry a usable location, format a timestamp in minutes and
 * pass everything to the shared buildMarker factory with a MapPointType. The four get...Marker
 * methods then split a combined marker list back into node, event, exception and other groups by
 * asking each marker's point type. sortMarkers orders a list by title and stores each marker's
 * position as its zIndex. All methods are static and keep no state between calls.
 */
package com.galsatec.comm.tools;

import android.content.Context;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.galsatec.comm.R;
import com.galsatec.comm.bean.ExceptionDetails;
import com.galsatec.comm.bean.ExceptionType;
import com.galsatec.comm.bean.ILocationDetails;
import com.galsatec.comm.bean.MapPointType;
import com.galsatec.comm.bean.MarkerInfo;
import com.galsatec.comm.bean.MilestoneDetails;
import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.comm.bean.OrderDiscrepancy;
import com.galsatec.comm.utils.DateFormatUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 订单信息的地图tools
 */
public class OrderMapUtils {

    /**
     * Sorts the caller's list in place by title and then rewrites every zIndex, so the stacking
     * order follows the alphabetical order of titles.
     */
    public static void sortMarkers(ArrayList<MarkerInfo> mMarkerList) {
        //按markerinfo.title排序
        Collections.sort(mMarkerList, new MarkerComparator());
        // zIndex starts at 1. For example, titles "B", "A", "C" sort to A, B, C and get zIndex 1,
        // 2, 3, so a marker later in title order gets a higher zIndex.
        for (int i = 0; i < mMarkerList.size(); i++) {
            MarkerInfo markerInfo = mMarkerList.get(i);
            markerInfo.setzIndex(i + 1);
        }
    }

    /**
     * Compares markers only by title with String.compareTo, which orders by character code. Every
     * marker passed to it needs a title.
     */
    public static class MarkerComparator implements Comparator<MarkerInfo> {
        @Override
        public int compare(MarkerInfo o1, MarkerInfo o2) {
            return o1.getTitle().compareTo(o2.getTitle());
        }
    }

    /**
     * Returns a new list holding the markers whose point type reports isNode, in input order. A
     * null or empty input gives an empty list. getEventMarker, getExceptionMarker and
     * getOtherMarker below use the same pattern with a different type check.
     */
    public static List<MarkerInfo> getNodeMarker(List<MarkerInfo> markerInfoList) {
        List<MarkerInfo> nodeMarkers = new ArrayList<>();
        if (markerInfoList != null && markerInfoList.size() != 0) {
            for (int i = 0; i < markerInfoList.size(); i++) {
                MarkerInfo markerInfo = markerInfoList.get(i);
                if (markerInfo.mPointType.isNode()) {
                    nodeMarkers.add(markerInfo);
                }
            }
        }
        return nodeMarkers;
    }

    /**
     * Keeps the markers whose point type reports isEvent. Input order is preserved, and null or
     * empty input gives an empty list.
     */
    public static List<MarkerInfo> getEventMarker(List<MarkerInfo> markerInfoList) {
        List<MarkerInfo> eventMarkers = new ArrayList<>();
        if (markerInfoList != null && markerInfoList.size() != 0) {
            for (int i = 0; i < markerInfoList.size(); i++) {
                MarkerInfo markerInfo = markerInfoList.get(i);
                if (markerInfo.mPointType.isEvent()) {
                    eventMarkers.add(markerInfo);
                }
            }
        }
        return eventMarkers;
    }

    /**
     * Keeps the markers whose point type reports isException. Input order is preserved.
     */
    public static List<MarkerInfo> getExceptionMarker(List<MarkerInfo> markerInfoList) {
        List<MarkerInfo> exceptionMarkers = new ArrayList<>();
        if (markerInfoList != null && markerInfoList.size() != 0) {
            for (int i = 0; i < markerInfoList.size(); i++) {
                MarkerInfo markerInfo = markerInfoList.get(i);
                if (markerInfo.mPointType.isException()) {
                    exceptionMarkers.add(markerInfo);
                }
            }
        }
        return exceptionMarkers;
    }

    /**
     * Keeps the markers whose point type reports isOther. Input order is preserved.
     */
    public static List<MarkerInfo> getOtherMarker(List<MarkerInfo> markerInfoList) {
        List<MarkerInfo> otherMarkers = new ArrayList<>();
        if (markerInfoList != null && markerInfoList.size() != 0) {
            for (int i = 0; i < markerInfoList.size(); i++) {
                MarkerInfo markerInfo = markerInfoList.get(i);
                if (markerInfo.mPointType.isOther()) {
                    otherMarkers.add(markerInfo);
                }
            }
        }
        return otherMarkers;
    }

    /**
     * 构建地图上的event点
     *
     * @param milestoneDetailsList 里程碑列表
     */
    public static List<MarkerInfo> buildEventMarker(Context context,
                                                    List<MilestoneDetails> milestoneDetailsList) {
        // Goes through every milestone's exception list and makes one EVENT marker for each
        // exception that is an event and has a location. Milestones with a null or empty exception
        // list add nothing.
        List<MarkerInfo> markerInfos = new ArrayList<>();
        if (milestoneDetailsList != null && milestoneDetailsList.size() != 0) {
            for (MilestoneDetails milestoneDetails : milestoneDetailsList) {
                List<ExceptionDetails> exceptionDetailsList
                        = milestoneDetails.exceptions;
                if (exceptionDetailsList != null && exceptionDetailsList.size() > 0) {
                    for (ExceptionDetails exceptionDetail : exceptionDetailsList) {
                        // Both checks must pass. An event exception without a location is skipped
                        // silently rather than placed at a default point.
                        if (exceptionDetail.isEvent()) {
                            if (exceptionDetail.isExistLocation()) {
                                long claimedAt = exceptionDetail.getClaimedAt().getTime();
                                String updateTime = "";
                                // A claim time of 0 or less leaves the time text empty, while the
                                // raw value is still stored as the marker date.
                                if (claimedAt > 0) {
                                    updateTime = DateFormatUtil.formatDateMin(new Date(claimedAt));
                                }
                                // The formatted time goes into the title slot and the localized
                                // exception-type label into the subtitle slot. The exception id
                                // becomes the marker id, so the marker can be traced back to its
                                // exception.
                                MarkerInfo markerInfo = buildMarker(new LatLng(exceptionDetail.latitude,
                                                exceptionDetail.longitude),
                                        exceptionDetail.getExceptionId(),
                                        updateTime,
                                        context.getString(exceptionDetail.type.getRes()),
                                        claimedAt,
                                        MapPointType.EVENT);
                                markerInfos.add(markerInfo);
                            }
                        }
                    }

                }
            }
        }
        return markerInfos;
    }

    /**
     * 构建地图上的Node节点，以及提货点送达点
     */
    public static List<MarkerInfo> buildNodeMarker(Context context, List<MilestoneDetails> milestoneDetailsList) {
        // The result order is fixed: pickup first, then delivery, then all Z exception markers.
        // The milestone list must not be null here, because the pickup and delivery lookups loop
        // over it directly.
        List<MarkerInfo> markerInfos = new ArrayList<>();

        //去找Pick up milestone
        MarkerInfo pickupInfo = getPickupMarkerInfo(context, milestoneDetailsList);
        if (pickupInfo != null) {
            markerInfos.add(pickupInfo);
        }

        MarkerInfo deliveryInfo = getDeliveryMarkerInfo(context, milestoneDetailsList);
        if (deliveryInfo != null) {
            markerInfos.add(deliveryInfo);
        }

        //添加Z类型节点异常点
        markerInfos.addAll(buildNodeZMarker(context, milestoneDetailsList));
        return markerInfos;
    }

    /**
     * Builds the pickup marker from the first milestone whose id is MILESTONE_4 or MILESTONE_4_1.
     * It returns null when no such milestone exists or it has no valid coordinates.
     */
    private static MarkerInfo getPickupMarkerInfo(Context context,
                                                  List<MilestoneDetails> milestoneDetailsList) {
        MilestoneDetails pickupDetail = null;
        for (int i = 0; i < milestoneDetailsList.size(); i++) {
            MilestoneDetails milestoneDetails = milestoneDetailsList.get(i);
            // The loop stops at the first match, so if both pickup ids are present, whichever
            // comes first in the list wins.
            if (milestoneDetails.id == MilestoneNumber.MILESTONE_4
                    || milestoneDetails.id == MilestoneNumber.MILESTONE_4_1) {
                pickupDetail = milestoneDetails;
                break;
            }
        }
        // Both coordinates must be non-null and above zero. For example, latitude 0.0 or a
        // negative longitude rejects the point, so no pickup marker is drawn.
        if (pickupDetail != null
                && pickupDetail.latitude != null && pickupDetail.longitude != null
                && !(pickupDetail.latitude <= 0) && !(pickupDetail.longitude <= 0)) {
            LatLng latLng = new LatLng(pickupDetail.latitude, pickupDetail.longitude);
            boolean isDelayed = pickupDetail.isDelay();

            // The title always comes from MILESTONE_4, even when the match was MILESTONE_4_1. The
            // marker id, however, uses the name of the milestone that actually matched.
            String title = MilestoneNumber.getMTitle(context,
                    MilestoneNumber.MILESTONE_4);
            String subTitle = "";
            long updateTime = pickupDetail.actual.getTime();
            if (updateTime > 0) {
                subTitle = DateFormatUtil.formatDateMin(new Date(updateTime));
            }
            // A delayed pickup uses the LATE_PICKUP type, so it can be told apart from an on-time
            // PICKUP.
            MapPointType mapPointType = isDelayed ? MapPointType.LATE_PICKUP : MapPointType.PICKUP;
            MarkerInfo markerInfo = buildMarker(latLng, pickupDetail.id.name(),
                    subTitle, title, updateTime, mapPointType);
            return markerInfo;
        }
        return null;
    }

    /**
     * Mirrors getPickupMarkerInfo for delivery: the first MILESTONE_5 or MILESTONE_5_1 entry,
     * positive coordinates, the title from MILESTONE_5, and LATE_DELIVERY when delayed. Otherwise
     * it returns null.
     */
    private static MarkerInfo getDeliveryMarkerInfo(Context context,
                                                    List<MilestoneDetails> milestoneDetailsList) {
        MilestoneDetails deliverDetail = null;
        for (int i = 0; i < milestoneDetailsList.size(); i++) {
            MilestoneDetails milestoneDetails = milestoneDetailsList.get(i);
            if (milestoneDetails.id == MilestoneNumber.MILESTONE_5
                    || milestoneDetails.id == MilestoneNumber.MILESTONE_5_1) {
                deliverDetail = milestoneDetails;
                break;
            }
        }

        if (deliverDetail != null
                && deliverDetail.latitude != null && deliverDetail.longitude != null
                && !(deliverDetail.latitude <= 0) && !(deliverDetail.longitude <= 0)) {
            LatLng latLng = new LatLng(deliverDetail.latitude, deliverDetail.longitude);
            boolean deliveryIsDelayed = deliverDetail.isDelay();
            String title5 = MilestoneNumber.getMTitle(context,
                    MilestoneNumber.MILESTONE_5);
            MapPointType mapPointType = deliveryIsDelayed ? MapPointType.LATE_DELIVERY : MapPointType.DELIVERY;
            String subTitle = "";
            long updateTime = deliverDetail.actual.getTime();
            if (updateTime > 0) {
                subTitle = DateFormatUtil.formatDateMin(new Date(updateTime));
            }

            MarkerInfo l5MarkerInfo = buildMarker(latLng,
                    deliverDetail.id.name(),
                    subTitle,
                    title5, updateTime, mapPointType);
            return l5MarkerInfo;
        }
        return null;
    }


    /**
     * 构建地图上的Node节点ZMarker
     *
     * @param context              上下文
     * @param milestoneDetailsList 里程碑列表
     */
    public static List<MarkerInfo> buildNodeZMarker(Context context,
                                                    List<MilestoneDetails> milestoneDetailsList) {
        // Makes a Z marker for each exception that has a valid type, has type Z and has a
        // location, across all milestones. Null or empty lists give an empty result.
        List<MarkerInfo> markerInfos = new ArrayList<>();
        if (milestoneDetailsList != null && milestoneDetailsList.size() != 0) {
            for (MilestoneDetails milestoneDetails : milestoneDetailsList) {
                List<ExceptionDetails> exceptionDetailsList = milestoneDetails.exceptions;
                if (exceptionDetailsList != null && exceptionDetailsList.size() > 0) {
                    for (ExceptionDetails exceptionDetail : exceptionDetailsList) {
                        // The Z check alone would select the same exceptions only if isValidType
                        // accepts Z; both conditions are required here.
                        if (ExceptionType.isValidType(exceptionDetail.type)) {
                            if (exceptionDetail.type == ExceptionType.Z) {
                                if (exceptionDetail.isExistLocation()) {
                                    String statusText = ExceptionType.getTypeValue(context, exceptionDetail.type);
                                    String title = MilestoneNumber.getMTitle(context, exceptionDetail.milestone);
                                    long updateTime = exceptionDetail.getClaimedAt().getTime();
                                    String time = "";
                                    if (updateTime > 0) {
                                        time = DateFormatUtil.formatDateMin(new Date(updateTime));
                                    }

                                    // The subtitle joins the exception's milestone title and the
                                    // type text. For example, milestone title "A" and status "B"
                                    // give "A - B". The formatted claim time is passed as the
                                    // title.
                                    String subTitle = title + " - " + statusText;
                                    MarkerInfo markerInfo = buildMarker(new LatLng(exceptionDetail.latitude,
                                                    exceptionDetail.longitude),
                                            exceptionDetail.getExceptionId(),
                                            time,
                                            subTitle, updateTime,
                                            MapPointType.Z);
                                    markerInfos.add(markerInfo);
                                }
                            }
                        }
                    }
                }
            }
        }
        return markerInfos;
    }

    /**
     * 构建地图上的异常点
     *
     * @param context 上下文
     */
    public static List<MarkerInfo> buildExceptionMarker(Context context,
                                                        List<OrderDiscrepancy> orderDiscrepancies,
                                                        List<MilestoneDetails> milestoneDetailsList) {
        // Collects EXCEPTION markers from two sources in this order: order discrepancies first,
        // then exceptions attached to milestones. Either list may be null or empty and then adds
        // nothing.
        List<MarkerInfo> markerInfos = new ArrayList<>();
        if (orderDiscrepancies != null && orderDiscrepancies.size() > 0) {
            for (OrderDiscrepancy orderDiscrepancy : orderDiscrepancies) {
                if (orderDiscrepancy.isExistLocation()) {
                    long updateTime = orderDiscrepancy.claimedAt.getTime();
                    String time = "";
                    if (updateTime > 0) {
                        time = DateFormatUtil.formatDateMin(new Date(updateTime));
                    }
                    // For discrepancies, the action text is the title and the formatted time is
                    // the subtitle. The milestone exceptions below pass time as the title and the
                    // type label as the subtitle.
                    MarkerInfo markerInfo = buildMarker(new LatLng(orderDiscrepancy.latitude,
                                    orderDiscrepancy.longitude),
                            orderDiscrepancy.exceptionId,
                            orderDiscrepancy.getAction(context),
                            time, updateTime, MapPointType.EXCEPTION);
                    markerInfos.add(markerInfo);
                }
            }
        }
        // Only exceptions that report isException and have a location produce markers. Other kinds
        // are handled by buildEventMarker or buildNodeZMarker.
        if (milestoneDetailsList != null && milestoneDetailsList.size() > 0) {
            for (MilestoneDetails milestoneDetail : milestoneDetailsList) {
                List<ExceptionDetails> exceptionDetailsList = milestoneDetail.exceptions;
                if (exceptionDetailsList != null && exceptionDetailsList.size() > 0) {
                    for (ExceptionDetails exceptionDetail : exceptionDetailsList) {
                        if (exceptionDetail.isException()) {
                            if (exceptionDetail.isExistLocation()) {
                                long updateTime = exceptionDetail.getClaimedAt().getTime();
                                String time = "";
                                if (updateTime > 0) {
                                    time = DateFormatUtil.formatDateMin(new Date(updateTime));
                                }
                                MarkerInfo markerInfo = buildMarker(new LatLng(exceptionDetail.latitude,
                                                exceptionDetail.longitude),
                                        exceptionDetail.getExceptionId(),
                                        time,
                                        context.getString(exceptionDetail.type.getRes()),
                                        updateTime, MapPointType.EXCEPTION);
                                markerInfos.add(markerInfo);
                            }
                        }
                    }

                }
            }
        }
        return markerInfos;
    }

    /**
     * 构建起始点marker
     *
     * @param context 上下文
     */
    public static List<MarkerInfo> buildOtherMarker(Context context,
                                                    ILocationDetails shipFrom,
                                                    ILocationDetails shipTo) {
        // Makes up to two markers, ship-from then ship-to. Each is added only when its location
        // object is non-null and both coordinates are non-null and above zero.
        List<MarkerInfo> markerInfos = new ArrayList<>();
        if (shipFrom != null
                && shipFrom.getLatitude() != null && shipFrom.getLongitude() != null
                && shipFrom.getLatitude() > 0
                && shipFrom.getLongitude() > 0) {
            LatLng latLng = new LatLng(shipFrom.getLatitude(),
                    shipFrom.getLongitude());
            String subTitle = "";
            // A missing date keeps updateTime at 0, which leaves the subtitle empty and stores 0
            // as the marker date.
            long updateTime = 0;
            if (shipFrom.getDate() != null) {
                updateTime = shipFrom.getDate().getTime();
            }
            if (updateTime > 0) {
                subTitle = DateFormatUtil.formatDateMin(new Date(updateTime));
            }
            // These markers have no exception behind them, so their id is null and the title is
            // the fixed localized label.
            MarkerInfo shipFromMarkerInfo = buildMarker(latLng,
                    null,
                    subTitle,
                    context.getString(R.string.pickup_location), updateTime, MapPointType.SHIP_FROM);
            markerInfos.add(shipFromMarkerInfo);
        }

        if (shipTo != null
                && shipTo.getLatitude() != null && shipTo.getLongitude() != null
                && shipTo.getLatitude() > 0
                && shipTo.getLongitude() > 0) {
            LatLng latLng = new LatLng(shipTo.getLatitude(),
                    shipTo.getLongitude());
            String subTitle = "";
            long updateTime = 0;
            if (shipTo.getDate() != null) {
                updateTime = shipTo.getDate().getTime();
            }

            if (updateTime > 0) {
                subTitle = DateFormatUtil.formatDateMin(new Date(updateTime));
            }
            // Same as the ship-from marker, but with the delivery-location label and the SHIP_TO
            // type.
            MarkerInfo shipToMarkerInfo = buildMarker(latLng,
                    null,
                    subTitle,
                    context.getString(R.string.delivery_location), updateTime, MapPointType.SHIP_TO);
            markerInfos.add(shipToMarkerInfo);
        }
        return markerInfos;
    }

    /**
     * Shortcut for the full buildMarker with the go icon hidden and no click listener. Every
     * marker built in this class goes through it.
     */
    public static MarkerInfo buildMarker(LatLng latLng, String exceptionId, String title,
                                         String subTitle, long updateTime, MapPointType mapMarkerType) {
        return buildMarker(latLng, exceptionId, title, subTitle,
                updateTime, mapMarkerType, false, null);
    }

    public static MarkerInfo buildMarker(LatLng latLng, String exceptionId, String title,
                                         String subTitle, long updateTime,
                                         MapPointType mapMarkerType, boolean isIcGoVisible,
                                         View.OnClickListener onClickListener) {
        // Each marker starts out visible. The date is stored as raw milliseconds, separate from
        // the formatted text in title or subtitle.
        MarkerInfo markerInfo = new MarkerInfo()
                .setPoint(latLng)
                .setId(exceptionId)
                .setTitle(title)
                .setSubTitle(subTitle)
                .setDate(updateTime)
                .setMapPointType(mapMarkerType)
                .setVisibility(true)
                .setIcGoVisibility(isIcGoVisible)
                .setIcGoListener(onClickListener);
        return markerInfo;
    }
}
