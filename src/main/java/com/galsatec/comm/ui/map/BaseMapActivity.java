/*
 * Binds the order map view in full_order_map to a BaseMapPresenter. setupView installs a map
 * listener that passes map-loaded events to the presenter, exits on close, and opens a filter
 * sheet whose choice sets the presenter's filter type and re-filters the markers. Drawing calls
 * from the presenter go straight to the map view. The map view also follows the activity's resume,
 * pause and destroy.
 */
package com.galsatec.comm.ui.map;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.galsatec.comm.R;
import com.galsatec.comm.bean.FilterType;
import com.galsatec.comm.bean.MarkerInfo;
import com.galsatec.comm.ui.base.BaseActivity;
import com.galsatec.comm.ui.map.contract.IBaseMapContract;
import com.galsatec.comm.ui.map.presenter.BaseMapPresenter;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.OrderMapView;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.comm.view.bottomsheet.XBottomSheetDialog;
import com.galsatec.comm.view.bottomsheet.XBottomSheetUtil;

import java.util.List;

public abstract class BaseMapActivity<P extends BaseMapPresenter> extends BaseActivity<P> implements IBaseMapContract.View {
    protected OrderMapView mOrderMapView;

    @Override
    public int getLayoutResId() {
        // initView looks up order_mapview, so any layout returned by an override must contain that
        // id.
        return R.layout.full_order_map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Called by BaseActivity.onCreate right after setContentView, so every later step can use
        // mOrderMapView.
        mOrderMapView = findViewById(R.id.order_mapview);
    }

    @Override
    public void init() {
        super.init();
    }

    /**
     * 设置地图监听
     */
    @Override
    public void setupView() {
        setupMapView();
    }

    private void setupMapView() {
        // Map clicks, long clicks and touches are left empty and ignored.
        mOrderMapView.setOnOrderMapListener(new OrderMapView.OnOrderMapListener() {
            @Override
            public void onMapClick(LatLng latLng) {

            }

            @Override
            public void onMapLongClick(LatLng latLng) {

            }

            @Override
            public void onMapLoaded() {
                // By the time setupView installs this listener, init has already used the
                // presenter, so it is set here.
                getPresenter().onMapLoaded();
            }

            @Override
            public void onTouchMapView(MotionEvent motionEvent) {

            }

            @Override
            public void onHandleCloseClick(View v) {
                onExit();
            }

            @Override
            public void onHandleFilterClick(View v) {
                showFilterSheet();
            }
        });
    }

    @Override
    public void resetMapOverlayMgr() {
        mOrderMapView.resetMapOverlayMgr();
    }

    private void showFilterSheet() {
        // The menu comes from the presenter, and position indexes FilterType.values(). Item order
        // must therefore match the enum order: position 0 selects its first constant.
        XBottomSheetUtil.showCustomBottomSheet(getContext(), getPresenter().getMenuItem(), new XBottomSheetDialog.OnItemClickListener() {
            @Override
            public void onClick(com.google.android.material.bottomsheet.BottomSheetDialog dialog, int position) {
                // The sheet is dismissed before the presenter re-filters.
                dialog.dismiss();
                getPresenter().setFilterType(FilterType.values()[position]);
                getPresenter().filterMarker();
            }
        });
    }

    public void gotoCenter(LatLng latLng, float zoomValue) {
        mOrderMapView.gotoCenter(latLng, zoomValue);
    }

    @Override
    public void showLoading(String message) {
        // Each call builds a new dialog through initProgressDialog, which dismisses any dialog
        // already showing.
        initProgressDialog(message);
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        // Dismisses the dialog built by the latest showLoading.
        progressDialog.dismiss();
    }

    /**
     * Does nothing at this level. showError, showStatusDialog and hideStatusDialog below are empty
     * as well.
     */
    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void onExit() {
        finish();
    }

    @Override
    public void showToastMessage(String msg) {
        ToastUtils.show(getContext(), msg);
    }

    @Override
    public void onResume() {
        // The map view resumes after the activity, and pauses after it in onPause.
        super.onResume();
        mOrderMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mOrderMapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy dismisses the dialogs and destroys the presenter before the map view is
        // destroyed.
        super.onDestroy();
        mOrderMapView.onDestroy();
    }

    @Override
    public void drawPolyLine(List<LatLng> latLngList, boolean needFocus) {
        mOrderMapView.drawPolyLine(latLngList, needFocus);
    }

    @Override
    public void addMarker(MarkerInfo markerInfo) {
        mOrderMapView.addMarker(markerInfo);
    }

    @Override
    public void addMarkers(List<MarkerInfo> markerInfoList) {
        mOrderMapView.addMarkers(markerInfoList);
    }

    @Override
    public void clearOverLayOptions() {
        mOrderMapView.clearOverLayOptions();
    }

    @Override
    public void showStatusDialog(StatusDialog.StatusType statusType, String message, DialogInterface.OnDismissListener listener){

    }

    @Override
    public void hideStatusDialog(){

    }

    @Override
    public boolean openedGps(){
        // Always reports GPS as off at this level.
        return false;
    }

}
