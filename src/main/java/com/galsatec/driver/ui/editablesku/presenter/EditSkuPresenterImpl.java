/*
 * Runs the add or edit SKU form. init copies the SKU, the rejection, edit and copy flags and the
 * codes already in use from the launching intent into fields. startLogic then fills and configures
 * the view from those fields, so it must run after init and with mView attached. submit checks the
 * rows through validateInput; if they pass, it returns a new SkuItem built from the row contents
 * with result code 4.
 */
package com.galsatec.driver.ui.editablesku.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.cargo.SkuItem;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.geo.CommonHelper;
import com.galsatec.driver.ui.editablesku.contract.EditSkuContract;
import com.galsatec.driver.ui.editablesku.model.EditSkuStringProvider;
import com.galsatec.driver.widget.textitem.SkuTextItem;

import java.util.List;

import javax.inject.Inject;

public class EditSkuPresenterImpl extends EditSkuContract.EditSkuPresenter {

    @ContextLife("Activity")
    @Inject
    Context context;

    @Inject
    Activity activity;

    @Inject
    SHelper sHelper;

    @Inject
    EditSkuStringProvider stringProvider;

    @Inject
    IntentUtils intentUtils;

    SkuItem skuItem;

    boolean canRejection;
    boolean editSku;
    boolean isCopy;
    /**
     * Codes that the entered cargo code must not match; validateInput accepts this list being null
     * or empty.
     */
    List<String> existedCodes;

    @Inject
    public EditSkuPresenterImpl() {
    }

    @Override
    public void init() {
        // These keys match the ones SkuDetailPresenterImpl.openEditor sends; that caller sets no
        // EXTRA_IS_COPY, so isCopy stays false in that case.
        skuItem = intentUtils.getParcelableExtra("EXTRA_SKU_ITEM");
        canRejection = intentUtils.getBooleanExtra("EXTRA_CAN_REJECTION", false);
        editSku = intentUtils.getBooleanExtra("EXTRA_EDIT_SKU", false);
        existedCodes =intentUtils.getStringArrayListExtra("EXTRA_EXISTED_CODE");
        isCopy= intentUtils.getBooleanExtra("EXTRA_IS_COPY",false);
    }

    @Override
    public void startLogic() {
        mView.showDiscrepancy(skuItem);
        mView.setEditable(true);
        SkuTextItem rejectItem = mView.getRejectItem();
        int visibility = canRejection ? View.VISIBLE : View.GONE;
        rejectItem.setVisibility(visibility);
        // Reports the same visibility change to the GrowingIO agent.
        VdsAgent.onSetViewVisibility(rejectItem, visibility);
        if (editSku) {
            mView.showEditMode();
        } else {
            mView.showAddMode();
        }
        // Runs after showDiscrepancy so it reads the contents just shown; in copy mode it runs
        // before the rows are cleared, so the damage area follows the copied values.
        updateDamageVisibility();
        // A copy keeps the code, name and unit but starts with blank quantities and a blank unit
        // price.
        if (isCopy) {
            mView.getDamageItem().setContent("");
            mView.getShortageItem().setContent("");
            mView.getRejectItem().setContent("");
            mView.getUnitPriceItem().setContent("");
        }
    }

    public void submit() {
        if (!validateInput())
            return;
        // A fresh item, so only the values read from the rows below are returned; nothing else
        // from the incoming skuItem field is carried over.
        SkuItem skuItem = new SkuItem();
        skuItem.setCargoCode(mView.getCargoCodeItem().getContent());
        skuItem.setCargoName(mView.getCargoNameItem().getContent());
        skuItem.setCargoUnit(mView.getCargoUnitItem().getContent());
        skuItem.setRejectQuantity(CommonHelper.parseBigDecimal(mView.getRejectItem().getContent()));
        skuItem.setDamageQuantity(CommonHelper.parseBigDecimal(mView.getDamageItem().getContent()));
        skuItem.setShortageQuantity(CommonHelper.parseBigDecimal(mView.getShortageItem().getContent()));
        // The unit price is read even when the damage area is hidden; updateDamageVisibility
        // blanks the price in that case.
        skuItem.setUnitPrice(CommonHelper.parseFloat(mView.getUnitPriceItem().getContent()));
        mView.setResultAndFinish(4, new Intent().putExtra("EXTRA_SKU_ITEM", skuItem));
    }

    /**
     * Checks the code, then duplicates, name, unit and quantities, and stops at the first failure
     * so only one error shows. For example, code "A1" with existedCodes ["A1", "B2"] shows the
     * duplicate error, and the name is never checked.
     */
    private boolean validateInput() {

        SkuTextItem.Error codeError = mView.getCargoCodeItem().validate();
        if (codeError != null) {
            mView.getCargoCodeItem().showErrorMassage(codeError);
            return false;
        }
        if (existedCodes != null && existedCodes.size() > 0) {
            String code = mView.getCargoCodeItem().getContent();
            for (int i = 0; i < existedCodes.size(); i++) {
                if (code.equals(existedCodes.get(i))) {
                    mView.showDuplicateCodeError();
                    return false;
                }
            }
        }

        SkuTextItem.Error nameError = mView.getCargoNameItem().validate();
        if (nameError != null) {
            mView.getCargoNameItem().showErrorMassage(nameError);
            return false;
        }

        SkuTextItem.Error unitError = mView.getCargoUnitItem().validate();
        if (unitError != null) {
            mView.getCargoUnitItem().showErrorMassage(unitError);
            return false;
        }
        // all three quantities are checked before deciding
        SkuTextItem.Error damageError = mView.getDamageItem().validate();
        SkuTextItem.Error shortageError = mView.getShortageItem().validate();
        SkuTextItem.Error rejectError = mView.getRejectItem().validate();
        // Fails only when all three rows return an error; if damage validates while shortage and
        // reject do not, noneFilled is false and the input passes.
        boolean noneFilled = damageError != null
                && shortageError != null
                && rejectError != null;
        if (noneFilled) {
            // The message variant follows whether the reject row is visible, which startLogic ties
            // to canRejection.
            mView.showToastMessage(canRejection ? stringProvider.getString(R.string.sku_warning_cdr) : stringProvider.getString(R.string.sku_warning_cd));
            return false;
        }
        return true;
    }

    public void updateDamageVisibility() {
        // damage input show if either damage content or shortage content is not empty.
        if (mView.getDamageItem().getContent().isEmpty()
                && mView.getShortageItem().getContent().isEmpty()) {
            // Hiding also blanks the unit price, so submit sends no price for an item with neither
            // damage nor shortage.
            mView.setDamageVisibility(View.GONE);
            if (!mView.getUnitPriceItem().getContent().isEmpty()) {
                mView.getUnitPriceItem().setContent("");
            }
        } else {
            mView.setDamageVisibility(View.VISIBLE);
        }
    }
}
