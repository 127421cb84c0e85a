/*
 * Read-only view of one SKU line, driven by SkuDetailPresenterImpl. All seven rows are locked in
 * setupView, and the edit, delete and submit buttons only forward their clicks to the presenter.
 * When a result comes back, onActivityResult passes the updated SKU to the presenter. The
 * presenter decides the outcome and calls setResultAndFinish; the activity keeps no SKU state of
 * its own.
 */
package com.galsatec.driver.ui.editablesku;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.galsatec.comm.bean.OrderLineDiscrepancyDetail;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.cargo.SkuItem;
import com.galsatec.driver.geo.ConnectionUtils;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.base.BaseMvpActivity;
import com.galsatec.driver.ui.editablesku.contract.SkuDetailContract;
import com.galsatec.driver.ui.editablesku.presenter.SkuDetailPresenterImpl;
import com.galsatec.driver.widget.textitem.SkuTextItem;

import javax.inject.Inject;

/**
 * 查看 SKU：编辑（结果码 3 带回）或删除（结果码 2）
 */
public class UnEditableSkuActivity extends BaseMvpActivity<SkuDetailPresenterImpl> implements SkuDetailContract.SkuDetailView {

    /**
     * Injected in initInjector, before setupView attaches the listeners that call it.
     */
    @Inject SkuDetailPresenterImpl presenter;

    SkuTextItem codeItem;
    SkuTextItem nameItem;
    SkuTextItem unitItem;
    SkuTextItem damageItem;
    SkuTextItem shortageItem;
    SkuTextItem rejectItem;
    SkuTextItem priceItem;
    Button editButton;
    Button deleteButton;
    Button submitButton;

    @Override public int getLayoutResId() {
        return R.layout.activity_uneditable_sku;
    }

    @Override public void initView() {
        codeItem = (SkuTextItem) findViewById(R.id.sku_code);
        nameItem = (SkuTextItem) findViewById(R.id.sku_name);
        unitItem = (SkuTextItem) findViewById(R.id.sku_unit);
        damageItem = (SkuTextItem) findViewById(R.id.sku_damage);
        shortageItem = (SkuTextItem) findViewById(R.id.sku_shortage);
        rejectItem = (SkuTextItem) findViewById(R.id.sku_rejection);
        priceItem = (SkuTextItem) findViewById(R.id.sku_price);
        editButton = (Button) findViewById(R.id.btn_edit);
        deleteButton = (Button) findViewById(R.id.btn_delete);
        submitButton = (Button) findViewById(R.id.btn_submit);
    }

    @Override public void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override public void initPresenter() {
        setPresenter(presenter);
        presenter.setView(this);
    }

    @Override public void setupView() {
        setDisplayHomeAsUpEnabled(true);
        setTitleRes2(R.string.sku_detail_title);
        // Locked here once; nothing in this class unlocks them.
        codeItem.setEditable(false);
        nameItem.setEditable(false);
        unitItem.setEditable(false);
        damageItem.setEditable(false);
        shortageItem.setEditable(false);
        rejectItem.setEditable(false);
        priceItem.setEditable(false);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                presenter.openEditor();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Delete is routed to the presenter's cancel method.
                presenter.cancel();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                presenter.submit();
            }
        });
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, so the base class still sees every result.
        super.onActivityResult(requestCode, resultCode, data);
        // 编辑页面以结果码 4 带回修改后的 SKU
        if (requestCode == 109 && resultCode == 4 && data != null) {
            // Only request 109 with result 4 and non-null data is handled, so cancellations and
            // other codes leave the SKU unchanged. getParcelableExtra returns null when the extra
            // is missing, and that null goes to the presenter as is.
            SkuItem skuItem = data.getParcelableExtra("EXTRA_SKU_ITEM");
            presenter.setSkuItem(skuItem);
        }
    }

    /**
     * The rows are filled in order. An exception from any row is logged and leaves the rows after
     * it unfilled.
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
            LogUtil.exceptionWithMessage("UnEditableSkuActivity", "showDiscrepancy", e);
        }
    }

    /**
     * The result is set first, then finish runs, so the caller receives both the code and the
     * data.
     */
    @Override public void setResultAndFinish(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }

    /**
     * Only four rows are exposed to the presenter: damage, shortage, code and rejection.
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

    @Override public SkuTextItem getRejectItem() {
        return rejectItem;
    }

    /**
     * The base class builds the dialog; hideLoading tolerates a dialog that was never created.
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
     * All three message paths show the same toast.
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
     * Shares the base status dialog. The dismiss listener lets the presenter act after the user
     * closes it.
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
     * GPS state for the presenter, read through ConnectionUtils.
     */
    @Override public boolean openedGps() {
        return ConnectionUtils.checkGpsEnabled(this);
    }
}
