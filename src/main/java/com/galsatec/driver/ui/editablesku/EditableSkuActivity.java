/*
 * Form screen for adding or editing one SKU line, driven by EditSkuPresenterImpl. The activity
 * binds seven SkuTextItem rows and a submit button. It hands the rows to the presenter through
 * getters, so the presenter reads and checks input itself. The activity forwards two events: edits
 * to the damage or shortage quantity, and submit clicks. The presenter calls back to switch the
 * title mode, fill or lock the rows, show errors, dialogs and loading, and finally set the result
 * and finish.
 */
package com.galsatec.driver.ui.editablesku;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.galsatec.comm.bean.OrderLineDiscrepancyDetail;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.geo.ConnectionUtils;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.base.BaseMvpActivity;
import com.galsatec.driver.ui.editablesku.contract.EditSkuContract;
import com.galsatec.driver.ui.editablesku.presenter.EditSkuPresenterImpl;
import com.galsatec.driver.widget.textitem.SkuTextItem;

import javax.inject.Inject;

/**
 * 新增 / 编辑 SKU，结果码 4 带回 EXTRA_SKU_ITEM
 */
public class EditableSkuActivity extends BaseMvpActivity<EditSkuPresenterImpl> implements EditSkuContract.EditSkuView {

    /**
     * Set by initInjector. setupView and the listeners dereference it, so injection and
     * initPresenter must come before setupView.
     */
    @Inject EditSkuPresenterImpl presenter;

    SkuTextItem codeItem;
    SkuTextItem nameItem;
    SkuTextItem unitItem;
    SkuTextItem damageItem;
    SkuTextItem shortageItem;
    SkuTextItem rejectItem;
    SkuTextItem priceItem;
    Button submitButton;

    @Override public int getLayoutResId() {
        return R.layout.activity_editable_sku;
    }

    /**
     * Binds views only. setupView attaches listeners later and needs these fields to be non-null.
     */
    @Override public void initView() {
        codeItem = (SkuTextItem) findViewById(R.id.sku_code);
        nameItem = (SkuTextItem) findViewById(R.id.sku_name);
        unitItem = (SkuTextItem) findViewById(R.id.sku_unit);
        damageItem = (SkuTextItem) findViewById(R.id.sku_damage);
        shortageItem = (SkuTextItem) findViewById(R.id.sku_shortage);
        rejectItem = (SkuTextItem) findViewById(R.id.sku_rejection);
        priceItem = (SkuTextItem) findViewById(R.id.sku_price);
        submitButton = (Button) findViewById(R.id.btn_submit);
    }

    @Override public void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override public void initPresenter() {
        setPresenter(presenter);
        // Attaching the view lets the presenter call back into this activity.
        presenter.setView(this);
    }

    @Override public void setupView() {
        setDisplayHomeAsUpEnabled(true);
        // One watcher is shared by the damage and shortage rows: after either text changes, the
        // presenter recomputes which rows to show.
        TextWatcher quantityWatcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void afterTextChanged(Editable s) {
                presenter.updateDamageVisibility();
            }
        };
        damageItem.setTextWatcher(quantityWatcher);
        shortageItem.setTextWatcher(quantityWatcher);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                presenter.submit();
            }
        });
    }

    /**
     * All seven rows switch together; the submit button is not affected.
     */
    @Override public void setEditable(boolean editable) {
        codeItem.setEditable(editable);
        nameItem.setEditable(editable);
        unitItem.setEditable(editable);
        damageItem.setEditable(editable);
        shortageItem.setEditable(editable);
        rejectItem.setEditable(editable);
        priceItem.setEditable(editable);
    }

    @Override public void showEditMode() {
        setTitleRes2(R.string.edit_sku_title);
    }

    @Override public void showAddMode() {
        setTitleRes2(R.string.add_sku_title);
    }

    /**
     * The rows are filled in order. If one throws, the exception is logged and the rows after it
     * keep their previous contents.
     */
    @Override public void showDiscrepancy(OrderLineDiscrepancyDetail discrepancy) {
        try {
            codeItem.init(discrepancy);
            nameItem.init(discrepancy);
            unitItem.init(discrepancy);
            damageItem.init(discrepancy);
            shortageItem.init(discrepancy);
            rejectItem.init(discrepancy);
            priceItem.init(discrepancy);
        } catch (Exception e) {
            LogUtil.exceptionWithMessage("EditableSkuActivity", "showDiscrepancy", e);
        }
    }

    /**
     * Uses the same toast path as showToastMessage.
     */
    @Override public void showDuplicateCodeError() {
        showToastMessage(getString(R.string.sku_code_duplicate));
    }

    /**
     * The result is set before finish so that the caller's onActivityResult receives it.
     */
    @Override public void setResultAndFinish(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }

    /**
     * Applies to the unit-price row, the only row this method shows or hides.
     */
    @Override public void setDamageVisibility(int visibility) {
        priceItem.setVisibility(visibility);
    }

    /**
     * The presenter reads and checks field values through these getters rather than receiving them
     * as arguments.
     */
    @Override public SkuTextItem getDamageItem() {
        return damageItem;
    }

    @Override public SkuTextItem getShortageItem() {
        return shortageItem;
    }

    @Override public SkuTextItem getCargoCodeItem() {
        return codeItem;
    }

    @Override public SkuTextItem getCargoNameItem() {
        return nameItem;
    }

    @Override public SkuTextItem getCargoUnitItem() {
        return unitItem;
    }

    @Override public SkuTextItem getRejectItem() {
        return rejectItem;
    }

    @Override public SkuTextItem getUnitPriceItem() {
        return priceItem;
    }

    /**
     * The base class builds the dialog each time before it is shown. hideLoading checks for null,
     * so it may be called before any showLoading.
     */
    @Override public void showLoading(String message) {
        initProgressDialog(message);
        progressDialog.show();
    }

    @Override public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Messages, errors and toasts all end up as the same short toast.
     */
    @Override public void showMessage(String message) {
        ToastUtils.show(this, message);
    }

    @Override public void showError(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override public void showToastMessage(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override public void onExit() {
        finish();
    }

    /**
     * Reuses the base class's status dialog. The listener runs on dismiss, so the presenter can
     * continue after the user closes the dialog.
     */
    @Override public void showStatusDialog(StatusDialog.StatusType statusType, String message,
                                           DialogInterface.OnDismissListener listener) {
        getStatusDialog().setStuteType(statusType)
                .setMsgInfo(message)
                .setDismissListener(listener)
                .show();
    }

    @Override public void hideStatusDialog() {
        dimissStatusDialog();
    }

    /**
     * Lets the presenter ask for GPS state without holding a context.
     */
    @Override public boolean openedGps() {
        return ConnectionUtils.checkGpsEnabled(this);
    }
}
