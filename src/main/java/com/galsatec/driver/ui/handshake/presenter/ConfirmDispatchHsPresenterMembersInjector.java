/*
 * Static setters that each assign one dependency to a field of ConfirmDispatchHsPresenter; the
 * factory calls all seven in turn after constructing an empty presenter.
 */
package com.galsatec.driver.ui.handshake.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.rx.RxUserInfo;
import com.galsatec.driver.location.LocationProvider;
import com.galsatec.driver.ui.handshake.model.DispatchHandshakeModel;

public final class ConfirmDispatchHsPresenterMembersInjector {

  public static void injectContext(ConfirmDispatchHsPresenter instance, Context context) {
    // Writes the field directly, which compiles only because both classes share a package and the
    // field is not private.
    instance.context = context;
  }

  public static void injectActivity(ConfirmDispatchHsPresenter instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectIntentUtils(ConfirmDispatchHsPresenter instance, IntentUtils intentUtils) {
    instance.intentUtils = intentUtils;
  }

  public static void injectSHelper(ConfirmDispatchHsPresenter instance, SHelper sHelper) {
    instance.sHelper = sHelper;
  }

  public static void injectModel(ConfirmDispatchHsPresenter instance, DispatchHandshakeModel model) {
    instance.model = model;
  }

  public static void injectUserInfo(ConfirmDispatchHsPresenter instance, RxUserInfo userInfo) {
    instance.userInfo = userInfo;
  }

  public static void injectLocationManager(ConfirmDispatchHsPresenter instance,
      LocationProvider locationManager) {
    instance.locationManager = locationManager;
  }
}
