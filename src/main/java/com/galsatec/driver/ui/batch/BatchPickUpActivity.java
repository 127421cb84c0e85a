/*
 * Batch pickup screen. It shows OK, hand-over and batch report buttons, starts OK and hand-over
 * disabled, and forwards clicks to BatchPickupPresenter. The View2 setters give access to button
 * text, visibility and enabled state. A successful return keyed by the PICKUP_HS ordinal calls
 * skipHsPickup.
 */
package com.galsatec.driver.ui.batch;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.bean.OperationType;
import com.galsatec.comm.view.ImageWithTextButton;
import com.galsatec.driver.R;
import com.galsatec.driver.ui.batch.contract.BatchPickUpContract;
import com.galsatec.driver.ui.batch.delivery.BatchPickupPresenter;

import javax.inject.Inject;

public class BatchPickUpActivity extends BaseBatchActivity<BatchPickupPresenter>
    implements BatchPickUpContract.View2 {
  @Inject BatchPickupPresenter presenter;

  LinearLayout bottomButtons;
  ImageWithTextButton okButton, handOverButton;
  LinearLayout batchReportButton;

  @Override public void initView() {
    super.initView();
    bottomButtons = (LinearLayout) findViewById(R.id.ll_bottom_btn);
    okButton = (ImageWithTextButton) findViewById(R.id.btn_ok);
    handOverButton = (ImageWithTextButton) findViewById(R.id.btn_hs);
    // No cast here: the generic findViewById infers LinearLayout from the field type.
    batchReportButton = findViewById(R.id.btn_batch_report);
  }

  @Override public void setupView() {
    bottomButtons.setVisibility(View.VISIBLE);
    VdsAgent.onSetViewVisibility((View) bottomButtons, View.VISIBLE);
    setOkVisibility(View.VISIBLE);
    setHandOverVisibility(View.VISIBLE);
    setBatchReportVisibility(View.VISIBLE);

    // Only setOkEnabled and setHandOverEnabled turn these buttons back on.
    setOkEnabled(false);
    setHandOverEnabled(false);
    okButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        VdsAgent.onClick(this, v);
        presenter.pickup();
      }
    });
    handOverButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        VdsAgent.onClick(this, v);
        presenter.startHsPickup();
      }
    });
    batchReportButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        VdsAgent.onClick(this, v);
        presenter.openBatchReport();
      }
    });
    // Called last, once every click listener is attached.
    super.setupView();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_OK with request code PICKUP_HS.ordinal() is handled; all other results are
    // ignored.
    if (resultCode == RESULT_OK) {
      if (requestCode == OperationType.PICKUP_HS.ordinal()) {
        presenter.skipHsPickup();
      }
    }
  }

  @Override public void setOkVisibility(int visibility) {
    okButton.setVisibility(visibility);
    VdsAgent.onSetViewVisibility((View) okButton, visibility);
  }

  @Override public void setOkText(String okText) {
    okButton.setText(okText);
  }

  @Override public void setOkEnabled(boolean enabled) {
    okButton.setEnabled(enabled);
  }

  @Override public void setHandOverVisibility(int visibility) {
    handOverButton.setVisibility(visibility);
    VdsAgent.onSetViewVisibility((View) handOverButton, visibility);
  }

  public void setBatchReportVisibility(int visibility) {
    batchReportButton.setVisibility(visibility);
    VdsAgent.onSetViewVisibility((View) batchReportButton, visibility);
  }

  @Override public void setHandOverText(String handOverText) {
    handOverButton.setText(handOverText);
  }

  @Override public void setHandOverEnabled(boolean enabled) {
    handOverButton.setEnabled(enabled);
  }

  @Override public void initInjector() {
    getActivityComponent().inject(this);
  }

  @Override public void initPresenter() {
    // The base class receives the presenter before the presenter receives this view.
    setPresenter(presenter);
    presenter.setView(this);
  }

  @Override public int getLayoutResId() {
    return R.layout.activity_batch;
  }
}
