/*
 * Serves the login presenter's data needs: it resolves strings through Android Resources and wraps
 * two RxLogin calls. Each network method returns RxLogin's observable with observeOn(mainThread)
 * appended, so subscribers can update views directly from onNext and onError. The model keeps no
 * state beyond its two injected collaborators.
 */
package com.galsatec.driver.ui.login.model;

import android.content.res.Resources;

import com.galsatec.driver.bean.DeviceDetails;
import com.galsatec.driver.bean.RequestActiveCode;
import com.galsatec.driver.bean.ResponseActiveCode;
import com.galsatec.driver.bean.UserAccountDetails;
import com.galsatec.driver.data.rx.RxLogin;
import com.galsatec.driver.ui.login.contract.LoginContract;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class LoginModelImpl implements LoginContract.LoginModel {

  /**
   * Package-visible, unlike resources, so code in this package can reach the same RxLogin.
   */
  RxLogin rxLogin;
  private Resources resources;

  @Inject
  public LoginModelImpl(RxLogin rxLogin, Resources resources) {
    this.rxLogin = rxLogin;
    this.resources = resources;
  }

  @Override
  public String getString(int resId) {
    return resources.getString(resId);
  }

  @Override
  public String getString(int resId, Object... formatArgs) {
    return resources.getString(resId, formatArgs);
  }

  /**
   * 获取激活码
   *
   * @RequestBody 包括以下的数据：1. 客户邮箱或手机号
   */
  public Observable<ResponseActiveCode> fetchActivationCode(
      RequestActiveCode requestActiveCode) {
    // Only delivery moves to the main thread; which thread runs the request itself is left to
    // RxLogin.
    return rxLogin.getActiveCode(requestActiveCode).observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * 用户登录
   */
  public Observable<UserAccountDetails> loginWithDevice(DeviceDetails deviceDetails) {
    return rxLogin.login(deviceDetails).observeOn(AndroidSchedulers.mainThread());
  }

}
