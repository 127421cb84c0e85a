/*
 * Batch delivery screen. It finds the bottom buttons, sets their first visibility and enabled
 * state, and forwards each click to BatchDeliveryPresenter. The V2 setters give access to each
 * button's text, visibility and enabled state. Results from the screens started for hand-over and
 * ePOD return through onActivityResult, keyed by OperationType ordinals. Every visibility change
 * and click is also passed to VdsAgent.
 */
package com.galsatec.driver.ui.batch;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.bean.OperationType;
import com.galsatec.comm.view.ImageWithTextButton;
import com.galsatec.driver.R;
import com.galsatec.driver.ui.batch.base.order.V2;
import com.galsatec.driver.ui.batch.delivery.BatchDeliveryPresenter;

import javax.inject.Inject;

public class BatchDeliveryActivity extends BaseBatchActivity<BatchDeliveryPresenter>
    implements V2 {

  @Inject BatchDeliveryPresenter presenter;
  LinearLayout bottomButtons;
  ImageWithTextButton okButton, handOverButton, nextButton;
  LinearLayout batchReportButton;

  @Override public void initView() {
    // Runs the parent's lookups first, then binds this screen's buttons from activity_batch.
    super.initView();
    bottomButtons = (LinearLayout) findViewById(R.id.ll_bottom_btn);
    okButton = (ImageWithTextButton) findViewById(R.id.btn_ok);
    handOverButton = (ImageWithTextButton) findViewById(R.id.btn_hs);
    nextButton = (ImageWithTextButton) findViewById(R.id.btn_next);
    batchReportButton = (LinearLayout) findViewById(R.id.btn_batch_report);
  }

  @Override public void setupView() {
    bottomButtons.setVisibility(View.VISIBLE);
    VdsAgent.onSetViewVisibility((View) bottomButtons, View.VISIBLE);
    // The next button starts hidden but already enabled, so it is usable as soon as it is made
    // visible.
    setNextVisibility(View.GONE);
    nextButton.setEnabled(true);

    setOkVisibility(View.VISIBLE);
    setHandOverVisibility(View.VISIBLE);
    setBatchReportVisibility(View.VISIBLE);

    // OK and hand-over are shown but disabled; only setOkEnabled and setHandOverEnabled turn them
    // on again.
    setOkEnabled(false);
    setHandOverEnabled(false);
    okButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        VdsAgent.onClick(this, v);
        presenter.oneKeyDelivery();
      }
    });
    handOverButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        VdsAgent.onClick(this, v);
        presenter.startHsDelivery();
      }
    });
    nextButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        VdsAgent.onClick(this, v);
        presenter.startEpod();
      }
    });
    batchReportButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        VdsAgent.onClick(this, view);
        presenter.startBatchReport();
      }
    });
    // Called last, once every click listener is attached.
    super.setupView();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_OK is handled. A DELIVERY_HS request calls onHsCancel and an EPOD request calls
    // onCancel; any other request code is ignored.
    if (resultCode == RESULT_OK) {
      if (requestCode == OperationType.DELIVERY_HS.ordinal()) {
        presenter.onHsCancel();
      } else if (requestCode == OperationType.EPOD.ordinal()) {
        presenter.onCancel();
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

  @Override public void setHandOverText(String handOverText) {
    handOverButton.setText(handOverText);
  }

  @Override public void setHandOverEnabled(boolean enabled) {
    handOverButton.setEnabled(enabled);
  }

  @Override public void setNextVisibility(int visibility) {
    nextButton.setVisibility(visibility);
    VdsAgent.onSetViewVisibility((View) nextButton, visibility);
  }

  /**
   * Not part of V2; called here in setupView.
   */
  public void setBatchReportVisibility(int visibility) {
    batchReportButton.setVisibility(visibility);
    VdsAgent.onSetViewVisibility((View) batchReportButton, visibility);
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
