/*
 * Real-name verification screen. The user types a name and an ID number, or scans an ID card.
 * Button taps and text edits go to RealNameAuthPresenter, which answers through the RealNameView
 * methods. Once UserInfoManager reports the user as verified, lockIfVerified fills both fields
 * from stored data, disables them and hides both buttons; this runs at setup and after every
 * activity result. Leaving while unverified with any text entered asks for confirmation first.
 * Scan results under request 202 are passed to the presenter for recognition. Results under
 * request 1000 either close the screen or clear the fields.
 */
package com.galsatec.driver.ui.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.data.local.UserInfoManager;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.base.BaseMvpActivity;
import com.galsatec.driver.ui.settings.contract.RealNameContract;
import com.galsatec.driver.ui.settings.injection.RealNameAuthPresenter;

import javax.inject.Inject;

public class AuthenticationActivity extends BaseMvpActivity<RealNameAuthPresenter> implements RealNameContract.RealNameView {

    Button scanButton;
    Button checkButton;
    EditText nameEdit;
    EditText idCardEdit;
    /**
     * Filled by initInjector; initPresenter then registers it with the base class and attaches
     * this activity as its view.
     */
    @Inject
    RealNameAuthPresenter authenticationPresenter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_authentication;
    }


    @Override
    public void initView() {
        // setupView and lockIfVerified dereference these four fields, so they must be bound before
        // either runs.
        scanButton = (Button) findViewById(R.id.btn_scan);
        checkButton = (Button) findViewById(R.id.btn_check);
        nameEdit = (EditText) findViewById(R.id.et_name);
        idCardEdit = (EditText) findViewById(R.id.et_idcard);
    }

    @Override
    public void setupView() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.real_name_authentication);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                authenticationPresenter.startIdCardScan();
            }
        });
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                authenticationPresenter.onSubmit();
            }
        });
        // Both watchers send the edited Editable to the same onInputChanged, so the call itself
        // does not say which field changed.
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                authenticationPresenter.onInputChanged(editable);
            }
        });
        idCardEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                authenticationPresenter.onInputChanged(editable);
            }
        });
        // This runs after the watchers are attached, so when it fills the fields with stored
        // values, onInputChanged fires for each of them.
        lockIfVerified();

    }

    /**
     * It only ever locks: when the user is not verified nothing changes, and fields locked earlier
     * are never unlocked here.
     */
    private void lockIfVerified() {
        UserInfoManager userInfoManager = UserInfoManager.getInstance();
        if (userInfoManager.isRealNameVerified()) {
            nameEdit.setText(userInfoManager.getRealName());
            idCardEdit.setText(userInfoManager.getIdCardNumber());
            // Focus and touch focus are turned off along with enabled, so the user cannot select
            // or edit the stored values.
            nameEdit.setFocusable(false);
            nameEdit.setFocusableInTouchMode(false);
            nameEdit.setEnabled(false);
            idCardEdit.setFocusable(false);
            idCardEdit.setFocusableInTouchMode(false);
            idCardEdit.setEnabled(false);
            scanButton.setVisibility(View.GONE);
            // Each visibility change is also reported to VdsAgent, right after it is applied.
            VdsAgent.onSetViewVisibility(scanButton, View.GONE);
            checkButton.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(checkButton, View.GONE);
        }
    }

    @Override
    public void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    public void initPresenter() {
        setPresenter(authenticationPresenter);
        authenticationPresenter.setView(this);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.info2("AuthenticationActivity", "requestCode is " + requestCode + " resultCode is " + resultCode);
        // The result counts only when it carries a non-null intent. contentType IDCardFront maps
        // to front and IDCardBack to back; any other value is ignored. createImageFile is still
        // called for it, because the path is taken before the type is checked.
        if (requestCode == 202 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String contentType = data.getStringExtra("contentType");
                String filePath = authenticationPresenter.createImageFile().getAbsolutePath();
                if (!TextUtils.isEmpty(contentType)) {
                    if ("IDCardFront".equals(contentType)) {
                        authenticationPresenter.recognizeIdCard("front", filePath);
                    } else if ("IDCardBack".equals(contentType)) {
                        authenticationPresenter.recognizeIdCard("back", filePath);
                    }
                }

            }
        } else if (requestCode == 1000) {
            if (resultCode == 2000) {
                finish();
            } else if (resultCode == 2001) {
                setName("");
                setIdNumber("");
            }
        }
        // Runs after every result, whatever its request code, so a verification completed on
        // another screen locks the form on return.
        lockIfVerified();

    }

    @Override
    public String getName() {
        // Returns null only when the view is not yet bound or has no text; an untouched field
        // gives an empty string.
        if (nameEdit != null && nameEdit.getText() != null) {
            return nameEdit.getText().toString();
        }
        return null;
    }

    @Override
    public String getIdNumber() {
        if (idCardEdit != null && idCardEdit.getText() != null) {
            return idCardEdit.getText().toString();
        }
        return null;
    }

    @Override
    public void setName(String name) {
        nameEdit.setText(name);
    }

    @Override
    public void setIdNumber(String idNumber) {
        idCardEdit.setText(idNumber);
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        checkButton.setEnabled(enabled);
    }

    /**
     * Only this method prepares the base class's progressDialog, and showProgress and hideProgress
     * act on that field.
     */
    @Override
    public void setProgressMessage(String message) {
        initProgressDialog(message);
    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        // The up arrow goes through onBackPressed, so it gets the same leave confirmation as the
        // hardware back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            VdsAgent.handleClickResult(new Boolean(true));
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        return handled;
    }

    @Override
    public void onBackPressed() {
        // A verified user can always leave at once, since the fields are locked and hold stored
        // values.
        if (!UserInfoManager.getInstance().isRealNameVerified()) {
            // Text made only of whitespace counts as empty. With a name of two spaces and no ID
            // number, the screen closes without asking.
            if (StringUtils.isNotBlank(idCardEdit.getText().toString())
                    || StringUtils.isNotBlank(nameEdit.getText().toString())
                    ) {

                // Only the positive button has a callback, and it finishes the activity. The
                // negative button just closes the dialog and keeps the form. cancelable(false)
                // stops the dialog from being dismissed by tapping outside it or pressing back.
                new MaterialDialog.Builder(this)
                        .theme(Theme.LIGHT)
                        .content(getString(R.string.verify_hint))
                        .negativeText(R.string.verify_continue)
                        .positiveText(R.string.verify_leave)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                finish();
                            }
                        })
                        .cancelable(false)
                        .show();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is handled here; repeats from a held key go to the default
        // handling. Returning true consumes the key, so the confirmation logic in onBackPressed
        // runs once per press.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * This callback and the ones below it do nothing, apart from openedGps returning false.
     * Messages reach the user only through showMessage; showToastMessage is empty.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public void hideStatusDialog() {

    }

    @Override
    public void onExit() {

    }

    @Override
    public boolean openedGps() {
        return false;
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void showStatusDialog(StatusDialog.StatusType type, String message, DialogInterface.OnDismissListener dismissListener) {

    }

    @Override
    public void showToastMessage(String message) {

    }

}
