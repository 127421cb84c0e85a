/*
 * Extends the base map contract for a single-point map screen. Its view adds centering on a
 * coordinate at a given zoom and showing the full-country map.
 */
package com.galsatec.driver.ui.map.contract;

import com.baidu.mapapi.model.LatLng;
import com.galsatec.comm.ui.map.contract.IBaseMapContract;
import com.galsatec.comm.ui.map.presenter.BaseMapPresenter;

public interface MapPointContract {

	interface MapPointModel extends IBaseMapContract.Model {

	}

	interface MapPointView extends IBaseMapContract.View {
		/**
		 * The presenter calls this with a zoom of 15 when the order point has valid coordinates.
		 */
		void gotoCenter(LatLng ll, float zoom);

		void gotoChinaFullMap();
	}

	abstract class MapPointPresenter<V extends MapPointView> extends BaseMapPresenter<V> {

	}
}
