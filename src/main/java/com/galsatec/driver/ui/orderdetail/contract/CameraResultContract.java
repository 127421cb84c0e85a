/*
 * Groups the view, model and presenter base for a capture flow. The view opens a capture dialog,
 * handles the capture Intent, keeps a reason list and ends by returning an Intent. The model loads
 * reject reasons per order.
 */
package com.galsatec.driver.ui.orderdetail.contract;

import android.content.Intent;

import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;
import com.galsatec.comm.bean.RejectReason;
import java.util.List;
import rx.Observable;

public interface CameraResultContract {
    interface CameraResultView extends BaseView {
        void openCaptureDialog();

        void resetCapture();

        void handleCaptureIntent(Intent intent);

        void initReasonList();

        void refreshReasons();

        /**
         * Carries the result Intent back to the caller when the screen closes.
         */
        void finishWithResult(Intent intent);
    }

    interface CameraResultModel extends BaseModel {
        /**
         * Emits the reason list for the given order asynchronously via RxJava.
         */
        Observable<List<RejectReason>> fetchRejectReasons(String orderId);
    }

    abstract class CameraResultBasePresenter extends BasePresenter<CameraResultView> {
    }
}
