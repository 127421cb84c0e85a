/*
 * Narrows the batch contract for delivery: the presenter builds on BaseBatchOrderPresenter, and
 * the view adds state control for the OK and hand-over buttons, a next control and a batch report
 * entry.
 */
package com.galsatec.driver.ui.batch.contract;

import com.galsatec.driver.ui.batch.delivery.BaseBatchOrderPresenter;

public interface BatchDeliveryContract {

    interface Model extends BatchContract.Model {

    }

    abstract class Presenter<V extends View2> extends BaseBatchOrderPresenter<V> {

    }

    interface View2 extends BatchContract.View2 {

        void setOkEnabled(boolean enabled);

        /**
         * Visibility arrives as an int, in the same form as the other set visibility methods.
         */
        void setOkVisibility(int visibility);

        void setOkText(String text);

        void setHandOverEnabled(boolean enabled);

        void setHandOverVisibility(int visibility);

        void setHandOverText(String text);

        void setNextVisibility(int visibility);

        void setBatchReportVisibility(int visibility);
    }
}
