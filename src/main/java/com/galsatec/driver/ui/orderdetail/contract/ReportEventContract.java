/*
 * Base contract for report-event screens built on the picture-and-comment contract. The generic
 * view type lets the detail and batch contracts narrow it.
 */
package com.galsatec.driver.ui.orderdetail.contract;

import com.galsatec.comm.ui.uploadpic.contract.IPicCommentContract;
import com.galsatec.comm.ui.uploadpic.presenter.IPicCommentPresenter;
import com.galsatec.driver.bean.InTransitReason;
import com.galsatec.driver.bean.Picture;
import java.util.List;
import rx.Observable;

public interface ReportEventContract {
    interface ReportEventView extends IPicCommentContract.View {
        void setReasonVisible(boolean visible);

        void setSubmitEnabled(boolean enabled);

        void setHeaderTitle(String title);
    }

    interface ReportEventModel extends IPicCommentContract.Model {
        /**
         * Varargs save that emits one Boolean for the whole set.
         */
        Observable<Boolean> savePictures(Picture... pictures);
        Observable<List<InTransitReason>> fetchIntransitReasons(String orderId);
    }

    abstract class ReportEventBasePresenter<V extends ReportEventView> extends IPicCommentPresenter<V> {

    }
}
