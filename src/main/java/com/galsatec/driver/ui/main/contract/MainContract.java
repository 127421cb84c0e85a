/*
 * Declares the model, view and presenter types for the main screen. The view contract covers the
 * tab badges, the tab setup with titles and a start index, message dialogs, and access to the
 * saved-state bundle.
 */
package com.galsatec.driver.ui.main.contract;

import android.os.Bundle;

import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;

import java.util.List;

public interface MainContract {

    interface MainContractModel extends BaseModel {
    }

    interface MainContractView extends BaseView {

        void setDisplayOval(int tabIndex, boolean display);

        void showMessageDialog(String message);

        /**
         * Callers pass at least four titles, in tab order.
         */
        void setupTabs(List<String> tabTiles, int selectedIndex);

        Bundle getSavedState();
    }

    abstract class MainContractPresenter extends BasePresenter<MainContractView> {
    }
}
