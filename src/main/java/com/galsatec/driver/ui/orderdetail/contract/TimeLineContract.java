package com.galsatec.driver.ui.orderdetail.contract;

import com.galsatec.comm.ui.orderdetail.contract.IBaseTimeLineContract;
import com.galsatec.comm.ui.orderdetail.presenter.BaseTimeLinePresenter;

public interface TimeLineContract {
    interface TimeLineView extends IBaseTimeLineContract.View {
    }

    interface TimeLineModel extends IBaseTimeLineContract.Model {
    }

    abstract class TimeLineBasePresenter<V extends TimeLineView> extends BaseTimeLinePresenter<V> {
    }
}
