/*
 * View side of the discrepancy details screen. The three box-visibility methods take View
 * constants (VISIBLE or GONE), as DiscrepancyPresenter passes them, and refreshList redraws the
 * order-line list.
 */
package com.galsatec.driver.ui.discrepancy.contract;

import com.galsatec.comm.ui.base.BaseView;

/**
 * 盘点详情
 */
public interface DiscrepancyContract {
    interface DiscrepancyView extends BaseView {
        void showTitle(String title);

        void refreshList();

        void setDamageBoxVisibility(int visibility);

        void setLossBoxVisibility(int visibility);

        void setRejectBoxVisibility(int visibility);

        void showDamageText(String text);

        void showLossText(String text);

        void showRejectedText(String text);
    }
}
