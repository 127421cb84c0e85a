/*
 * Declares the SKU detail screen's contract: a presenter base typed to SkuDetailView, and a
 * smaller view than EditSkuView that exposes only the damage, shortage, cargo code and reject rows
 * that SkuDetailPresenterImpl reads, shows or hides.
 */
package com.galsatec.driver.ui.editablesku.contract;

import android.content.Intent;

import com.galsatec.comm.bean.OrderLineDiscrepancyDetail;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;
import com.galsatec.driver.widget.textitem.SkuTextItem;

public interface SkuDetailContract {

    abstract class SkuDetailPresenter extends BasePresenter<SkuDetailView> {
    }

    interface SkuDetailView extends BaseView {

        void showDiscrepancy(OrderLineDiscrepancyDetail discrepancy);

        void setResultAndFinish(int resultCode, Intent data);

        SkuTextItem getDamageItem();

        SkuTextItem getShortageItem();

        SkuTextItem getCargoCodeItem();

        SkuTextItem getRejectItem();
    }
}
