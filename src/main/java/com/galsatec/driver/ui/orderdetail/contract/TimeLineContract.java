/*
 * Timeline contract on the shared base, adding a truck trace fetch over a time window. It also
 * adds an Observable-based delay of the given milliseconds.
 */
package com.galsatec.driver.ui.orderdetail.contract;

import com.galsatec.comm.ui.orderdetail.contract.IBaseTimeLineContract;
import com.galsatec.comm.ui.orderdetail.presenter.BaseTimeLinePresenter;
import com.galsatec.comm.bean.TrackPoint;
import java.util.List;
import rx.Observable;

public interface TimeLineContract {
    interface TimeLineView extends IBaseTimeLineContract.View {
    }

    interface TimeLineModel extends IBaseTimeLineContract.Model {
        /**
         * startTime and endTime are long values bounding the trace window.
         */
        Observable<List<TrackPoint>> fetchTruckTrace(long startTime, long endTime);
        Observable<Boolean> delay(int millis);
    }

    abstract class TimeLineBasePresenter<V extends TimeLineView> extends BaseTimeLinePresenter<V> {
    }
}
