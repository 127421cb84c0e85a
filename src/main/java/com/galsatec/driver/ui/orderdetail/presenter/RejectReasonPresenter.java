/*
 * Runs the reject reason picker for one order. init reads the order from the intent and seeds the
 * list with a preselected "no reason" entry; startLogic sets up the view's list and fetches the
 * order's reasons from the server. selectReason moves the selection, and submitSelectedReason
 * returns the chosen reason id through the finishing intent. rejectReasons is the list shared by
 * all these steps and is exposed to the view by getRejectReasons; init must run before startLogic
 * because the fetch uses the order's id.
 */
package com.galsatec.driver.ui.orderdetail.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galsatec.comm.bean.RejectReason;
import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.WrapperRejectReason;
import com.galsatec.driver.data.exception.GetRejectReasonException;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.orderdetail.model.RejectReasonInteractor;
import com.galsatec.driver.ui.orderdetail.contract.CameraResultContract;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

public class RejectReasonPresenter extends CameraResultContract.CameraResultBasePresenter {

    /**
     * Field-injected after the constructor has run, so it cannot be used inside the constructor.
     */
    @Inject
    RejectReasonInteractor model;

    private Context context;
    private Activity activity;
    IntentUtils intentUtils;

    OrderDetails orderDetails;

    /**
     * Wrapped reasons, each with a selected flag; starts empty, receives the placeholder in init,
     * and is replaced by the server list when that list is non-empty.
     */
    List<WrapperRejectReason> rejectReasons = new ArrayList<>();

    @Inject
    public RejectReasonPresenter(@ContextLife("Activity") Context context, Activity activity) {
        this.context = context;
        this.activity = activity;

        intentUtils = new IntentUtils(activity);
    }

    public List<WrapperRejectReason> getRejectReasons() {
        return rejectReasons;
    }

    @Override
    public void init() {

        orderDetails = (OrderDetails) intentUtils.getParcelableExtra("EXTRA_ORDER");

        // 添加一个默认的原因，表示不选择原因
        RejectReason reason = new RejectReason();
        // Id -1 marks the placeholder; if it is still selected on submit, -1 is the id returned.
        reason.id = -1L;
        reason.description = model.getString(R.string.none_reject_reason);
        WrapperRejectReason rejectReason = new WrapperRejectReason(reason);
        rejectReason.setSelected(true);
        rejectReasons.add(rejectReason);
    }

    public void selectReason(int position) {
        // Selects only the entry at position and clears all the others; e.g. with three entries
        // and position 1 the flags become false, true, false, while a position outside the list
        // clears them all.
        for (int i = 0; i < rejectReasons.size(); i++) {

            if (i == position) {
                rejectReasons.get(i).setSelected(true);
            } else {
                rejectReasons.get(i).setSelected(false);
            }
        }
        mView.refreshReasons();
    }

    @Override
    public void startLogic() {
        mView.initReasonList();
        loadRejectReasons();
    }

    /**
     * 加载订单对应的拒绝原因的列表
     */
    private void loadRejectReasons() {

        // Uses the order id read in init, so init must run first.
        mRxManage.add(
                model.fetchRejectReasons(orderDetails.id)
                        .subscribe(new Subscriber<List<RejectReason>>() {
                            @Override
                            public void onStart() {
                                mView.showLoading(model.getString(R.string.updating));
                            }

                            @Override
                            public void onCompleted() {
                                mView.hideLoading();
                            }

                            @Override
                            public void onError(Throwable e) {

                                // Loading is hidden on both paths; the error is logged, wrapped
                                // with the action text, and shown as a toast only when the wrapped
                                // message is not empty.
                                mView.hideLoading();

                                String action = model.getString(R.string.action_reject_reason);
                                LogUtil.exceptionWithMessage("RejectReasonPresenter", action, e);

                                GetRejectReasonException rejectReasonException = new GetRejectReasonException(context);
                                rejectReasonException.setException((Exception) e);
                                rejectReasonException.setAction(action);

                                if (!StringUtils.isEmpty(rejectReasonException.getMessage())) {
                                    mView.showToastMessage(rejectReasonException.getMessage());
                                }
                            }

                            @Override
                            public void onNext(List<RejectReason> reasonList) {
                                addRejectReasons(reasonList);
                            }

                            public void addRejectReasons(List<RejectReason> reasonList) {
                                // A null or empty server list keeps the current entries,
                                // placeholder included; otherwise the whole list is replaced, and
                                // no entry is selected until the user picks one.
                                if (reasonList != null && reasonList.size() > 0) {
                                    rejectReasons.clear();
                                    for (int i = 0; i < reasonList.size(); i++) {
                                        rejectReasons.add(new WrapperRejectReason(reasonList.get(i)));
                                    }

                                    mView.refreshReasons();
                                }
                            }
                        }));
    }

    public void submitSelectedReason() {

        Long selectReasonId = null;

        // Takes the first selected entry; with none selected the id stays null, and a warning
        // toast is shown instead of finishing.
        for (int i = 0; i < rejectReasons.size(); i++) {
            WrapperRejectReason cp = rejectReasons.get(i);
            if (cp.isSelected()) {
                RejectReason reason = cp.getReason();
                selectReasonId = reason.id;
                break;
            }
        }

        if (selectReasonId == null) {
            mView.showToastMessage(model.getString(R.string.rejection_reason_warning));
        } else {
            Intent intent = new Intent();
            //由于只做单选，所以这里只返回一个ID
            intent.putExtra("EXTRA_REASON_IDS", selectReasonId);
            mView.finishWithResult(intent);
        }
    }
}
