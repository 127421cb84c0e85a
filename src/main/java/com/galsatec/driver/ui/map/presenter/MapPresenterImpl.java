/*
 * Presenter for the plain map screen. It adds only an injected MapModelImpl and reports its app
 * type, leaving map behavior to BaseMapPresenter.
 */
package com.galsatec.driver.ui.map.presenter;

import com.galsatec.comm.bean.AppType;
import com.galsatec.driver.ui.map.contract.MapContract;
import com.galsatec.driver.ui.map.model.MapModelImpl;

import javax.inject.Inject;

public class MapPresenterImpl extends MapContract.MapPresenter<MapContract.MapView> {

	@Inject
	MapModelImpl model;

	@Inject
	public MapPresenterImpl() {
	}

	/**
	 * @return 获得当前控制器的适配类型
	 */
	@Override
	public AppType getAppType() {
		// Always returns KAKA, whatever the state.
		return AppType.KAKA;
	}
}
