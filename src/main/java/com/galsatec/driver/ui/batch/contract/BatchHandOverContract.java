package com.galsatec.driver.ui.batch.contract;

import com.galsatec.driver.ui.batch.delivery.BaseBatchOrderPresenter;

import java.util.ArrayList;

public interface BatchHandOverContract {

    interface Model extends BatchContract.Model {

    }

    abstract class Presenter<V extends View2> extends BaseBatchOrderPresenter<V> {

    }

    interface View2 extends BatchContract.View2 {

        void showTruckList(ArrayList<String> trucks, int selectedIndex);

        void setTruckText(String text);

        void setOkVisibility(int visibility);

        void setOkText(String text);

        void showTruckPicker();
    }
}
