/*
 * Fills the six dependency fields of a ConfirmBatchHsPresenter that already exists. injectMembers,
 * required by Dagger's MembersInjector interface, delegates to injectFields. injectFields pulls
 * one value from each stored provider and passes it to the matching static setter, which writes
 * straight into the presenter's field. The factory for this presenter calls the same static
 * setters after constructing an instance, so field assignment for the presenter lives in one
 * place.
 */
package com.galsatec.driver.ui.handshake.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.location.LocationProvider;
import com.galsatec.driver.ui.handshake.model.BatchHandshakeModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmBatchHsPresenterMembersInjector implements MembersInjector<ConfirmBatchHsPresenter> {
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<IntentUtils> intentUtilsProvider;

  private Provider<SHelper> localHelperProvider;

  private Provider<BatchHandshakeModel> handshakeModelProvider;

  /**
   * Named with a doubled suffix because it supplies LocationProvider values; the factory holds the
   * same kind of provider under the field name locationProvider.
   */
  private Provider<LocationProvider> locationProviderProvider;

  public ConfirmBatchHsPresenterMembersInjector(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<IntentUtils> intentUtilsProvider, Provider<SHelper> localHelperProvider, Provider<BatchHandshakeModel> handshakeModelProvider, Provider<LocationProvider> locationProviderProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.intentUtilsProvider = intentUtilsProvider;
    this.localHelperProvider = localHelperProvider;
    this.handshakeModelProvider = handshakeModelProvider;
    this.locationProviderProvider = locationProviderProvider;
  }

  @Override
  public void injectMembers(ConfirmBatchHsPresenter instance) {
    injectFields(instance);
  }

  /**
   * Fields are set one by one from context to location provider, so an exception from any provider
   * leaves the earlier fields already assigned. Calling this again overwrites every field with
   * fresh provider values.
   */
  public void injectFields(ConfirmBatchHsPresenter instance) {
    injectContext(instance, contextProvider.get());
    injectActivity(instance, activityProvider.get());
    injectIntentUtils(instance, intentUtilsProvider.get());
    injectLocalHelper(instance, localHelperProvider.get());
    injectHandshakeModel(instance, handshakeModelProvider.get());
    injectLocationProvider(instance, locationProviderProvider.get());
  }

  /**
   * Each setter is a bare assignment with no null check, so a null argument is stored as is and
   * replaces any earlier value.
   */
  public static void injectContext(ConfirmBatchHsPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectActivity(ConfirmBatchHsPresenter instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectIntentUtils(ConfirmBatchHsPresenter instance, IntentUtils intentUtils) {
    instance.intentUtils = intentUtils;
  }

  public static void injectLocalHelper(ConfirmBatchHsPresenter instance, SHelper localHelper) {
    instance.localHelper = localHelper;
  }

  public static void injectHandshakeModel(ConfirmBatchHsPresenter instance,
      BatchHandshakeModel handshakeModel) {
    instance.handshakeModel = handshakeModel;
  }

  public static void injectLocationProvider(ConfirmBatchHsPresenter instance,
      LocationProvider locationProvider) {
    instance.locationProvider = locationProvider;
  }
}
