/*
 * Shows the shared base map screen in the driver app and wires its presenter through a
 * per-activity Dagger component. onCreate builds the component from the application's AppComponent
 * and an ActivityModule bound to this activity. initInjector fills the presenter field from that
 * component, and initPresenter hands the presenter to the base class and links it back to this
 * view. setupView keeps the base setup and only restyles the close button.
 */
package com.galsatec.driver.ui.map;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.galsatec.comm.di.module.ActivityModule;
import com.galsatec.comm.ui.map.BaseMapActivity;
import com.galsatec.driver.DriverApplication;
import com.galsatec.driver.R;
import com.galsatec.driver.di.component.ActivityComponent;
import com.galsatec.driver.di.component.AppComponent;
import com.galsatec.driver.di.component.DaggerActivityComponent;
import com.galsatec.driver.ui.map.contract.MapContract;
import com.galsatec.driver.ui.map.presenter.MapPresenterImpl;

import javax.inject.Inject;

public class MapActivity extends BaseMapActivity<MapPresenterImpl> implements MapContract.MapView {
	@Inject
	MapPresenterImpl presenter;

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
		// initInjector dereferences activityComponent, so the component is built before
		// super.onCreate in case the base onCreate leads to injection.
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setupView() {
		super.setupView();
		mOrderMapView.getIBCloseButton().setBackgroundResource(R.drawable.oval_black);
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
		// The base class gets the presenter first, then the presenter is given this activity as
		// its view, so either side can reach the other.
		presenter.setView(this);
	}

	@Override
	public Toolbar getToolbar() {
		return null;
	}
}
