/*
 * Wraps a Baidu TextureMapView in a FrameLayout with close and filter buttons, a truck-plate
 * picker and a shared popup for marker details. The constructor reads the display mode, inflates
 * the layout, then wires map callbacks and an OverlayManager, in that order because each step uses
 * fields the previous one set. Callers queue polylines and markers in two local lists, then call
 * addToMap or resetMapOverlayMgr to have the manager place them from those lists. Map touches,
 * clicks, loads and button taps are forwarded to an optional OnOrderMapListener. The host must
 * forward onResume, onPause and onDestroy.
 */
package com.galsatec.comm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.galsatec.comm.R;
import com.galsatec.comm.bean.MarkerInfo;
import com.galsatec.comm.tools.OverlayManager;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.view.bottomsheet.XBottomSheetDialog;
import com.galsatec.comm.view.bottomsheet.XBottomSheetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图帮助类
 */
public class OrderMapView extends FrameLayout {
    /**
     * Bundle key under which each marker's MarkerInfo is stored, so marker clicks and listToMap
     * can recover it later.
     */
    private static final String EXTRA_MARKER_INFO = "EXTRA_MARKER_INFO";
    TextureMapView mMapView;
    ImageButton iBClose;
    ImageButton iBFilter;

    /**
     * 显示车牌的
     */
    private LinearLayout llTruck;
    /**
     * 显示车牌名字
     */
    private TextView tvTruckName;

    /**
     * Plates offered by the bottom-sheet picker; null or empty means tapping the plate row does
     * nothing.
     */
    private List<String> truckList;

    /**
     * 自定义弹窗
     */
    private MapPopView mPopView = null;
    /**
     * Set once in startLogic from the map and only handed out through getUiSettings.
     */
    private UiSettings mUiSettings;
    private BaiduMap mBaiduMap;
    private InfoWindow mInfoWindow;
    /**
     * 覆盖物 Marker列表
     */
    private List<OverlayOptions> overlayOptions = new ArrayList<>();
    private List<OverlayOptions> markerOptions = new ArrayList<>();
    /**
     * Created in startLogic; its getOverlayOptions override returns polylines followed by markers,
     * which is how the two lists reach the map.
     */
    private OverlayManager overlayManager;

    private OnOrderMapListener mOnOrderMapListener;
    private Context context;

    /**
     * Chooses which of the close and filter buttons are shown; see setMode.
     */
    public enum Mode {
        NONE, FULL, SMALL
    }
    private BottomSheetCallback mBottomSheetCallback;

    /**
     * display mode
     */
    private Mode mMode = Mode.SMALL;

    private boolean isMarkClickEnable = true;

    public OrderMapView(Context context) {
        this(context, null);
    }

    /**
     * Inflates with no parent attributes when built from code; the two-argument path is the one
     * used from XML.
     */
    public OrderMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Must run before setupView, which applies mMode through setMode; setupView must in turn
        // run before startLogic, which reads mMapView.
        initDate(attrs);
        setupView();
        startLogic();
    }

    /**
     * Reads the map_mode attribute as an index into Mode: 0 is NONE, 1 FULL, 2 SMALL, and 0 when
     * the attribute is absent.
     */
    private void initDate(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.OrderMapView);
        int mode = ta.getInt(R.styleable.OrderMapView_map_mode, 0);
        ta.recycle();
        mMode = Mode.values()[mode];
    }

    /**
     * Wires the map after the view exists: forwards gestures to the listener, centres on the fixed
     * national view, builds the overlay manager and applies the current marker-click setting.
     */
    private void startLogic() {
        mBaiduMap = mMapView.getMap();
        mUiSettings = mBaiduMap.getUiSettings();


        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {

            @Override
            public void onTouch(MotionEvent arg0) {
                if (mOnOrderMapListener != null) {
                    mOnOrderMapListener.onTouchMapView(arg0);
                }
                //弹窗 隐藏
                mBaiduMap.hideInfoWindow();
            }
        });
        mBaiduMap.setOnMapLongClickListener(new BaiduMap.OnMapLongClickListener() {

            @Override
            public void onMapLongClick(LatLng arg0) {
                if (mOnOrderMapListener != null) {
                    mOnOrderMapListener.onMapLongClick(arg0);
                }
            }
        });
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng arg0) {
                if (mOnOrderMapListener != null) {
                    mOnOrderMapListener.onMapClick(arg0);
                }
            }

            // POI taps are left unhandled and not forwarded.
            @Override
            public void onMapPoiClick(MapPoi arg0) {
            }
        });
        // 初始中国地图
        gotoChinaFullMap();
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                if (mOnOrderMapListener != null) {
                    mOnOrderMapListener.onMapLoaded();
                }
            }
        });


        // Anonymous subclass: marker clicks open the shared popup, and the overlay list is rebuilt
        // from both local lists on each request.
        overlayManager = new OverlayManager(mBaiduMap) {

            /**
             * 覆盖物的点击事件
             *
             */
            @Override
            public boolean onMarkerClick(Marker marker) {
                Bundle bundle = marker.getExtraInfo();
                if (bundle == null) {
                    // Returning false leaves the click unconsumed; this happens for markers with
                    // no bundle, no MarkerInfo or an empty subtitle.
                    return false;
                }
                MarkerInfo info = bundle.getParcelable(EXTRA_MARKER_INFO);
                if (info != null && !StringUtils.isEmpty(info.subTitle)) {
                    showInfoWindow(info, marker.getPosition());
                    return true;
                }
                return false;
            }


            @Override
            public List<OverlayOptions> getOverlayOptions() {

                // 线段覆盖物和 Marker 覆盖物合并返回
                List<OverlayOptions> resultList = new ArrayList<>();
                resultList.addAll(overlayOptions);
                resultList.addAll(markerOptions);
                return resultList;

            }


        };
        // Applies isMarkClickEnable now that overlayManager exists; calling it earlier would
        // register a null listener.
        setSupportMarkerClick();
    }

    public boolean isMarkClickEnable() {
        return isMarkClickEnable;
    }

    /**
     * 是否可以点击 覆盖物
     *
     * @param markClickEnable 是否可以进行点击事件
     */
    public void setMarkClickEnable(boolean markClickEnable) {
        isMarkClickEnable = markClickEnable;
        setSupportMarkerClick();
    }

    /**
     * Enabling registers the overlay manager as the map's marker listener; disabling both removes
     * it and clears the single listener slot.
     */
    private void setSupportMarkerClick() {
        if (isMarkClickEnable) {
            mBaiduMap.setOnMarkerClickListener(overlayManager);
        } else {
            //取消 custom marker 覆盖物点击事件
            mBaiduMap.removeMarkerClickListener(overlayManager);
            mBaiduMap.setOnMarkerClickListener(null);
        }
    }

    /**
     * 显示自定义弹窗
     *
     * @param info  覆盖物信息
     * @param point 弹窗位置
     */
    private void showInfoWindow(MarkerInfo info, LatLng point) {
        mPopView.setTitle(info.getTitle());
        mPopView.setContent(info.subTitle);
        mPopView.setGoVisibility(info.isIcGoVisibility() ? View.VISIBLE : View.GONE);
        mPopView.setGoOnClickListener(info.getIcGoListener());
        // 创建InfoWindow , 传入 view， 地理坐标， y 轴偏移量
        mInfoWindow = new InfoWindow(mPopView, point, 0);
        // 显示InfoWindow
        mBaiduMap.showInfoWindow(mInfoWindow);

    }

    /**
     * 包括 InfoWindow 消息窗口View
     */
    private void setupView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.order_mapview, this);
        mMapView = v.findViewById(R.id.bmapView);
        iBClose = v.findViewById(R.id.ib_close);
        iBFilter = v.findViewById(R.id.ib_filter);
        llTruck = v.findViewById(R.id.ll_cur_truck);
        tvTruckName = v.findViewById(R.id.tv_truck_name);
        llTruck.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showSheetTruckList();
            }
        });

        // Created once here and filled anew by each showInfoWindow call.
        mPopView = new MapPopView(context);
        // 隐藏缩放控件
        mMapView.showZoomControls(false);
        //隐藏比例尺控件
        mMapView.showScaleControl(false);
        iBClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOrderMapListener != null) {
                    mOnOrderMapListener.onHandleCloseClick(v);
                }
            }
        });
        iBFilter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOrderMapListener != null) {
                    mOnOrderMapListener.onHandleFilterClick(v);
                }
            }

        });
        // Applies the mode read in initDate now that both buttons are inflated.
        setMode(mMode);

    }

    /**
     * 当前选中的车牌号码
     */
    private String truckName;

    /**
     * Opens a bottom sheet of plates; picking the current plate only closes the sheet, while a new
     * one updates the label, remembers it and passes it to the callback.
     */
    public void showSheetTruckList() {

        if  (truckList == null || truckList.size() ==0)
        return;

        XBottomSheetUtil.showBottomSheet(getContext(), truckList, new XBottomSheetDialog.OnItemClickListener() {
            @Override
            public void onClick(BottomSheetDialog dialog, int position) {
                dialog.dismiss();
                // Reads the field at tap time, so the index refers to whatever list setTruckList
                // last set.
                String t = truckList.get(position);
                // Prevents the callback from firing again when the same plate is picked twice in a
                // row.
                if (t.equals(truckName)){
                    return;
                }
                truckName = t;
                setTruckName(truckName);
                if (mBottomSheetCallback != null) {
                    mBottomSheetCallback.callback(truckList.get(position));
                }
            }
        });
    }


    public void setLlTruckVisibility(int visibility) {
        llTruck.setVisibility(visibility);
    }

    /**
     * 设置显示正在使用的车牌
     */
    public void setTruckName(String truckName) {
        if (tvTruckName != null) {
            tvTruckName.setText(truckName);
        }
    }

    public void setTruckList(List<String> truckList) {
        this.truckList = truckList;
    }

    public void setCallback(BottomSheetCallback callback) {
        this.mBottomSheetCallback = callback;
    }


    /**
     * 定位地图到某个订单
     *
     * @param date 订单日期
     * @param id   OrderId
     */
    public void listToMap(long date, String id) {
        // Hides any popup first, even when the arguments are rejected below.
        mBaiduMap.hideInfoWindow();
        if (date < 0 || StringUtils.isEmpty(id)) {
            return;
        }

        // Searches only markers queued since the last clearOverLayOptions; the first whose date
        // and id both match is centred without changing zoom, because -1 skips the zoom step.
        for (OverlayOptions mark : markerOptions) {
            if (mark instanceof MarkerOptions) {
                MarkerOptions marker = (MarkerOptions) mark;
                Bundle bundle = marker.getExtraInfo();
                if (bundle == null) {
                    continue;
                }
                MarkerInfo info = bundle.getParcelable(EXTRA_MARKER_INFO);
                if (info != null && info.getDate() == date && info.getId().equals(id)) {
                    gotoCenter(marker.getPosition(), -1);
                    return;
                }
            }
        }

    }


    /**
     * 添加 覆盖物
     *
     * @param info 覆盖物信息{@link MarkerInfo}
     */
    public void addMarker(MarkerInfo info, boolean showInfoWindow) {
        // Stores the full MarkerInfo on the marker so the click handler and listToMap can read it
        // back from getExtraInfo.
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_MARKER_INFO, info);
        // icon的坐标位于底部中心，定位点在图标对应经纬度的左上角，相对于对应的经纬度横向偏移-width/2个像素，纵向偏移-height个像素
        BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(info.getIconId());
        MarkerOptions option = new MarkerOptions().position(info.point).icon(bd).extraInfo(bundle).zIndex(info.zIndex).visible(info.isVisibility);
        // Only queued here; the marker appears once addToMap or resetMapOverlayMgr is called.
        markerOptions.add(option);

        if (showInfoWindow) {
            // Can show the popup at the marker position before the marker itself has been placed
            // on the map.
            showInfoWindow(info, option.getPosition());
        }
    }

    public void addMarker(MarkerInfo info) {
        addMarker(info, false);
    }

    public void addMarkers(List<MarkerInfo> infoList) {
        for (int i = 0; i < infoList.size(); i++) {
            addMarker(infoList.get(i));
        }
    }


    /**
     * 添加一条折线覆盖物
     *
     * @param pointList  折线的坐标点
     * @param dottedLine 是否为虚线
     */
    public OrderMapView drawPolyLine(List<LatLng> pointList, boolean dottedLine) {
        // Fixed style: width 5 and ARGB colour 0xAAFF0000, a partly transparent red; returns this
        // so calls can be chained.
        PolylineOptions polyline = new PolylineOptions().width(5).color(0xAAFF0000).dottedLine(dottedLine).points(pointList);
        overlayOptions.add(polyline);
        return this;
    }

    /**
     * 将视图移至中心点，zoom 不为 -1 时以动画调整缩放级别
     *
     * @param center 中心点
     * @param zoom   缩放级别
     */
    public void gotoCenter(LatLng center, float zoom) {
        // Moves instantly to the target, then, unless zoom is exactly -1, animates only the zoom
        // over 500 ms; gotoCenter(p, 15f) jumps to p and then zooms to 15.
        MapStatus mMapStatus = new MapStatus.Builder().target(center).build();
// 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);

        //直接移到中心点
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        if (zoom == -1) {
            //不做调整
            return;
        }
        /**
         * 调整合适地图 倍数
         */
        MapStatus materialMapStatus = new MapStatus.Builder().zoom(zoom).build();
        MapStatusUpdate materialMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(materialMapStatus);
        mBaiduMap.animateMapStatus(materialMapStatusUpdate, 500);
    }


    /**
     * @Description : 设定中国地图的中心的坐标点 ，合适的放大的地图的倍数级别
     * 地图级别，地图级别范围为4-21级，数字越大，地图越精细（默认：4.0）
     * 地图倾斜，地图倾斜范围为0-45度
     * 地图旋转角度，逆时针，角度范围[0-360]
     */
    public void gotoChinaFullMap() {
        // Fixed centre and zoom 4.5; also called once in startLogic as the starting view.
        MapStatusUpdate updateMapStatus = MapStatusUpdateFactory.newLatLngZoom(new LatLng(34.702608, 103.172062), 4.5f);
        mBaiduMap.setMapStatus(updateMapStatus);
    }

    /**
     * 清空之前 地图覆盖物清单
     */
    public OrderMapView clearOverLayOptions() {
        // Empties only the local lists; overlays already on the map are not touched here.
        markerOptions.clear();
        overlayOptions.clear();

        return this;
    }

    /**
     * 将覆盖物添加到地图，并缩放至包含全部覆盖物的范围
     */
    public OrderMapView resetMapOverlayMgr() {
        // Places queued overlays and fits the camera to them; addToMap below places them without
        // moving the camera.
        overlayManager.addToMap();
        overlayManager.zoomToSpan();
        return this;
    }


    public OrderMapView addToMap() {
        overlayManager.addToMap();

        return this;
    }

    public BaiduMap getBaiduMap() {
        return mBaiduMap;
    }

    /**
     * 获取地图
     */
    public TextureMapView getMapView() {
        return mMapView;
    }

    public void onResume() {
        mMapView.onResume();
    }

    public void onPause() {
        mMapView.onPause();
    }

    /**
     * Recycles each marker's icon bitmap, clears the lists, removes overlays and destroys the map;
     * any exception ends the sequence silently, so steps after it are skipped.
     */
    public void onDestroy() {
        try {
            if (markerOptions != null && markerOptions.size() > 0) {
                for (int i = 0; i < markerOptions.size(); i++) {
                    // Polylines have no icon, so only MarkerOptions entries are recycled.
                    if (markerOptions.get(i) instanceof MarkerOptions) {
                        ((MarkerOptions) (markerOptions.get(i))).getIcon().recycle();
                    }
                }
            }
            clearOverLayOptions();
            overlayManager.removeFromMap();
            mMapView.onDestroy();
        } catch (Exception e) {
        }
    }

    public Mode getMode() {
        return mMode;
    }

    /**
     * NONE hides both buttons, FULL shows both, and SMALL (the else branch) shows only the filter
     * button.
     */
    public void setMode(Mode mode) {
        mMode = mode;
        if (mMode == Mode.NONE) {
            setCloseButtonVisibility(GONE);
            setFilterButtonVisibility(GONE);
        } else if (mMode == Mode.FULL) {
            setCloseButtonVisibility(VISIBLE);
            setFilterButtonVisibility(VISIBLE);
        } else {
            setCloseButtonVisibility(GONE);
            setFilterButtonVisibility(VISIBLE);
        }
    }

    public void setFilterButtonVisibility(int visibility) {
        iBFilter.setVisibility(visibility);
    }

    public void setCloseButtonVisibility(int visibility) {
        iBClose.setVisibility(visibility);
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public OnOrderMapListener getOnOrderMapListener() {
        return mOnOrderMapListener;
    }

    public void setOnOrderMapListener(OnOrderMapListener mOnOrderMapListener) {
        this.mOnOrderMapListener = mOnOrderMapListener;
    }

    public ImageButton getIBCloseButton() {
        return iBClose;
    }

    /**
     * Every callback is optional: each call site checks that a listener was set before calling it.
     */
    public interface OnOrderMapListener {

        /**
         * 点击地图
         *
         * @param point 点击位置
         */
        void onMapClick(LatLng point);

        /**
         * 长按地图
         *
         * @param point 长按位置
         */
        void onMapLongClick(LatLng point);

        /**
         * 点击关闭按钮
         *
         * @param view 被点击的按钮
         */
        void onHandleCloseClick(View view);

        /**
         * 点击筛选按钮
         *
         * @param view 被点击的按钮
         */
        void onHandleFilterClick(View view);

        /**
         * 触摸地图
         *
         * @param arg0 触摸事件
         */
        public void onTouchMapView(MotionEvent arg0);

        /**
         * 地图异步加载完毕
         */
        void onMapLoaded();

    }

    /**
     * Receives the plate chosen in the bottom sheet, only when it differs from the current one.
     */
    public interface BottomSheetCallback {
        public void callback(String item);
    }
}
