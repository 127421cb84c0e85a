/*
 * Drives the order map screen. It reads markers, pickup time and flags from the launching intent,
 * and shares track points and the selected truck name through static state on
 * BaseTimeLinePresenter. Every redraw goes through displayMapOverlay, which does nothing until
 * onMapLoaded has run. It then clears the view, adds the markers chosen by filterType, draws the
 * truck trace and resets the overlay manager. The trace is split at the pickup time into a solid
 * after-pickup line and a dotted before-pickup line, and getAppType picks the trace source.
 */
package com.galsatec.comm.ui.map.presenter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.galsatec.comm.R;
import com.galsatec.comm.bean.AppType;
import com.galsatec.comm.bean.FilterType;
import com.galsatec.comm.bean.MapPointType;
import com.galsatec.comm.bean.MarkerInfo;
import com.galsatec.comm.bean.TrackPoint;
import com.galsatec.comm.bean.TrackPointList;
import com.galsatec.comm.bean.timeline.INodeItem;
import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.comm.tools.OrderMapUtils;
import com.galsatec.comm.ui.map.contract.IBaseMapContract;
import com.galsatec.comm.ui.map.model.BaseMapModel;
import com.galsatec.comm.ui.orderdetail.presenter.BaseTimeLinePresenter;
import com.galsatec.comm.view.bottomsheet.XBottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BaseMapPresenter<V extends IBaseMapContract.View> extends IBaseMapContract.Presenter<V> {

    public static final String TAG = "TimeLinePresenter";
    @Inject
    protected IntentUtils intentUtils;

    @ContextLife("Activity")
    @Inject
    protected Context mContext;

    @Inject
    protected Activity mActivity;
    protected BDLocation location;
    /**
     * Gate for displayMapOverlay, set only by onMapLoaded, so draws requested before the map loads
     * are dropped and then redone by onMapLoaded.
     */
    protected boolean isMapLoaded = false;
    protected List<INodeItem> timeline;
    /**
     * Starts as ALL and changes only through setFilterType, which does not redraw by itself.
     */
    protected FilterType filterType;
    @Inject
    BaseMapModel mModel;

    /**
     * Replaced in init by BaseTimeLinePresenter's static lists. The flat list feeds
     * kakaDisplayTruckTrace, and the per-truck lists feed mobileDisplayTruckTrace and
     * getTruckNameList.
     */
    private List<TrackPoint> trackPoints = new ArrayList<>();
    private List<TrackPointList> trackPointLists = new ArrayList<>();
    private List<MarkerInfo> mMarkerInfos = new ArrayList<>();

    /**
     * When true, the last point of the drawn track also gets a visible TRUCK marker.
     */
    private boolean  isDelivered;
    /**
     * Pickup time, compared with each track point's date. -1 means none, and then every point goes
     * into the dotted pre-pickup line.
     */
    private long  picupDate = -1;


    /**
     * Gates only the dotted pre-pickup line; the solid after-pickup line does not depend on it.
     */
    private boolean isShowPrePickupRoute = true;

    @Inject
    public BaseMapPresenter() {
        timeline = new ArrayList<>();
        filterType = FilterType.ALL;
    }

    @Override
    public void init() {
        // The draw methods read the values set here. Before init the lists are empty, picupDate is
        // -1 and the pre-pickup route is shown.
        mMarkerInfos = intentUtils.getParcelableArrayListExtra("EXTRA_MARKER_INFO");
        trackPoints = BaseTimeLinePresenter.getTrackPoints();
        trackPointLists = BaseTimeLinePresenter.getTrackPointLists();

        isDelivered = intentUtils.getBooleanExtra("EXTRA_DELIVERED", false);
        picupDate = intentUtils.getLongExtra("EXTRA_PICKUP_TIME", -1L);
        isShowPrePickupRoute = intentUtils.getBooleanExtra("EXTRA_PRE_PICKUP_ROUTE", true);
    }

    public void setupView() {

    }

    @Override
    public void startLogic() {
        // Does nothing if the map has not loaded yet; onMapLoaded repeats the draw.
        displayMapOverlay();
    }

    @Override
    public List<XBottomSheetDialog.MenuItem> getMenuItem() {
        List<XBottomSheetDialog.MenuItem> menuItems = new ArrayList<>();
        // Items are built in the order ALL, NODE, EVENT, EXCEPTION, and the boolean is true only
        // for the item matching filterType; for example, NODE marks the second item.
        menuItems.add(new XBottomSheetDialog.MenuItem(filterType == FilterType.ALL, mModel.getString(R.string.menu_all)));
        menuItems.add(new XBottomSheetDialog.MenuItem(filterType == FilterType.NODE, mModel.getString(R.string.menu_milestone)));
        menuItems.add(new XBottomSheetDialog.MenuItem(filterType == FilterType.EVENT, mModel.getString(R.string.menu_event)));
        menuItems.add(new XBottomSheetDialog.MenuItem(filterType == FilterType.EXCEPTION, mModel.getString(R.string.menu_exception)));
        return menuItems;
    }

    @Override
    public void setTruckName(String currentTruckName) {
        // Stored statically on BaseTimeLinePresenter, so the choice is shared with that class and
        // is read back through getTruckName when the mobile trace picks its track.
        BaseTimeLinePresenter.setCurrentTruckName(currentTruckName);
    }

    @Override
    public String getTruckName() {
        return BaseTimeLinePresenter.getCurrentTruckName();
    }

    @Override
    public void onMapLoaded() {
        isMapLoaded = true;
        displayMapOverlay();
    }


    @Override
    public void setFilterType(FilterType type) {
        // Only records the choice; call filterMarker afterwards to redraw with it.
        filterType = type;
    }

    @Override
    public void filterMarker() {
        displayMapOverlay();
    }

    public void displayMapOverlay() {

        if (!isMapLoaded) {
            return;
        }
        // Clearing first keeps a redraw from stacking overlays on the previous ones.
        // resetMapOverlayMgr runs after every marker and line has been added.
        mView.clearOverLayOptions();
        displayPointAndTrace();
        mView.resetMapOverlayMgr();//控制缩放级别，显示范围。
    }

    /**
     * 画点和足迹
     */
    private void displayPointAndTrace() {
        displayMarkerPoint();
        displayTruckTrace();
    }

    /**
     * 画节点
     */
    public void displayMarkerPoint() {
        List<MarkerInfo> markerObjects = new ArrayList<>();
        // For any filter except ALL, the markers from getOtherMarker come first and the chosen
        // category is appended after them.
        switch (filterType) {
            case ALL:
                markerObjects.addAll(mMarkerInfos);
                break;
            case NODE:
                markerObjects.addAll(OrderMapUtils.getOtherMarker(mMarkerInfos));
                markerObjects.addAll(OrderMapUtils.getNodeMarker(mMarkerInfos));
                break;
            case EVENT:
                markerObjects.addAll(OrderMapUtils.getOtherMarker(mMarkerInfos));
                markerObjects.addAll(OrderMapUtils.getEventMarker(mMarkerInfos));
                break;
            case EXCEPTION:
                markerObjects.addAll(OrderMapUtils.getOtherMarker(mMarkerInfos));
                markerObjects.addAll(OrderMapUtils.getExceptionMarker(mMarkerInfos));
                break;
        }
        mView.addMarkers(markerObjects);
    }

    /**
     * Returns the track of the first per-truck list whose name equals curTruckName. It returns
     * null when there are no lists, when the name is null or when nothing matches.
     */
    private List<TrackPointList.Track> getTrackList(String curTruckName) {

        if (trackPointLists == null || trackPointLists.size() == 0) {
            return null;
        }

        if (curTruckName == null) {
            return null;
        }

        for (TrackPointList trackPoint : trackPointLists) {
            if (curTruckName.equals(trackPoint.name)) {
                return trackPoint.track;
            }
        }
        return null;
    }

    /**
     * 轨迹回放
     */
    public void kakaDisplayTruckTrace() {
        // 画线足迹线
        if ((trackPoints != null) && trackPoints.size() > 0) {
            List<LatLng> latLngPoints = new ArrayList<>(); //皮卡之后轨迹
            List<LatLng> preLatLngPoints = new ArrayList<>(); //皮卡之前轨迹
            LatLng lastPreLatLngPoint = null;
            // All four bounds start at 0, and each check treats 0 as unset, so the first point
            // sets them.
            double minLatitude = 0;
            double minLongitude = 0;
            double maxLatitude = 0;
            double maxLongitude = 0;

            for (int i = 0; i < trackPoints.size(); i++) {
                TrackPoint point = trackPoints.get(i);
                double latitude = point.lt;
                double longitude = point.lg;
                if (minLatitude == 0 || minLatitude > latitude) {
                    minLatitude = latitude;
                }
                if (maxLatitude == 0 || maxLatitude < latitude) {
                    maxLatitude = latitude;
                }
                if (minLongitude == 0 || minLongitude > longitude) {
                    minLongitude = longitude;
                }
                if (maxLongitude == 0 || maxLongitude < longitude) {
                    maxLongitude = longitude;
                }
                LatLng latLngPoint = new LatLng(latitude, longitude);

                // Points dated at or after picupDate go to the solid list. The last pre-pickup
                // point is added first so the two lines join. For example, picupDate 100 and dates
                // 50, 80, 120, 150 give dotted [50, 80] and solid [80, 120, 150].
                if (-1 != picupDate && point.date >= picupDate) {
                    if (lastPreLatLngPoint != null) {
                        latLngPoints.add(lastPreLatLngPoint);
                        lastPreLatLngPoint = null;
                    }
                    latLngPoints.add(latLngPoint);
                } else {
                    preLatLngPoints.add(latLngPoint);
                    lastPreLatLngPoint = latLngPoint;
                }

                // Puts the TRUCK marker, subtitled as the driver's current position, on the final
                // point when isDelivered is true.
                if (trackPoints.indexOf(point) == trackPoints.size() - 1 && isDelivered) {
                    mView.addMarker(new MarkerInfo().setPoint(latLngPoint).setSubTitle("司机当前位置")
                            .setMapPointType(MapPointType.TRUCK).setVisibility(true));
                }
            }

            // Two invisible SHIP_FROM markers are placed at the minimum and maximum corners of the
            // track's bounding box. Each one is skipped unless both of its coordinates are
            // positive.
            if ((minLatitude > 0 && minLongitude > 0)) {
                mView.addMarker(new MarkerInfo().setPoint(new LatLng(minLatitude, minLongitude))
                        .setMapPointType(MapPointType.SHIP_FROM)
                        .setVisibility(false));
            }
            if ((maxLatitude > 0 && maxLongitude > 0)) {
                mView.addMarker(new MarkerInfo().setPoint(new LatLng(maxLatitude, maxLongitude))
                        .setMapPointType(MapPointType.SHIP_FROM)
                        .setVisibility(false));
            }
            // The solid line needs at least 2 points and is skipped at 10000 or more. The dotted
            // line has no upper limit but needs isShowPrePickupRoute and at least 2 points.
            if (latLngPoints.size() >= 2 && latLngPoints.size() < 10000) {
                mView.drawPolyLine(latLngPoints, false);
            }
            if (isShowPrePickupRoute && preLatLngPoints.size() >= 2) {
                mView.drawPolyLine(preLatLngPoints, true);
            }
        }
    }

    /**
     * 轨迹回放
     */
    public void mobileDisplayTruckTrace() {
        // 画线足迹线

        if (trackPointLists == null || trackPointLists.size() == 0) {
            return;
        }

        // The track comes from the truck name stored on BaseTimeLinePresenter, and nothing is
        // drawn if no list carries that name.
        List<TrackPointList.Track> trackList = getTrackList(getTruckName());

        if (trackList == null || trackList.size() == 0) {
            return;
        }

        List<LatLng> latLngPoints = new ArrayList<>(); //皮卡之后轨迹
        List<LatLng> preLatLngPoints = new ArrayList<>(); //皮卡之前轨迹
        LatLng lastPreLatLngPoint = null;

        double minLatitude = 0;
        double minLongitude = 0;
        double maxLatitude = 0;
        double maxLongitude = 0;

        // Applies the same bounds, pickup split, truck marker and line rules as
        // kakaDisplayTruckTrace, here to the selected truck's Track entries using their lat and
        // lng fields.
        for (int i = 0; i < trackList.size(); i++) {
            TrackPointList.Track point = trackList.get(i);
            double latitude = point.lat;
            double longitude = point.lng;

            if (minLatitude == 0 || minLatitude > latitude) {
                minLatitude = latitude;
            }
            if (maxLatitude == 0 || maxLatitude < latitude) {
                maxLatitude = latitude;
            }
            if (minLongitude == 0 || minLongitude > longitude) {
                minLongitude = longitude;
            }
            if (maxLongitude == 0 || maxLongitude < longitude) {
                maxLongitude = longitude;
            }
            LatLng latLngPoint = new LatLng(latitude, longitude);

            if (-1 != picupDate && point.date >= picupDate) {
                if (lastPreLatLngPoint != null) {
                    latLngPoints.add(lastPreLatLngPoint);
                    lastPreLatLngPoint = null;
                }
                latLngPoints.add(latLngPoint);
            } else {
                preLatLngPoints.add(latLngPoint);
                lastPreLatLngPoint = latLngPoint;
            }

            if (trackList.indexOf(point) == trackList.size() - 1 && isDelivered) {
                mView.addMarker(new MarkerInfo().setPoint(latLngPoint).setSubTitle("司机当前位置")
                        .setMapPointType(MapPointType.TRUCK).setVisibility(true));
            }
        }

        if ((minLatitude > 0 && minLongitude > 0)) {
            mView.addMarker(new MarkerInfo().setPoint(new LatLng(minLatitude, minLongitude))
                    .setMapPointType(MapPointType.SHIP_FROM)
                    .setVisibility(false));
        }
        if ((maxLatitude > 0 && maxLongitude > 0)) {
            mView.addMarker(new MarkerInfo().setPoint(new LatLng(maxLatitude, maxLongitude))
                    .setMapPointType(MapPointType.SHIP_FROM)
                    .setVisibility(false));
        }
        if (latLngPoints.size() >= 2 && latLngPoints.size() < 10000) {
            mView.drawPolyLine(latLngPoints, false);
        }
        if (isShowPrePickupRoute && preLatLngPoints.size() >= 2) {
            mView.drawPolyLine(preLatLngPoints, true);
        }
    }

    @Override
    public void displayTruckTrace() {
       // getAppType returns null in this class, so neither branch runs and no trace is drawn
       // unless a subclass overrides it to return KAKA or MOBILE.
       if (AppType.KAKA.equals(getAppType())) {
            kakaDisplayTruckTrace();
        } else if (AppType.MOBILE.equals(getAppType())) {
            mobileDisplayTruckTrace();
        }

    }

    @Override
    public List<String> getTruckNameList() {
        List<String> tempTruckNameList = new ArrayList<>();
        // Returns null for fewer than two lists, so a single truck yields no name list. Otherwise
        // names are deduplicated in first-seen order; for example, A, B, A gives [A, B].
        if (trackPointLists == null || trackPointLists.size() < 2) {
            return null;
        }
        for (TrackPointList trackPointList : trackPointLists) {
            if (!tempTruckNameList.contains(trackPointList.name)) {
                tempTruckNameList.add(trackPointList.name);
            }
        }
        Log.i(TAG, "tempTruckNameList is " + tempTruckNameList);
        return tempTruckNameList;
    }

    public AppType getAppType() {
        return null;
    }
}
