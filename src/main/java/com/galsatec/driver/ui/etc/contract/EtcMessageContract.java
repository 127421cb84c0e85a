/*
 * Declares a message-screen contract outside the shared one. Its view can show an error, a
 * warning, a title and a range text, and its presenter is fixed to that view type.
 */
package com.galsatec.driver.ui.etc.contract;

import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;

public interface EtcMessageContract {
    public interface EtcMessageView extends BaseView {
        void showError2(String msg);

        void showWarning(String msg);

        void setTitle(String title);

        void setRangeText(String range);
    }

    public interface EtcMessageModel extends BaseModel {
    }

    public static abstract class EtcMessagePresenter extends BasePresenter<EtcMessageView> {
    }
}
