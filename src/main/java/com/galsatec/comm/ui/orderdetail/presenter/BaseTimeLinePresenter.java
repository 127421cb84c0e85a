/*
 * Builds an order's timeline from milestones, their exceptions, discrepancies and a no-cargo
 * record, all supplied by subclass hooks, then keeps only the buckets the selected FilterType asks
 * for and sorts them. filterTimeLine rebuilds the timeline list in place, tells the view to
 * refresh, and redraws the map. The map overlay (markers plus truck trace) is drawn on a
 * background Rx thread, but only once onMapLoaded has set isMapLoaded. Track points live in static
 * lists shared by every instance; init and onDestroy clear them. List positions coming from the
 * view index straight into timeline in listToMap, clickPdf and getPositionBy.
 */
package com.galsatec.comm.ui.orderdetail.presenter;

import android.Manifest;
import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.galsatec.comm.R;
import com.galsatec.comm.bean.AppType;
import com.galsatec.comm.bean.AttachmentDetails;
import com.galsatec.comm.bean.ExceptionDetails;
import com.galsatec.comm.bean.ExceptionType;
import com.galsatec.comm.bean.FilterType;
import com.galsatec.comm.bean.ILocationDetails;
import com.galsatec.comm.bean.MapPointType;
import com.galsatec.comm.bean.MarkerInfo;
import com.galsatec.comm.bean.MilestoneDetails;
import com.galsatec.comm.bean.OrderDiscrepancy;
import com.galsatec.comm.bean.OrderLineDetails;
import com.galsatec.comm.bean.OrderLineDiscrepancyDetail;
import com.galsatec.comm.bean.TrackPoint;
import com.galsatec.comm.bean.TrackPointList;
import com.galsatec.comm.bean.timeline.DiscrepancyNode;
import com.galsatec.comm.bean.timeline.EventNode;
import com.galsatec.comm.bean.timeline.INodeItem;
import com.galsatec.comm.bean.timeline.MilestoneNode;
import com.galsatec.comm.bean.timeline.NoCargoDetail;
import com.galsatec.comm.bean.timeline.NoCargoNode;
import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.tools.OrderMapUtils;
import com.galsatec.comm.tools.OrderUtils;
import com.galsatec.comm.tools.PermissionManager;
import com.galsatec.comm.ui.orderdetail.contract.IBaseTimeLineContract;
import com.galsatec.comm.ui.orderdetail.model.BaseTimeLineModel;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.utils.UnitTypeUtils;
import com.galsatec.comm.view.bottomsheet.XBottomSheetDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseTimeLinePresenter<V extends IBaseTimeLineContract.View> extends
        IBaseTimeLineContract.Presenter<V> {
    public static final String TAG = "TimeLinePresenter";
    /**
     * 轨迹点缓存
     */
    protected static ArrayList<TrackPoint> trackPoints = new ArrayList<>();
    /**
     * Per-truck track lists used by the MOBILE trace path; static, so every presenter instance
     * sees and clears the same lists.
     */
    protected static ArrayList<TrackPointList> trackPointLists = new ArrayList<>();
    /**
     * Truck whose track the MOBILE trace draws; getTrackList falls back to the first list when
     * this is null or matches no name.
     */
    private static String currentTruckName;
    private static final String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Filled in place by filterAndSortTimeLineList, so the reference returned by getNodeItemList
     * stays valid across refilters and shows the new contents after notifyDataSetChanged.
     */
    protected List<INodeItem> timeline = new ArrayList<>();
    /**
     * Marker cache, cleared and rebuilt by resetMarkerInfoList on every overlay draw.
     */
    public ArrayList<MarkerInfo> mMakerInfos = new ArrayList<>();
    @Inject protected Fragment mFragment;
    @Inject BaseTimeLineModel mModel;
    @ContextLife("Activity") @Inject public Context mContext;
    /**
     * Kept so that a new overlay run can remove the previous subscription from mRxManage before
     * registering its own.
     */
    private Subscription displayMapSub;
    private PermissionManager permissionManager;
    protected BDLocation location;
    protected boolean isOperational = false;
    /**
     * Null until the first filterAndSortTimeLineList; convertToNode reads it to attach files to
     * milestone and discrepancy nodes.
     */
    public List<AttachmentDetails> allAttachments;
    protected FilterType filterType = FilterType.ALL;
    /**
     * displayMapOverlay returns at once while this is false, so nothing is drawn before
     * onMapLoaded.
     */
    boolean isMapLoaded = false;

    public static String getCurrentTruckName() {
        return currentTruckName;
    }

    public static void setCurrentTruckName(String currentTruckName) {
        BaseTimeLinePresenter.currentTruckName = currentTruckName;
    }

    @Override public void startLogic() {
    }

    @Override public void reportInTransitB() {

    }

    /**
     * Empties the shared static track caches so points left over from an earlier order are not
     * drawn for this one.
     */
    @Override public void init() {
        trackPoints.clear();
        trackPointLists.clear();
    }

    public void setupView() {

    }

    public static ArrayList<TrackPointList> getTrackPointLists() {
        return trackPointLists;
    }

    public static ArrayList<TrackPoint> getTrackPoints() {
        return trackPoints;
    }

    /**
     * Four entries in the fixed order all, milestone, event, exception; only the entry matching
     * the current filterType is marked checked.
     */
    @Override public List<XBottomSheetDialog.MenuItem> getMenuItem() {
        List<XBottomSheetDialog.MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new XBottomSheetDialog.MenuItem(filterType == FilterType.ALL,
                mModel.getString(R.string.menu_all)));
        menuItems.add(new XBottomSheetDialog.MenuItem(filterType == FilterType.NODE,
                mModel.getString(R.string.menu_milestone)));
        menuItems.add(new XBottomSheetDialog.MenuItem(filterType == FilterType.EVENT,
                mModel.getString(R.string.menu_event)));
        menuItems.add(new XBottomSheetDialog.MenuItem(filterType == FilterType.EXCEPTION,
                mModel.getString(R.string.menu_exception)));
        return menuItems;
    }

    public List<INodeItem> getNodeItemList() {
        return timeline;
    }

    @Override public void onMapLoaded() {
        // Once this is set, the overlay is drawn straight away, and every later filterTimeLine
        // call also redraws the map.
        isMapLoaded = true;
        displayMapOverlay();
    }

    @Override public void setFilterType(FilterType type) {
        // Only stores the value; the list and map change on the next filterTimeLine call.
        this.filterType = type;
    }

    /**
     * 过滤和排序时间轴列表
     */
    @Override public void filterTimeLine() {
        // The list is rebuilt before notifyDataSetChanged so the adapter reads the new contents,
        // and the map redraw then uses the same filterType.
        filterAndSortTimeLineList();
        mView.notifyDataSetChanged();
        displayMapOverlay();
    }

    /**
     * Sorts every source item into one of three buckets: discrepancies and exception-type entries
     * go to exceptions, event-type entries and the no-cargo node go to events, milestones and type
     * Z entries go to milestones. An entry that is neither event nor exception, and not type Z, is
     * dropped. filterType then picks which buckets enter timeline, and the result is sorted with
     * MilestoneComparator.
     */
    private void filterAndSortTimeLineList() {
        List<MilestoneDetails> milestones = getMilestones();
        List<OrderDiscrepancy> discrepancies = getDiscrepancies();
        NoCargoDetail noCargo = getNoCargoDetail();
        timeline.clear();
        List milestoneNodeList = new ArrayList();
        List eventNodeList = new ArrayList();
        List exceptionNodeList = new ArrayList();
        // Must run before any convertToNode call, because that method reads allAttachments to give
        // each node its files.
        allAttachments = OrderUtils.getAllAttachments(milestones);
        // convertToNode passes each discrepancy through filterDiscrepancy, which may null its
        // orderException on the source object itself.
        List alldiscrepancyNodeList = convertToNode(discrepancies);
        exceptionNodeList.addAll(alldiscrepancyNodeList);
        if (milestones != null) {
            for (MilestoneDetails milestone : milestones) {
                if (milestone.exceptions != null && milestone.exceptions.size() > 0) {

                    for (ExceptionDetails el : milestone.exceptions) {
                        // Writes the matched attachments onto the shared ExceptionDetails object,
                        // so every later node built from it carries them.
                        el.attachments = OrderUtils.getExAttachments(el.getExceptionId(),
                                allAttachments);
                        // MilestoneComparator calls milestone.ordinal() on every EventNode, so
                        // each exception is given its owning milestone here when it has none.
                        if (el.milestone == null) el.milestone = milestone.id;
                        EventNode eventNode = new EventNode(mContext, el, milestones);
                        // Type Z entries go into the milestone bucket, so the milestone filter
                        // shows them; the comparator orders them against milestones by ordinal.
                        if (el.type == ExceptionType.Z) {
                            milestoneNodeList.add(eventNode);
                        } else {
                            if (el.isEvent()) {
                                eventNodeList.add(eventNode);
                            } else if (el.isException()) {
                                exceptionNodeList.add(eventNode);
                            }
                        }
                    }
                }
            }
            // Only milestones kept by OrderUtils.filterMilestone become nodes; ExceptionDetails
            // items passed to convertToNode are skipped there.
            List alledNodeList = convertToNode(OrderUtils.filterMilestone(milestones));
            milestoneNodeList.addAll(alledNodeList);
        }
        if (noCargo != null) {
            eventNodeList.add(new NoCargoNode(mContext, noCargo));
        }
        // ALL and any unlisted value add all three buckets, milestones first; the order is then
        // replaced by the sort.
        switch (filterType) {
            case NODE:
                timeline.addAll(milestoneNodeList);
                break;
            case EXCEPTION:
                timeline.addAll(exceptionNodeList);
                break;
            case EVENT:
                timeline.addAll(eventNodeList);
                break;
            case ALL:
            default:
                timeline.addAll(milestoneNodeList);
                timeline.addAll(eventNodeList);
                timeline.addAll(exceptionNodeList);
                break;
        }
        // For plain time comparisons the comparator returns Long.compare(rhs, lhs), so later items
        // come first.
        Collections.sort(timeline, new MilestoneComparator());
    }

    protected abstract List<MilestoneDetails> getMilestones();

    protected abstract List<OrderDiscrepancy> getDiscrepancies();

    protected abstract NoCargoDetail getNoCargoDetail();

    /**
     * Returns a new list, empty when items is null or empty; items of any type other than
     * MilestoneDetails or OrderDiscrepancy add nothing.
     */
    protected List convertToNode(List items) {
        List list = new ArrayList();
        if (items == null || items.size() == 0) {
            return list;
        }
        for (Object item : items) {
            if (item instanceof MilestoneDetails) {
                MilestoneNode node = new MilestoneNode(mContext, (MilestoneDetails) item,
                        allAttachments);
                list.add(node);
            } else if (item instanceof ExceptionDetails) {
                // Exceptions are turned into EventNodes in filterAndSortTimeLineList, so they are
                // skipped here.
                continue;
            } else if (item instanceof OrderDiscrepancy) {
                // Returns the same object it was given, possibly with orderException cleared.
                OrderDiscrepancy discrepancy = filterDiscrepancy((OrderDiscrepancy) item);
                DiscrepancyNode node = new DiscrepancyNode(
                        discrepancy,
                        mContext);
                node.setAttachments(OrderUtils.getExAttachments(discrepancy.exceptionId,
                        allAttachments));
                list.add(node);
            }
        }
        return list;
    }

    /**
     * Clears and redraws the markers and trace inside an Observable on a new thread; on completion
     * resetMapOverlayMgr runs on the main thread. An error reaches the empty onError, so
     * resetMapOverlayMgr is not called for that run.
     */
    public void displayMapOverlay() {
        if (!isMapLoaded) return;
        // Drops the earlier run's subscription from mRxManage so only the newest draw stays
        // registered.
        if (displayMapSub != null) {
            mRxManage.remove(displayMapSub);
        }
        displayMapSub = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Clearing first stops repeated draws from stacking duplicate markers and
                // polylines.
                mView.clearOverLayOptions();
                displayPointAndTrace();
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        mView.resetMapOverlayMgr();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean boolean1) {

                    }
                });
        mRxManage.add(displayMapSub);
    }

    /**
     * Markers are added before the trace, and both run on the overlay thread.
     */
    private void displayPointAndTrace() {
        displayMarkerPoint();
        displayTruckTrace();
    }

    /**
     * Rebuilds mMakerInfos, then chooses a subset: ALL keeps every marker, while each other filter
     * keeps the "other" markers (built from the from and to locations) plus the one kind matching
     * the filter.
     */
    public void displayMarkerPoint() {
        resetMarkerInfoList();
        List<MarkerInfo> markerInfos = new ArrayList<>();
        switch (filterType) {
            case ALL:
                markerInfos.addAll(mMakerInfos);
                break;
            case EXCEPTION:
                markerInfos.addAll(OrderMapUtils.getOtherMarker(mMakerInfos));
                markerInfos.addAll(OrderMapUtils.getExceptionMarker(mMakerInfos));
                break;
            case NODE:
                markerInfos.addAll(OrderMapUtils.getOtherMarker(mMakerInfos));
                markerInfos.addAll(OrderMapUtils.getNodeMarker(mMakerInfos));
                break;
            case EVENT:
                markerInfos.addAll(OrderMapUtils.getOtherMarker(mMakerInfos));
                markerInfos.addAll(OrderMapUtils.getEventMarker(mMakerInfos));
                break;
            default:
                break;
        }
        mView.addMarkers(markerInfos);
    }

    //刷新 markerInfoList
    private void resetMarkerInfoList() {
        // Cleared first because the list is appended to on every draw; it is then filled with the
        // from/to, node, exception and event markers and sorted by OrderMapUtils.sortMarkers.
        mMakerInfos.clear();
        List<MilestoneDetails> milestones = getMilestones();
        ILocationDetails fromDetails = getFromLocationDetails();
        ILocationDetails toDetails = getToLocationDetails();
        List<OrderDiscrepancy> discrepancies = getDiscrepancies();
        mMakerInfos.addAll(
                OrderMapUtils.buildOtherMarker(mContext, fromDetails,
                        toDetails));
        mMakerInfos.addAll(
                OrderMapUtils.buildNodeMarker(mContext, OrderUtils.filterMilestone(milestones)));
        mMakerInfos.addAll(
                OrderMapUtils.buildExceptionMarker(mContext, discrepancies, milestones));
        mMakerInfos.addAll(OrderMapUtils.buildEventMarker(mContext, milestones));
        OrderMapUtils.sortMarkers(mMakerInfos);
    }

    @Override
    public void viewTimeLineDetails(int position) {

    }

    /**
     * 从列表项定位到地图上对应的点
     */
    @Override
    public void listToMap(int position) {
        // An empty list or an out-of-range position sends nothing to the view.
        if (timeline.isEmpty()) {
            return;
        }
        if (position < 0 || timeline.size() <= position) {
            return;
        }

        // Stays -1 when the node has no time, for example a milestone without an actual date, or a
        // node of another type such as NoCargoNode.
        long date = -1;
        String exceptionId = null;
        Object o = timeline.get(position);
        if (o instanceof MilestoneNode) {
            MilestoneDetails milestone = ((MilestoneNode) o).getMilestone();
            if (milestone.actual != null) date = milestone.actual.getTime();
            // A milestone is keyed by the name of its id enum, while events and discrepancies use
            // their exception id.
            exceptionId = milestone.id.name();
        } else if (o instanceof EventNode) {
            ExceptionDetails exceptionDetails = ((EventNode) o).getException();
            date = exceptionDetails.getClaimedAt().getTime();
            exceptionId = exceptionDetails.getExceptionId();
        } else if (o instanceof DiscrepancyNode) {
            OrderDiscrepancy discrepancy = ((DiscrepancyNode) o).getDiscrepancy();
            date = discrepancy.claimedAt.getTime();
            exceptionId = discrepancy.exceptionId;
        }
        mView.listToMap(date, exceptionId);
    }

    /**
     * position must be a valid timeline index. Only milestone nodes react, and only the first
     * attachment whose file name contains ".pdf" goes on to the permission check and download.
     */
    public void clickPdf(int position) {
        Object o = timeline.get(position);
        if (o instanceof MilestoneNode) {

            List<AttachmentDetails> attachments = ((MilestoneNode) o).getMilestone()
                    .attachments;
            for (AttachmentDetails item : attachments) {
                if (item.fileName != null && item.fileName.contains(".pdf")) {
                    checkWritePermission(item);
                    break;
                }
            }
        }
    }

    public void checkWritePermission(final AttachmentDetails item) {
        // mContext is cast to FragmentActivity, so the injected context must be one; a new manager
        // is made on every call.
        permissionManager = new PermissionManager((FragmentActivity) mContext);
        permissionManager.setRequestListener(new PermissionManager.PermissionsRequestListener() {
            @Override
            public void onPermissionsGranted() {
                // getPdf runs only after the write permission is granted; no listener is set for
                // denial.
                getPdf(item);
            }
        });
        permissionManager.getPermissions(permissions);
    }

    /**
     * Does nothing here; subclasses supply the download.
     */
    public void getPdf(AttachmentDetails item) {

    }

    public abstract Date getPickupDate();

    protected abstract ILocationDetails getFromLocationDetails();

    protected abstract ILocationDetails getToLocationDetails();

    /**
     * KAKA draws from trackPoints, MOBILE from the selected truck's track; any other app type
     * draws no trace.
     */
    private void displayTruckTrace() {
        if (AppType.KAKA.equals(getAppName())) {
            kakaDisplayTruckTrace();
        } else if (AppType.MOBILE.equals(getAppName())) {
            mobileDisplayTruckTrace();
        }
    }

    /**
     * Splits the cached points into before-pickup and after-pickup paths and tracks a bounding
     * box. Zero serves as "not yet set", so the first point seeds each bound. Example: points
     * (30.1, 120.5) then (30.3, 120.2) give a low corner of (30.1, 120.2) and a high corner of
     * (30.3, 120.5).
     */
    private void kakaDisplayTruckTrace() {

        if (trackPoints == null || trackPoints.size() <= 0) {
            return;
        }
        Date sdf = getPickupDate();
        List<LatLng> orderLatLngList = new ArrayList<>(); //取货时间之后的
        List<LatLng> prePickupLatLngList = new ArrayList<>(); //取货前的
        double actualFrom_lat = 0d;
        double actualFrom_lng = 0d;
        double actualTo_lat = 0d;
        double actualTo_lng = 0d;
        LatLng lastLatLng = null;
        for (int i = 0; i < trackPoints.size(); i++) {
            TrackPoint p = trackPoints.get(i);
            double lat = p.lt;
            double lng = p.lg;
            if (actualFrom_lat == 0d || actualFrom_lat > lat) {
                actualFrom_lat = lat;
            }
            if (actualTo_lat == 0d || actualTo_lat < lat) {
                actualTo_lat = lat;
            }
            if (actualFrom_lng == 0d || actualFrom_lng > lng) {
                actualFrom_lng = lng;
            }
            if (actualTo_lng == 0d || actualTo_lng < lng) {
                actualTo_lng = lng;
            }

            LatLng thisLatLng = new LatLng(lat, lng);
            // With times t1 < t2 < pickup <= t3, the before-pickup path is [p1, p2] and the
            // after-pickup path is [p2, p3]; the carried-over last point joins the two lines. When
            // getPickupDate returns null, every point goes to the before-pickup path.
            if (sdf != null && p.date >= sdf.getTime()) {
                if (lastLatLng != null) {
                    orderLatLngList.add(lastLatLng);
                    lastLatLng = null;
                }
                orderLatLngList.add(thisLatLng);
            } else {
                prePickupLatLngList.add(thisLatLng);
                lastLatLng = thisLatLng;
            }
            // 最后一个点且 isDelivered() 为真时，添加司机当前位置的 marker
            if (trackPoints.indexOf(p) == trackPoints.size() - 1 && isDelivered()) {
                mView.addMarker(new MarkerInfo().setPoint(thisLatLng)
                        .setSubTitle("\u53f8\u673a\u5f53\u524d\u4f4d\u7f6e")
                        .setMapPointType(MapPointType.TRUCK)
                        .setVisibility(true));
            }
        }
        // Both bound markers are added hidden, and only when both coordinates are positive.
        if (actualFrom_lat > 0d && actualFrom_lng > 0d) {
            mView.addMarker(new MarkerInfo().setPoint(new LatLng(actualFrom_lat, actualFrom_lng))
                    .setMapPointType(MapPointType.SHIP_FROM)
                    .setVisibility(false));
        }

        if (actualTo_lat > 0d && actualTo_lng > 0d) {
            mView.addMarker(new MarkerInfo().setPoint(new LatLng(actualTo_lat, actualTo_lng))
                    .setMapPointType(MapPointType.SHIP_FROM)
                    .setVisibility(false));
        }

        // The after-pickup line needs at least two points and fewer than 10000; the before-pickup
        // line is drawn with the true flag, and only when the subclass allows it.
        if (orderLatLngList.size() >= 2 && orderLatLngList.size() < 10000) {
            mView.drawPolyLine(orderLatLngList, false);
        }
        if (isShowPrePickupRoute() && prePickupLatLngList.size() >= 2) {
            mView.drawPolyLine(prePickupLatLngList, true);
        }
    }

    /**
     * Uses the same split, bounds and markers as the KAKA path, but reads the lat, lng and date of
     * the selected truck's Track entries.
     */
    public void mobileDisplayTruckTrace() {
        if (trackPointLists == null || trackPointLists.size() == 0) {
            return;
        }
        // The list is known to be non-empty at this point, which getTrackList needs for its
        // fallback to the first list.
        List<TrackPointList.Track> trackples = getTrackList(currentTruckName);
        if (trackples == null || trackples.size() == 0) {
            return;
        }
        Date sdf = getPickupDate();
        List<LatLng> orderLatLngList = new ArrayList<>(); //取货时间之后的
        List<LatLng> prePickupLatLngList = new ArrayList<>(); //取货前的
        double actualFrom_lat = 0d;
        double actualFrom_lng = 0d;
        double actualTo_lat = 0d;
        double actualTo_lng = 0d;
        LatLng lastLatLng = null;
        for (int j = 0; j < trackples.size(); j++) {
            TrackPointList.Track track = trackples.get(j);
            double lat = track.lat;
            double lng = track.lng;
            if (actualFrom_lat == 0d || actualFrom_lat > lat) {
                actualFrom_lat = lat;
            }
            if (actualTo_lat == 0d || actualTo_lat < lat) {
                actualTo_lat = lat;
            }
            if (actualFrom_lng == 0d || actualFrom_lng > lng) {
                actualFrom_lng = lng;
            }
            if (actualTo_lng == 0d || actualTo_lng < lng) {
                actualTo_lng = lng;
            }

            LatLng thisLatLng = new LatLng(lat, lng);
            if (sdf != null && track.date >= sdf.getTime()) {
                if (lastLatLng != null) {
                    orderLatLngList.add(lastLatLng);
                    lastLatLng = null;
                }
                orderLatLngList.add(thisLatLng);
            } else {
                prePickupLatLngList.add(thisLatLng);
                lastLatLng = thisLatLng;
            }
            // 最后一个点且 isDelivered() 为真时，添加司机当前位置的 marker
            if (trackples.indexOf(track) == trackples.size() - 1 && isDelivered()) {
                mView.addMarker(new MarkerInfo().setPoint(thisLatLng)
                        .setSubTitle("\u53f8\u673a\u5f53\u524d\u4f4d\u7f6e")
                        .setMapPointType(MapPointType.TRUCK)
                        .setVisibility(true));
            }
        }
        if (actualFrom_lat > 0d && actualFrom_lng > 0d) {
            mView.addMarker(new MarkerInfo().setPoint(new LatLng(actualFrom_lat, actualFrom_lng))
                    .setMapPointType(MapPointType.SHIP_FROM)
                    .setVisibility(false));
        }

        if (actualTo_lat > 0d && actualTo_lng > 0d) {
            mView.addMarker(new MarkerInfo().setPoint(new LatLng(actualTo_lat, actualTo_lng))
                    .setMapPointType(MapPointType.SHIP_FROM)
                    .setVisibility(false));
        }

        if (orderLatLngList.size() >= 2 && orderLatLngList.size() < 10000) {
            mView.drawPolyLine(orderLatLngList, false);
        }
        if (isShowPrePickupRoute() && prePickupLatLngList.size() >= 2) {
            mView.drawPolyLine(prePickupLatLngList, true);
        }
    }

    /**
     * Decides whether the before-pickup part of the trace is drawn.
     */
    public abstract boolean isShowPrePickupRoute();

    /**
     * Linear scan that compares ids without regard to case; the first match wins, and -1 means no
     * node has that id.
     */
    protected int getPositionBy(String exceptionId) {
        for (int i = 0; i < timeline.size(); i++) {
            String id = timeline.get(i).getExceptionId();
            if (StringUtils.equalsIgnoreCase(exceptionId, id)) {
                return i;
            }
        }
        return -1;
    }

    protected abstract List<OrderLineDetails> getOrderLines();

    /**
     * A line with an order-line index takes its quantity, code, name and unit from the matching
     * order line. A line without one gets a total equal to damage plus shortage plus rejection,
     * each read with argument 0; for example 2, 1 and 0 give a total of 3.
     */
    protected void fillOrderLineForDiscrepancy(List<OrderLineDiscrepancyDetail> lineDetails) {
        if (lineDetails == null || lineDetails.size() == 0) {
            return;
        }

        for (int i = 0; i < lineDetails.size(); i++) {
            OrderLineDiscrepancyDetail item = lineDetails.get(i);
            Integer index = item.getOrderLineIndex();
            if (index != null) {
                setOrderLineDiscrepancyDetail(item);
            } else {
                item.setTotalQuantity(item.getDamageQuantity(0)
                        .add(item.getShortageQuantity(0))
                        .add(item.getRejectionQuantity(0)));
            }
        }
    }

    /**
     * Copies data from the first order line whose sequence equals the index; if no line matches,
     * the item is left unchanged.
     */
    private void setOrderLineDiscrepancyDetail(OrderLineDiscrepancyDetail item) {
        List<OrderLineDetails> orderLines = getOrderLines();
        if (item == null || orderLines == null) return;
        Integer index = item.getOrderLineIndex();
        if (index == null) return;
        for (int j = 0; j < orderLines.size(); j++) {
            OrderLineDetails line = orderLines.get(j);
            if (line.getSequence() == index) {
                item.setTotalQuantity(line.getQuantity());
                item.setCargoCode(line.getProductCode());
                item.setCargoName(line.getProductName());
                item.setCargoUnit(
                        UnitTypeUtils.getUnitText(line.getQuantity(), line.getUnitType(), mContext));
                break;
            }
        }
    }

    private OrderDiscrepancy filterDiscrepancy(OrderDiscrepancy discrepancy) {
        if (discrepancy.orderException == null) {
            return discrepancy;
        }
        /**
         * 含有orderline，或者某个orderLineException的orderLineIndex为空时，清除 orderException
         */

        List<OrderLineDetails> list = getOrderLines();
        // hasOrderLine alone is enough to clear orderException, even when every line exception has
        // an index.
        boolean hasOrderLine = list != null && list.size() > 0;
        boolean isOrderException = false;
        if (discrepancy.orderLineExceptions != null && discrepancy.orderLineExceptions.size() > 0) {
            for (int i = 0; i < discrepancy.orderLineExceptions.size(); i++) {
                // Once set, isOrderException stays true; the second condition only skips setting
                // it again.
                if (discrepancy.orderLineExceptions.get(i).getOrderLineIndex() == null && !isOrderException) {
                    isOrderException = true;
                }
            }
        }
        // Changes the passed object itself, so the cleared field stays cleared for later refilters
        // of the same data.
        if (isOrderException || hasOrderLine) {
            discrepancy.orderException = null;
        }
        return discrepancy;
    }

    @Override
    public void uploadEpod() {
    }

    @Override
    public void onDestroy() {
        // Clearing the static lists here also empties them for any other live instance.
        super.onDestroy();
        trackPoints.clear();
        trackPointLists.clear();
        mMakerInfos.clear();
    }

    @Override
    public List<String> getTruckNameList() {
        List tempTruckNameList = new ArrayList<String>();
        if (trackPointLists == null || trackPointLists.size() == 0) {
            return null;
        }
        for (TrackPointList trackPointList : trackPointLists) {
            tempTruckNameList.add(trackPointList.name);
        }
        Log.i(TAG, "tempTruckNameList is " + tempTruckNameList);
        return tempTruckNameList;
    }

    /**
     * Needs trackPointLists to be non-empty. On an exact name match it returns that truck's track;
     * otherwise it returns the first list's track, or null when that track is null.
     */
    private List<TrackPointList.Track> getTrackList(String truckName) {
        for (TrackPointList trackPontList : trackPointLists) {
            if (truckName != null && trackPontList.name != null)
                if (truckName.equals(trackPontList.name)) {
                    return trackPontList.track;
                }
        }
        if (trackPointLists.get(0) != null && trackPointLists.get(0).track != null) {
            return trackPointLists.get(0).track;
        }
        return null;
    }

    @Override
    public Map<String, String> getHeaders() {
        // The base class supplies no headers.
        return null;
    }

    /**
     * When true, the last trace point also gets a visible TRUCK marker.
     */
    public abstract boolean isDelivered();

    /**
     * Finds a time and a milestone ordinal for each side. A milestone's time is its first history
     * updateAt, else its actual date, else its SLA end, else 0. Milestone against milestone, or
     * milestone against a type Z event, orders by ordinal, higher first. Next, a milestone with no
     * actual date comes first, and everything else orders by time, newest first.
     */
    public class MilestoneComparator implements Comparator<Object> {
        @Override
        public int compare(Object lhs, Object rhs) {
            long lhsTime = 0;
            long rhsTime = 0;
            int lhsSlaSort = 0;
            int rhsSlaSort = 0;

            boolean isMilestoneLhs = lhs instanceof MilestoneNode;
            boolean isMilestoneRhs = rhs instanceof MilestoneNode;
            if (isMilestoneLhs) {
                MilestoneDetails milestone = ((MilestoneNode) lhs).getMilestone();
                if (milestone.historyInfos != null && milestone.historyInfos.size() > 0) {
                    lhsTime = milestone.historyInfos.get(0).updateAt.getTime();
                } else if (milestone.actual != null) {
                    lhsTime = milestone.actual.getTime();
                } else if (milestone.getSlaEnd() != null) {
                    lhsTime = milestone.getSlaEnd().getTime();
                }
                lhsSlaSort = milestone.id.ordinal();
            } else if (lhs instanceof EventNode) {
                ExceptionDetails exceptionDetails = ((EventNode) lhs).getException();
                lhsTime = exceptionDetails.getClaimedAt().getTime();
                // Depends on filterAndSortTimeLineList having given every exception a milestone.
                lhsSlaSort = exceptionDetails.milestone.ordinal();
            } else if (lhs instanceof DiscrepancyNode) {
                lhsTime = ((DiscrepancyNode) lhs).getDiscrepancy()
                        .claimedAt.getTime();
            } else if (lhs instanceof NoCargoNode) {
                lhsTime = ((NoCargoNode) lhs).getNoCargoDetail().updateAt.getTime();
            }

            if (isMilestoneRhs) {
                MilestoneDetails milestone = ((MilestoneNode) rhs).getMilestone();
                if (milestone.historyInfos != null && milestone.historyInfos.size() > 0) {
                    rhsTime = milestone.historyInfos.get(0).updateAt.getTime();
                } else if (milestone.actual != null) {
                    rhsTime = milestone.actual.getTime();
                } else if (milestone.getSlaEnd() != null) {
                    rhsTime = milestone.getSlaEnd().getTime();
                }
                rhsSlaSort = milestone.id.ordinal();
            } else if (rhs instanceof EventNode) {
                ExceptionDetails exceptionDetails = ((EventNode) rhs).getException();
                rhsTime = exceptionDetails.getClaimedAt().getTime();
                rhsSlaSort = exceptionDetails.milestone.ordinal();
            } else if (rhs instanceof DiscrepancyNode) {
                rhsTime = ((DiscrepancyNode) rhs).getDiscrepancy().getClaimedAt();
            } else if (rhs instanceof NoCargoNode) {
                rhsTime = ((NoCargoNode) rhs).getNoCargoDetail().updateAt.getTime();
            }

            if (isMilestoneLhs) {
                if (isMilestoneRhs) {
                    // Ordinals 2 for lhs and 5 for rhs give Integer.compare(5, 2) = 1, so the
                    // milestone with ordinal 5 sorts first.
                    return Integer.compare(rhsSlaSort, lhsSlaSort);
                }

                if (rhs instanceof EventNode) {
                    ExceptionDetails exceptionDetails = ((EventNode) rhs).getException();
                    if (ExceptionType.isValidType(exceptionDetails.type)) {
                        if (exceptionDetails.type == ExceptionType.Z) {
                            return Integer.compare(rhsSlaSort, lhsSlaSort);
                        }
                    }
                }
            }

            if (isMilestoneRhs && lhs instanceof EventNode) {
                ExceptionDetails exceptionDetails = ((EventNode) lhs).getException();
                if (ExceptionType.isValidType(exceptionDetails.type)
                        && exceptionDetails.type == ExceptionType.Z) {
                    return Integer.compare(rhsSlaSort, lhsSlaSort);
                }
            }

            // A milestone with no actual date is placed ahead of the other node, whatever the
            // times are.
            if (isMilestoneLhs && ((MilestoneNode) lhs).getMilestone().actual == null) {
                return -1;
            }

            if (isMilestoneRhs && ((MilestoneNode) rhs).getMilestone().actual == null) {
                return 1;
            }
            // Times 100 for lhs and 200 for rhs give Long.compare(200, 100) = 1, so the item at
            // 200 comes first.
            return Long.compare(rhsTime, lhsTime);
        }
    }
}
