/*
 * Lets the user pick one in-transit reason for an order and returns it to the calling screen. init
 * reads the order from the activity's intent and seeds the list with a "none" option whose id is
 * -1. startLogic then loads the order's reasons and rebuilds the list with that option last.
 * selectReason keeps at most one item marked. submitReasons puts the chosen description, or an
 * empty string for "none", into the result intent. init must run before startLogic, because
 * loading uses the order's id.
 */
package com.galsatec.driver.ui.orderdetail.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.InTransitReason;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.WrapperIntransitReason;
import com.galsatec.driver.data.exception.GetIntransitReasonException;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.orderdetail.contract.InTransitReasonContract;
import com.galsatec.driver.ui.orderdetail.model.InTransitReasonInteractor;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

/**
 * 在途途中需要选择原因
 */
public class InTransitReasonPresenter extends InTransitReasonContract.Presenter {
    @Inject
    InTransitReasonInteractor model;

    /**
     * The shared "none" entry, with id -1. The same object is kept across reloads, so its selected
     * flag carries over.
     */
    WrapperIntransitReason noneOption;
    private Context context;
    private Activity activity;

    IntentUtils intentUtils;
    OrderDetails orderDetails;

    List<WrapperIntransitReason> reasons = new ArrayList<>();


    @Inject
    public InTransitReasonPresenter(@ContextLife("Activity") Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        this.intentUtils = new IntentUtils(activity);
    }

    @Override
    public void init() {
        // The order passed under EXTRA_ORDER. loadReasons reads its id, so it must be present.
        orderDetails = (OrderDetails) intentUtils.getParcelableExtra("EXTRA_ORDER");
        noneOption = new WrapperIntransitReason(
                new InTransitReason(-1, model.getString(R.string.none_reject_reason))
        );
        // Selected from the start, so submitting without choosing anything returns an empty
        // string.
        noneOption.setSelected(true);
        reasons.add(noneOption);
    }

    public List<WrapperIntransitReason> getReasons() {
        return reasons;
    }

    /**
     * Marks only the item at index. An out-of-range index, such as -1, clears every selection, and
     * submitReasons then returns an empty string.
     */
    public void selectReason(int index) {

        for (int i = 0; i < reasons.size(); i++) {
            if (i == index) {
                reasons.get(i).setSelected(true);
            } else {
                reasons.get(i).setSelected(false);
            }
        }

        mView.refreshReasons();
    }

    @Override
    public void startLogic() {
        mView.showReasonList();
        loadReasons();
    }

    /**
     * 加载在途途中原因
     */
    private void loadReasons() {
        mRxManage.add(model.fetchIntransitReasons(orderDetails.id).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
                mView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading();
                String action = model.getString(R.string.action_get_intransit_reason);
                LogUtil.exceptionWithMessage("InTransitReasonPresenter", action, e);
                GetIntransitReasonException getIntransitReasonException = new GetIntransitReasonException(context);
                getIntransitReasonException.setException((Exception) e);
                getIntransitReasonException.setAction(action);
                // The toast appears only when the exception yields a non-empty message.
                if (!StringUtils.isEmpty(getIntransitReasonException.getMessage())) {
                    mView.showToastMessage(getIntransitReasonException.getMessage());
                }
            }

            @Override
            public void onStart() {
                mView.showLoading(model.getString(R.string.updating));
            }

            @Override
            public void onNext(Object o) {
                handleReasons((List<InTransitReason>) o);
            }

            void handleReasons(List<InTransitReason> value) {
                // A null or empty result leaves the current list as it is, which at first holds
                // only the "none" option.
                if (value != null && value.size() > 0) {
                    reasons.clear();
                    for (int i = 0; i < value.size(); i++) {
                        reasons.add(new WrapperIntransitReason(value.get(i)));
                    }
                    // Server reasons get fresh, unselected wrappers, so after a reload only the
                    // "none" option can still be selected.
                    reasons.add(noneOption);
                    mView.refreshReasons();
                }
            }
        }));
    }

    /**
     * 提交选择的在途途中原因
     */
    public void submitReasons() {

        StringBuilder builder = new StringBuilder();
        // Stops at the first selected item. A selected "Traffic jam" appends "Traffic jam\n", and
        // nothing is appended for "none".
        for (int i = 0; i < reasons.size(); i++) {
            WrapperIntransitReason reasonWrapper = reasons.get(i);
            if (reasonWrapper.isSelected()) {
                //如果不是"无"
                if (reasonWrapper.getReason().getId() != -1) {
                    builder.append(reasonWrapper.getReason().getDescription())
                            .append("\n");
                }
                break;
            }
        }

        String reasonsString = builder.toString();
        //去除末尾的\n
        if (reasonsString.endsWith("\n")) {
            reasonsString = reasonsString.substring(0, reasonsString.length() - 1);
        }

        Intent intent = new Intent();
        // The caller reads the result under EXTRA_REASONS.
        intent.putExtra("EXTRA_REASONS", reasonsString);
        mView.finishWithResult(intent);
    }
}
