/*
 * Narrows the batch contract for EPod upload: the view adds only visibility and enabled state for
 * a next control.
 */
package com.galsatec.driver.ui.batch.contract;

import com.galsatec.driver.ui.batch.delivery.BaseBatchOrderPresenter;

public interface BatchUploadEPodContract {

    interface Model extends BatchContract.Model {

    }

    abstract class Presenter<V extends View2> extends BaseBatchOrderPresenter<V> {

    }

    interface View2 extends BatchContract.View2 {

        void setNextVisibility(int visibility);

        void setNextEnabled(boolean enabled);
    }
}
