package com.galsatec.driver.ui.orderdetail.contract;

import com.galsatec.comm.ui.uploadpic.contract.IPicCommentContract;
import com.galsatec.comm.ui.uploadpic.presenter.IPicCommentPresenter;

public interface ReportEventContract {
    interface ReportEventView extends IPicCommentContract.View {
        void setReasonVisible(boolean visible);

        void setSubmitEnabled(boolean enabled);

        void setHeaderTitle(String title);
    }

    interface ReportEventModel extends IPicCommentContract.Model {
    }

    abstract class ReportEventBasePresenter<V extends ReportEventView> extends IPicCommentPresenter<V> {

    }
}
