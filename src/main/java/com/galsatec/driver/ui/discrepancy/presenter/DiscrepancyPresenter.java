/*
 * Shows one reported cargo discrepancy. init reads it from the launching intent and copies its
 * order lines into the list the view reads through getOrderLines. startLogic then sets the title,
 * shows or hides the damage, shortage and rejection boxes, and refreshes the list. init must run
 * first; without a discrepancy, startLogic does nothing and the list stays empty.
 */
package com.galsatec.driver.ui.discrepancy.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.galsatec.comm.bean.ExceptionType;
import com.galsatec.comm.bean.OrderDiscrepancy;
import com.galsatec.comm.bean.OrderExceptionDetail;
import com.galsatec.comm.bean.OrderLineDiscrepancyDetail;
import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.driver.R;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.discrepancy.contract.DiscrepancyContract;
import com.galsatec.driver.ui.discrepancy.model.DiscrepancyModel;

import java.math.BigDecimal;
import java.util.LinkedList;

import javax.inject.Inject;

/**
 * 盘点详情：显示一个里程碑上报的货物差异
 */
public class DiscrepancyPresenter extends BasePresenter<DiscrepancyContract.DiscrepancyView> {

    @Inject Context context;
    @Inject Activity activity;
    @Inject DiscrepancyModel model;
    @Inject SHelper helper;

    private OrderDiscrepancy discrepancy;
    /**
     * getOrderLines returns this list as is, not a copy, so the view sees the lines init added;
     * each init call appends them again.
     */
    private LinkedList<OrderLineDiscrepancyDetail> orderLines = new LinkedList<>();

    @Inject
    public DiscrepancyPresenter() {
    }

    public LinkedList<OrderLineDiscrepancyDetail> getOrderLines() {
        return orderLines;
    }

    @Override
    public void init() {
        discrepancy = new IntentUtils(activity).getParcelableExtra("EXTRA_CARGO_DISCREPANCY");
        if (discrepancy != null && discrepancy.orderLineExceptions != null) {
            orderLines.addAll(discrepancy.orderLineExceptions);
        }
    }

    @Override
    public void startLogic() {
        if (discrepancy == null) {
            return;
        }
        ExceptionType type = discrepancy.getType();
        // Falls back to the generic details title when the discrepancy has no type.
        mView.showTitle(type != null ? ExceptionType.getTypeValue(context, type)
                : model.getString(R.string.discrepancy_details));

        OrderExceptionDetail orderException = discrepancy.orderException;
        BigDecimal damage = orderException == null ? null : orderException.getDamageQuantity();
        BigDecimal shortage = orderException == null ? null : orderException.getShortageQuantity();
        // Only null hides a box, so a quantity of zero is still shown, as 0.
        mView.setDamageBoxVisibility(damage == null ? View.GONE : View.VISIBLE);
        mView.setLossBoxVisibility(shortage == null ? View.GONE : View.VISIBLE);
        if (damage != null) {
            // toPlainString avoids exponent form, so 1E+1 shows as 10, and it keeps the scale, so
            // 2.50 stays 2.50.
            mView.showDamageText(damage.toPlainString());
        }
        if (shortage != null) {
            mView.showLossText(shortage.toPlainString());
        }
        // Any non-null reason shows the box along with its description text.
        boolean rejected = discrepancy.orderRejectionReason != null;
        mView.setRejectBoxVisibility(rejected ? View.VISIBLE : View.GONE);
        if (rejected) {
            mView.showRejectedText(discrepancy.orderRejectionReason.description);
        }
        mView.refreshList();
    }
}
