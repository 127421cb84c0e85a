/*
 * Groups the truck-info screen's roles. TruckInfoView exposes truck number, capacity, driver name,
 * the submit state, an error display and a capacity picker. TruckInfoModel adds nothing to
 * BaseModel, and TruckInfoPresenterBase binds BasePresenter to that view.
 */
package com.galsatec.driver.ui.login.contract;

import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;

import java.util.ArrayList;

public interface TruckInfoContract {

  interface TruckInfoModel extends BaseModel {
  }

  interface TruckInfoView extends BaseView {

    void setTruckNumber(String truckNumber);

    String getTruckNumber();

    String getCapacity();

    void setCapacity(String capacity);

    void setSubmitEnabled(boolean isEnabled);

    void showError4(String message);

    void setDriverName(String name);

    void showCapacityList(ArrayList<String> list, int index, int columnIndex);
  }

  abstract class TruckInfoPresenterBase extends BasePresenter<TruckInfoView> {
  }
}
