/*
 * Declares how the editable SKU screen and its presenter talk: an empty model marker, an abstract
 * presenter base typed to EditSkuView, and the view calls the presenter makes. The view hands out
 * its input rows as SkuTextItem objects, so the presenter reads, validates, clears and hides them
 * itself.
 */
package com.galsatec.driver.ui.editablesku.contract;

import android.content.Intent;

import com.galsatec.comm.bean.OrderLineDiscrepancyDetail;
import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;
import com.galsatec.driver.widget.textitem.SkuTextItem;

public interface EditSkuContract {

    interface EditSkuModel extends BaseModel {

    }

    abstract class EditSkuPresenter extends BasePresenter<EditSkuView> {
    }

    interface EditSkuView extends BaseView {

        void setEditable(boolean editable);

        void showEditMode();

        void showAddMode();

        void showDiscrepancy(OrderLineDiscrepancyDetail discrepancy);

        void showDuplicateCodeError();

        void setResultAndFinish(int resultCode, Intent data);

        /**
         * Takes an android.view.View visibility constant; EditSkuPresenterImpl passes View.VISIBLE
         * or View.GONE.
         */
        void setDamageVisibility(int visibility);

        SkuTextItem getDamageItem();

        SkuTextItem getShortageItem();

        SkuTextItem getCargoCodeItem();

        SkuTextItem getCargoNameItem();

        SkuTextItem getCargoUnitItem();

        SkuTextItem getRejectItem();

        SkuTextItem getUnitPriceItem();


    }
}
