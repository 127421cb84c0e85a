package com.galsatec.driver.ui.map.c;

import com.galsatec.comm.bean.AppType;
import com.galsatec.driver.ui.map.a.MapContract;
import com.galsatec.driver.ui.map.b.MapModelImpl;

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
		return AppType.KAKA;
	}
}
