/*
 * MVP contract for the truck-binding screens. View covers loading and error display and exposes
 * the truck being worked on. View2 adds hooks for the plate, the truck list and the bound
 * callback. Presenter is generic over View, so a presenter can be typed to View2.
 */
package com.galsatec.driver.ui.truck.contract;

import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;
import com.galsatec.driver.bean.truck.Truck;

public interface BindTruckContract {
    interface Model extends BaseModel {
    }

    interface View extends BaseView {
        Truck getTruck();
        void showLoading();

        void showError(String msg);
        void hideLoading();
    }

    /**
     * 绑定公司车辆界面（BindTruckActivity）
     */
    interface View2 extends View {
        void showPlateNumber(String plate);

        void showTruckList();

        void onTruckBound();
    }

    abstract class Presenter<V extends View> extends BasePresenter<V>{
    }
}
