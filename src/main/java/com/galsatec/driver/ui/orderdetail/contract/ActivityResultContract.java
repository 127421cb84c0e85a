/*
 * Groups view, model and presenter base for a screen that opens the album or camera and then
 * processes the Intent it gets back. The model loads in-transit reasons for an order as an RxJava
 * Observable.
 */
package com.galsatec.driver.ui.orderdetail.contract;

import android.content.Intent;

import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;
import com.galsatec.driver.bean.InTransitReason;
import java.util.List;
import rx.Observable;

public interface ActivityResultContract {
    interface ActivityResultView extends BaseView {
        void openAlbum();

        void openCamera();

        /**
         * Receives the Intent returned from the album or camera flow.
         */
        void handleIntentResult(Intent intent);
    }

    interface ActivityResultModel extends BaseModel {
        Observable<List<InTransitReason>> fetchIntransitReasons(String orderId);
    }

    abstract class ActivityResultBasePresenter extends BasePresenter<ActivityResultView> {
    }
}
