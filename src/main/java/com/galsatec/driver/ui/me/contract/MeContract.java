/*
 * Defines the roles for the Me tab: an empty model type, a view that shows the personal statistic
 * and either a truck plate map keyed by id or a no-trucks state, and an abstract presenter typed
 * to that view.
 */
package com.galsatec.driver.ui.me.contract;

import androidx.collection.LongSparseArray;

import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;
import com.galsatec.driver.bean.me.PersonalStatistic;

public interface MeContract {

  interface Model extends BaseModel {

  }

  interface View2 extends BaseView {

    void showStatistic(PersonalStatistic personalStatistic);

    void showTrucks(LongSparseArray<String> truckMap);

    void showNoTrucks();
  }

  abstract class Presenter extends BasePresenter<View2> {

  }
}
