/*
 * Declares the view and presenter for settings sub-pages; there is no model type here, and the
 * view can only show a tip message or redraw itself.
 */
package com.galsatec.driver.ui.settings.contract;

import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;

/**
 * 设置页面子项的Contract
 */

public interface SimpleSettingContract {
    interface SimpleSettingView extends BaseView {
        /**显示提示信息*/
        void showTip(String message);

        /**刷新界面*/
        void refreshView();
    }

    abstract class SimpleSettingPresenter extends BasePresenter<SimpleSettingView> {

    }

}
