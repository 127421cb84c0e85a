/*
 * Backs the SKU detail screen. init reads the SKU, the rejection flag and the codes in use from
 * the intent. startLogic then shows the SKU, hides the reject row unless rejection is allowed and
 * sets the shortage row's visibility, so it must run after init. openEditor passes the same data
 * to EditableSkuActivity in edit mode. setSkuItem swaps in a new item and redraws it, and cancel
 * or submit close the screen with result code 2 or 3.
 */
package com.galsatec.driver.ui.editablesku.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.bean.cargo.SkuItem;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.editablesku.EditableSkuActivity;
import com.galsatec.driver.ui.editablesku.contract.SkuDetailContract;
import com.galsatec.driver.ui.editablesku.model.EditSkuStringProvider;
import com.galsatec.driver.widget.textitem.SkuTextItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SkuDetailPresenterImpl extends SkuDetailContract.SkuDetailPresenter {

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
    /**
     * Never null after init: it holds either a copy of the intent list or nothing, so openEditor
     * always sends a list.
     */
    ArrayList<String> existedCodes;

    @Inject
    public SkuDetailPresenterImpl() {
    }

    @Override
    public void init() {
        skuItem = intentUtils.getParcelableExtra("EXTRA_SKU_ITEM");
        canRejection = intentUtils.getBooleanExtra("EXTRA_CAN_REJECTION", false);
        existedCodes = new ArrayList<>();
        List<String> codes = intentUtils.getStringArrayListExtra("EXTRA_EXISTED_CODE");
        if (codes != null && codes.size() > 0) {
            existedCodes.addAll(codes);
        }
    }

    @Override
    public void startLogic() {
        mView.showDiscrepancy(skuItem);
        SkuTextItem rejectItem = mView.getRejectItem();
        int visibility = canRejection ? View.VISIBLE : View.GONE;
        rejectItem.setVisibility(visibility);
        // Reports the change to the GrowingIO agent.
        VdsAgent.onSetViewVisibility(rejectItem, visibility);
        updateShortageVisibility();
    }

    /**
     * 打开编辑页面
     */
    public void openEditor() {
        // Request code 109; on submit, EditSkuPresenterImpl answers with result code 4 and a new
        // SkuItem under EXTRA_SKU_ITEM.
        activity.startActivityForResult(new Intent(context, EditableSkuActivity.class)
                .putExtra("EXTRA_CAN_REJECTION", canRejection)
                .putExtra("EXTRA_SKU_ITEM", skuItem)
                .putExtra("EXTRA_EDIT_SKU", true)
                .putExtra("EXTRA_EXISTED_CODE", existedCodes), 109);
    }

    /**
     * 以结果码 2 关闭页面，不带数据
     */
    public void cancel() {
        mView.setResultAndFinish(2, null);
    }

    public void setSkuItem(SkuItem skuItem) {
        this.skuItem = skuItem;
        mView.showDiscrepancy(skuItem);
        // Shortage visibility is checked again because the shown contents have changed.
        updateShortageVisibility();
    }

    /**
     * 带上当前 SKU 以结果码 3 关闭页面
     */
    public void submit() {
        mView.setResultAndFinish(3,
                new Intent().putExtra("EXTRA_SKU_ITEM", skuItem));
    }

    /**
     * Hides the shortage row when both code and damage are empty. With code "" and damage "", the
     * row is hidden and a shortage of "3" becomes ""; with code "A1", the row is shown.
     */
    public void updateShortageVisibility() {
        if (mView.getCargoCodeItem().getContent().isEmpty()
                && mView.getDamageItem().getContent().isEmpty()) {
            SkuTextItem shortageItem = mView.getShortageItem();
            shortageItem.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(shortageItem, View.GONE);
            if (!mView.getShortageItem().getContent().isEmpty()) {
                // Only the row text is cleared; skuItem keeps its shortage quantity, so submit
                // still returns it.
                mView.getShortageItem().setContent("");
            }
        } else {
            SkuTextItem shortageItem = mView.getShortageItem();
            shortageItem.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(shortageItem, View.VISIBLE);
        }
    }
}
