/*
 * Pairs the debug screen's view callbacks with a presenter type bound to that view through
 * BasePresenter.
 */
package com.galsatec.driver.ui.debug.contract;

import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;

public interface DebugContract {

    /**
     * One id method and one message method per push channel.
     */
    interface DebugView extends BaseView {
        void showJpushId(String id);

        void showGetuiId(String id);

        void showGetuiMsg(String msg);

        void showJpushMsg(String msg);

        void showMiId(String id);

        void showMiMsg(String msg);

    }

    abstract class Presenter extends BasePresenter<DebugView> {
    }
}
