/*
 * A SKU row that shows the cargo name under the sku_name title; it rejects blank text and reports
 * the error in a toast.
 */
package com.galsatec.driver.widget.textitem;

import android.content.Context;
import android.util.AttributeSet;

import com.galsatec.comm.bean.OrderLineDiscrepancyDetail;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.driver.R;

public class NameView extends SkuTextItem {
    public NameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    String getContent(OrderLineDiscrepancyDetail sku) {
        return sku.getCargoName();
    }

    @Override
    public Error validate() {
        // Whitespace-only names count as blank and fail.
        if (StringUtils.isNotBlank(getContentView().getText().toString())) {
            return null;
        } else {
            return new EmptyError(getContext().getString(R.string.sku_warning_name));
        }
    }

    @Override
    public void showErrorMassage(Error error) {
        ToastUtils.show(getContext(), error.getErrorMsg());
    }


    @Override
    int getTitle() {
        return R.string.sku_name;
    }
}
