/*
 * Shows one order location on the base map screen and implements the view side of
 * MapPointContract. Dagger wiring works as in the plain map activity: the component is built
 * before super.onCreate, and the injected presenter is then linked both ways in initPresenter.
 * Most view methods pass straight through to mOrderMapView. The rest manage a progress dialog, a
 * status dialog, toasts and closing the screen.
 */
package com.galsatec.driver.ui.map;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.baidu.mapapi.model.LatLng;
import com.galsatec.comm.bean.MarkerInfo;
import com.galsatec.comm.di.module.ActivityModule;
import com.galsatec.comm.ui.map.BaseMapActivity;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.DriverApplication;
import com.galsatec.driver.R;
import com.galsatec.driver.di.component.ActivityComponent;
import com.galsatec.driver.di.component.AppComponent;
import com.galsatec.driver.di.component.DaggerActivityComponent;
import com.galsatec.driver.ui.map.contract.MapPointContract;
import com.galsatec.driver.ui.map.presenter.MapPointPresenterImpl;

import java.util.List;

import javax.inject.Inject;

public class MapPointActivity extends BaseMapActivity<MapPointPresenterImpl> implements MapPointContract.MapPointView {
	@Inject
	MapPointPresenterImpl presenter;

	private ActivityComponent activityComponent;


	/**
	 * onCreate
	 *
	 * @param savedInstanceState 保存实例的状态
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 初始化ActivityComponent
		activityComponent = DaggerActivityComponent
				.builder()
				.activityModule(new ActivityModule(this))
				.appComponent(getAppComponent())
				.build();
		// The component must exist before any injection that the base onCreate may trigger, so it
		// is built first.
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setupView() {
		super.setupView();
		mOrderMapView.getIBCloseButton().setBackgroundResource(R.drawable.oval_black);
		// This screen hides the filter button that the base map view offers.
		mOrderMapView.setFilterButtonVisibility(View.GONE);
	}



	protected AppComponent getAppComponent() {
		return ((DriverApplication) getApplication()).getAppComponent();
	}

	/**
	 * 初始化注入
	 */
	@Override
	public void initInjector() {
		activityComponent.inject(this);
	}

	/**
	 * 初始化presenter
	 */
	@Override
	public void initPresenter() {
		setPresenter(presenter);
		presenter.setView(this);
	}

	@Override
	public void showLoading(String msg) {
		// The dialog is rebuilt with the given message before it is shown, so each call shows its
		// own text.
		initProgressDialog(msg);
		progressDialog.show();
	}

	@Override
	public void hideLoading() {
		progressDialog.hide();
	}

	@Override
	public void showMessage(String excMsg) {

	}

	@Override
	public void showError(String errorMsg) {

	}

	@Override
	public void showToastMessage(String errorMsg) {
		ToastUtils.show(getContext(), errorMsg);
	}

	@Override
	public boolean openedGps() {
		// Always reports GPS as closed, whatever the device state.
		return false;
	}

	@Override
	public void onExit() {
		finish();
	}

	@Override
	public void showStatusDialog(StatusDialog.StatusType statusType, String msg, DialogInterface.OnDismissListener dismissListener) {
		// The shared status dialog is given its type, message and dismiss listener, then shown; a
		// null listener is passed through unchanged.
		getStatusDialog().setStuteType(statusType).setMsgInfo(msg)
				.setDismissListener(dismissListener)
				.show();
	}

	@Override
	public void hideStatusDialog() {
		dimissStatusDialog();
	}

	@Override
	public void gotoCenter(LatLng ll, float zoom) {
		mOrderMapView.gotoCenter(ll, zoom);
	}

	@Override
	public void gotoChinaFullMap() {
		mOrderMapView.gotoChinaFullMap();
	}

	@Override
	public void resetMapOverlayMgr() {
		mOrderMapView.resetMapOverlayMgr();
	}

	@Override
	public void drawPolyLine(List<LatLng> listLatlng, boolean isLog) {
		mOrderMapView.drawPolyLine(listLatlng, isLog);
	}

	@Override
	public void addMarker(MarkerInfo markerInfo) {
		// Every single marker is added with the flag set to true.
		mOrderMapView.addMarker(markerInfo, true);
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
	protected void onDestroy() {
		try{
			// The try block lets super.onDestroy run even if tearing down the map view throws.
			mOrderMapView.onDestroy();
		}catch(Exception e){

		}
		super.onDestroy();
	}

	@Override
	public Toolbar getToolbar() {
		return null;
	}
}
