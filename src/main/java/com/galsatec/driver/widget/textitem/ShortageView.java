/*
 * A SKU row for the shortage quantity, marked with a "D" tag; it accepts only a nonzero decimal
 * and shows errors as toasts.
 */
package com.galsatec.driver.widget.textitem;

import android.content.Context;
import android.util.AttributeSet;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.bean.OrderLineDiscrepancyDetail;
import com.galsatec.comm.utils.BigDecimalUtil;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.driver.R;

import java.math.BigDecimal;

public class ShortageView extends SkuTextItem {

    public ShortageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The tag is shown right at construction, before any data is bound.
        getTagView().setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(getTagView(), VISIBLE);
        getTagView().setText("D");
    }

    @Override
    String getContent(OrderLineDiscrepancyDetail sku) {
        // The shortage quantity from the sku is turned into text for the content field.
        return String.valueOf(sku.getShortageQuantity(0));
    }

    @Override
    public Error validate() {
        String text = getContentView().getText().toString();
        try {
            // Empty or zero input such as "0.00" fails, while "4" passes.
            if (StringUtils.isEmpty(text) || BigDecimalUtil.equalsTo0(new BigDecimal(text))) {
                return new EmptyError(getContext().getString(R.string.sku_warning_shortage));
            } else {
                return null;
            }
        } catch (NumberFormatException e) {
            // Text the BigDecimal string constructor cannot parse is treated the same as empty.
            return new EmptyError(getContext().getString(R.string.sku_warning_shortage));
        }
    }

    @Override
    public void showErrorMassage(Error error) {
        ToastUtils.show(getContext(), error.getErrorMsg());
    }

    @Override
    int getTitle() {
        return R.string.sku_shortage;
    }
}
