/*
 * Narrows the batch contract for hand-over: the view adds OK button state and truck selection,
 * which covers listing plate options, showing the chosen plate, hiding the picker and prompting to
 * add a truck.
 */
package com.galsatec.driver.ui.batch.contract;

import com.galsatec.driver.ui.batch.delivery.BaseBatchOrderPresenter;

import java.util.ArrayList;

public interface BatchHandOverContract {

    interface Model extends BatchContract.Model {

    }

    abstract class Presenter<V extends View2> extends BaseBatchOrderPresenter<V> {

    }

    interface View2 extends BatchContract.View2 {

        void setOkEnabled(boolean enabled);

        void setOkVisibility(int visibility);

        void setOkText(String text);

        /**
         * selectedPos is the index in options of the entry to preselect.
         */
        void showTruckOptions(ArrayList<String> options, int selectedPos);

        void setSelectedTruck(String truckPlate);

        void setTruckVisibility(int visibility);

        void showAddTruckDialog();
    }
}
