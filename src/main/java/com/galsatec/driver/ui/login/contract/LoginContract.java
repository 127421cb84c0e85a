/*
 * Groups the login screen's roles under one name. LoginView is what the presenter drives: button
 * text and enabled states, the phone and code fields, code submission and the exit listener.
 * LoginModel adds nothing to BaseModel, and LoginPresenterBase binds BasePresenter to LoginView.
 */
package com.galsatec.driver.ui.login.contract;

import android.view.View;

import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;

public interface LoginContract {
  interface LoginView extends BaseView {

    void setButtonText(String text);

    void setButtonEnabled(boolean isEnabled);

    void setLoginEnabled(boolean isEnabled);

    void setSendCodeEnabled(boolean isEnabled);

    void submitCode();

    String getPhoneNumber();

    String getActivationCode();

    void setActivationCode(String activationCode);

    void setPhoneNumber(String phoneNumber);

    void setExitListener(View.OnClickListener listener);
  }

  interface LoginModel extends BaseModel {
  }

  abstract class LoginPresenterBase extends BasePresenter<LoginView> {
  }
}
