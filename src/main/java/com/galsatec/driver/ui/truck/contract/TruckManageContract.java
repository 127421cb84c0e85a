/*
 * MVP contract for the truck info screen. View exposes getters and setters for plate, truck type,
 * capacity, weight and company name, along with pickers for type and capacity, photo display,
 * submit enabling and edit locking. Presenter is fixed to View, so a presenter sees only these
 * methods; View2 adds none.
 */
package com.galsatec.driver.ui.truck.contract;

import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;

import java.util.ArrayList;

public interface TruckManageContract {
    interface Model extends BaseModel {
    }

    interface View extends BaseView {

        void showCapacityPicker();

        void showTypePicker();

        String getTruckType();

        String getCapacity();

        void setCapacity(String capacity);

        void setTruckType(String truckType);

        void setWeight(String weight);

        void setSubmitEnabled(boolean enabled);

        void setCompanyName(String companyName);

        String getCompanyName();

        void setEditable(boolean editable);

        void showImages(ArrayList<String> fileNames, int currentPhoto, int max);

        void setPlate(String plate);

        String getPlate();
    }

    /**
     * 卡车信息界面（TruckInfoActivity），车长/载重用选项滚轮选择
     */
    interface View2 extends View {
    }

    abstract class Presenter extends BasePresenter<View>{
    }
}
