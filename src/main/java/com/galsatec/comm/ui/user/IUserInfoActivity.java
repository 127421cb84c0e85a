/*
 * Base screen for entering a user's name, ID number and front and back identity photos, with the
 * presenter making the decisions. initView looks up the four views and must run before setupView,
 * which attaches the text watcher and click listeners and then hands off to the presenter. Text
 * edits, photo taps and picker results are passed to the presenter. Leaving by back or the home
 * arrow first asks the presenter whether anything changed and, if so, asks the user to confirm;
 * subclasses only decide how the OK button reacts to editability.
 */
package com.galsatec.comm.ui.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.R;
import com.galsatec.comm.ui.base.BaseActivity;
import com.galsatec.comm.ui.user.contract.IUserInfoContract;
import com.galsatec.comm.ui.user.presenter.IUserInfoPresenter;
import com.galsatec.comm.utils.MaterialDialogUtils;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.comm.view.identity.VerifiableTextItem;

import java.util.ArrayList;

public abstract class IUserInfoActivity<P extends IUserInfoPresenter> extends BaseActivity<P>
    implements IUserInfoContract.View {

  VerifiableTextItem tvName;
  VerifiableTextItem tvId;
  ImageButton btnFrontView;
  ImageButton btnBackView;
  /**
   * Each photo button reports the click to the VdsAgent analytics hook, then asks the presenter to
   * start picking the picture for that side.
   */
  View.OnClickListener addFrontPictureListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      VdsAgent.onClick(this, v);
      getPresenter().addFrontPic();
    }
  };
  View.OnClickListener addBackPictureListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      VdsAgent.onClick(this, v);
      getPresenter().addBackPic();
    }
  };
  TextWatcher mTextWatcher = new TextWatcher() {
    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    // Only the finished edit matters; each change in either text item makes the presenter
    // re-evaluate its state.
    @Override public void afterTextChanged(Editable s) {
      getPresenter().onStateChange();
    }
  };

  @Override public int getLayoutResId() {
    return R.layout.user_identity_info;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public void initView() {
    tvName = (VerifiableTextItem) findViewById(R.id.user_name);
    tvId = (VerifiableTextItem) findViewById(R.id.user_identity);
    btnFrontView = (ImageButton) findViewById(R.id.ib_front_view);
    btnBackView = (ImageButton) findViewById(R.id.ib_back_view);
  }

  @Override public void init() {
    super.init();
  }

  @Override public void setupView() {
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getTvName().setTextWatcher(mTextWatcher);
    getTvId().setTextWatcher(mTextWatcher);
    btnFrontView.setOnClickListener(addFrontPictureListener);
    btnBackView.setOnClickListener(addBackPictureListener);

    getPresenter().setupView();
  }

  @Override public void startLogic() {
    super.startLogic();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    VdsAgent.onOptionsItemSelected(this, item);
    // Home with pending changes shows the leave dialog and consumes the event; otherwise the
    // superclass result is reported and returned.
    if (item.getItemId() == android.R.id.home) {
      if (getPresenter().checkedStateChange()) {
        showDeleteDialog();
        VdsAgent.handleClickResult(new Boolean(true));
        return true;
      }
    }
    boolean handled = super.onOptionsItemSelected(item);
    VdsAgent.handleClickResult(new Boolean(handled));
    return handled;
  }

  @Override public void onBackPressed() {
    // Uses the same guard as the home arrow, so both exits share one confirmation path.
    if (getPresenter().checkedStateChange()) {
      showDeleteDialog();
    } else {
      super.onBackPressed();
    }
  }

  private void showDeleteDialog() {
    MaterialDialogUtils.createBaseBuilder(this)
        .theme(Theme.LIGHT)
        .content(R.string.submit_info_back_home_tips)
        .negativeText(R.string.cancel)
        .positiveText(R.string.common_leave)
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override public void onClick(MaterialDialog dialog, DialogAction which) {
            // Only the positive button leaves; cancelling keeps the screen and its input.
            onExit();
          }
        })
        .build()
        .show();
  }

  @Override public ImageButton getFrontPhotoView() {
    return btnFrontView;
  }

  @Override public ImageButton getBackPhotoView() {
    return btnBackView;
  }

  @Override public VerifiableTextItem getTvName() {
    return tvName;
  }

  @Override public VerifiableTextItem getTvId() {
    return tvId;
  }

  /**
   * Locks or unlocks both text items and both photo buttons together, and passes the same flag to
   * the subclass's OK button.
   */
  @Override public void setEditable(boolean isEditable) {
    getTvName().setEditable(isEditable);
    getTvId().setEditable(isEditable);
    btnFrontView.setClickable(isEditable);
    btnBackView.setClickable(isEditable);
    setBtnOkVisibility(isEditable);
  }

  public abstract void setBtnOkVisibility(boolean isEditable);

  /**
   * This base class does not display errors or messages.
   */
  @Override public void showError(String error) {
  }

  @Override public void showMessage(String message) {
  }

  @Override public void showLoading(String message) {
    initProgressDialog(message);
    progressDialog.show();
  }

  @Override public void hideLoading() {
    // Guards against hideLoading being called before any progress dialog exists.
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }

  @Override public void showToastMessage(String msg) {
    ToastUtils.show(this, msg);
  }

  @Override public void onExit() {
    finish();
  }

  @Override public void onSuccessExists() {
    // RESULT_OK tells the starting activity to treat this screen as completed, unlike onExit,
    // which finishes without setting a result.
    setResult(Activity.RESULT_OK);
    finish();
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only successful results for request codes 0 and 1 are handled; their EXTRA_SELECT_PICS list
    // goes to the presenter as it is.
    if (resultCode == Activity.RESULT_OK
        && (requestCode == 0
        || requestCode == 1)) {
      ArrayList pictures =
          data.getParcelableArrayListExtra("EXTRA_SELECT_PICS");
      getPresenter().addPictures(pictures);
    }
  }

  /**
   * Always reports GPS as on.
   */
  @Override public boolean openedGps() {
    return true;
  }

  @Override
  public void showStatusDialog(StatusDialog.StatusType type, String message, DialogInterface.OnDismissListener listener) {
    getStatusDialog().setStuteType(type)
        .setMsgInfo(message)
        .setDismissListener(listener)
        .show();
  }

  @Override
  public void hideStatusDialog() {
    dimissStatusDialog();
  }
}
