/*
 * Ties the plain map screen's model, view and presenter to the shared base map contract without
 * adding any members.
 */
package com.galsatec.driver.ui.map.contract;

import com.galsatec.comm.ui.map.contract.IBaseMapContract;
import com.galsatec.comm.ui.map.presenter.BaseMapPresenter;

public interface MapContract {

	interface MapModel extends IBaseMapContract.Model {

	}

	interface MapView extends IBaseMapContract.View {

	}

	abstract class MapPresenter<V extends MapView> extends BaseMapPresenter<V> {

	}
}
