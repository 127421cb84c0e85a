/*
 * Batch hand-over screen with one OK button and a truck selection row, whose clicks go to
 * BatchHandOverPresenter. The View2 methods fill a single-choice picker with truck plates and a
 * preselected index, and show the chosen plate. They can also open a dialog offering to add a
 * truck. That dialog starts TruckInfoActivity with request code 1, and a successful return asks
 * the presenter to reload trucks.
 */
package com.galsatec.driver.ui.batch;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.view.ImageWithTextButton;
import com.galsatec.driver.R;
import com.galsatec.driver.ui.batch.contract.BatchHandOverContract;
import com.galsatec.driver.ui.batch.delivery.BatchHandOverPresenter;
import com.galsatec.driver.ui.truck.TruckInfoActivity;
import com.galsatec.driver.widget.TextArrowItem;
import com.galsatec.driver.widget.numpicker.SingleOptionsPickerView;

import java.util.ArrayList;

import javax.inject.Inject;

public class BatchHandOverActivity extends BaseBatchActivity<BatchHandOverPresenter>
    implements BatchHandOverContract.View2 {

  @Inject BatchHandOverPresenter presenter;

  LinearLayout bottomButtons;
  ImageWithTextButton okButton;
  TextArrowItem truckSelectItem;

  /**
   * Created once in init and reconfigured on every showTruckOptions call.
   */
  SingleOptionsPickerView<String> truckPicker;

  @Override public void initView() {
    super.initView();
    bottomButtons = (LinearLayout) findViewById(R.id.ll_bottom_btn);
    okButton = (ImageWithTextButton) findViewById(R.id.btn_ok);
    truckSelectItem = (TextArrowItem) findViewById(R.id.ta_select_truck);
  }

  @Override public void init() {
    super.init();
    truckPicker = new SingleOptionsPickerView<>(getContext());
  }

  @Override public void setupView() {
    bottomButtons.setVisibility(View.VISIBLE);
    VdsAgent.onSetViewVisibility((View) bottomButtons, View.VISIBLE);
    setOkVisibility(View.VISIBLE);
    // Unlike the other batch screens, OK starts enabled here.
    setOkEnabled(true);

    okButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        VdsAgent.onClick(this, v);
        presenter.onHandOverClick();
      }
    });
    truckSelectItem.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        VdsAgent.onClick(this, view);
        presenter.showTruckPicker();
      }
    });
    // Called last, once both click listeners are attached.
    super.setupView();
  }

  public void setOkVisibility(int visibility) {
    okButton.setVisibility(visibility);
    VdsAgent.onSetViewVisibility((View) okButton, visibility);
  }

  @Override public void setOkText(String okText) {
    okButton.setText(okText);
  }

  public void setOkEnabled(boolean enabled) {
    okButton.setEnabled(enabled);
  }

  /**
   * Replaces the options, turns off wrap-around, allows cancelling and preselects selectedPos.
   * Choosing a row passes its index to presenter.selectTruck. For options A, B, C and selectedPos
   * 1, the picker opens on B and choosing C sends 2.
   */
  @Override public void showTruckOptions(ArrayList<String> options, int selectedPos) {
    truckPicker.setPicker(options);
    truckPicker.setCyclic(false);
    truckPicker.setCancelable(true);
    truckPicker.setSelectOptions(selectedPos);
    truckPicker.setOnOptionsSelectListener(new SingleOptionsPickerView.OnOptionsSelectListener() {
      @Override public boolean onOptionsSelect(int optionsCurrent) {
        presenter.selectTruck(optionsCurrent);
        return true;
      }
    });
    truckPicker.show();
  }

  @Override public void setSelectedTruck(String truckPlate) {
    truckSelectItem.setValue(truckPlate);
  }

  @Override public void setTruckVisibility(int visibility) {
    truckSelectItem.setVisibility(visibility);
    VdsAgent.onSetViewVisibility((View) truckSelectItem, visibility);
  }

  @Override public void initInjector() {
    getActivityComponent().inject(this);
  }

  /**
   * The base class receives the presenter before the presenter receives this view.
   */
  @Override public void initPresenter() {
    setPresenter(presenter);
    presenter.setView(this);
  }

  @Override public int getLayoutResId() {
    return R.layout.activity_batch_handover;
  }

  @Override public void showAddTruckDialog() {
    new MaterialDialog.Builder(getContext())
        .content(getString(R.string.please_add_truck))
        .theme(Theme.LIGHT)
        .positiveText(R.string.add_owen_truck)
        .negativeText(R.string.cancel)
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override public void onClick(MaterialDialog dialog, DialogAction which) {
            // Request code 1 must match the check in onActivityResult.
            startActivityForResult(new Intent(getContext(), TruckInfoActivity.class), 1);
          }
        })
        .build()
        .show();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request 1 with RESULT_OK reloads trucks; cancelling the truck form leaves the current
    // list unchanged.
    if (requestCode == 1 && resultCode == RESULT_OK) {
      presenter.loadTrucks();
    }
  }
}
