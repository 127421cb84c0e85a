/*
 * Declares the shared view, model and presenter types that the device and order variants extend.
 * Presenters must handle an activity result Intent, submit and refresh, while the view shows
 * messages, loading, list refresh and title, and can close.
 */
package com.galsatec.driver.ui.etc.contract;

import android.content.Intent;

import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;

public interface EtcContract {
    interface EtcView extends BaseView {
        void showMessage2(String msg);

        void showLoading2();

        void refreshList();

        void setTitle(String title);

        void finishPage();
    }

    interface EtcModel extends BaseModel {
    }

    public static abstract class EtcPresenter<V extends EtcView> extends BasePresenter<V> {
        public abstract void handleResult(Intent data);
        public abstract void submit();
        public abstract void refresh();
    }
}
