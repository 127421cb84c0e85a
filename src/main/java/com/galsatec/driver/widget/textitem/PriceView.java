/*
 * A SKU row for the unit price with an optional-price hint. Filling it in also decides whether the
 * row is shown at all. validate only checks that some text is present.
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

public class PriceView extends SkuTextItem {

    public PriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The hint shows while the content is empty.
        setHintContent(context.getString(R.string.price_optional_2));
    }

    @Override
    String getContent(OrderLineDiscrepancyDetail sku) {
        //商品同时有损坏、缺失和拒送，且价格为空或为0时，不显示价格输入框
        int visibility = VISIBLE;
        // Example: damage 1, shortage 2, rejection 1 and a null price gives GONE; if any of the
        // three quantities is 0, the row stays visible whatever the price is.
        if (!BigDecimalUtil.equalsTo0(sku.getDamageQuantity(0)) &&
                !BigDecimalUtil.equalsTo0(sku.getShortageQuantity(0)) &&
                !BigDecimalUtil.equalsTo0(sku.getRejectionQuantity(0))) {
            if (sku.getUnitPrice() == null || sku.getUnitPrice() == 0f) {
                visibility = GONE;
            }
        }
        // Visibility changes here as a side effect of getContent, so it is only recomputed when
        // init is called with a non-null sku.
        setVisibility(visibility);
        VdsAgent.onSetViewVisibility(this, visibility);

        Float unitPrice = sku.getUnitPrice();
        // A null price is shown as "0.0", which is what String.valueOf gives for 0f.
        return String.valueOf(unitPrice != null ? unitPrice : 0f);
    }

    @Override
    public Error validate() {
        // Only checks for non-blank text; the text is not parsed, so "abc" passes.
        if (StringUtils.isNotBlank(getContentView().getText().toString())) {
            return null;
        } else {
            return new EmptyError(getContext().getString(R.string.sku_warning_code));
        }
    }

    @Override
    public void showErrorMassage(Error error) {
        ToastUtils.show(getContext(), error.getErrorMsg());
    }

    @Override
    int getTitle() {
        return R.string.sku_price;
    }
}
