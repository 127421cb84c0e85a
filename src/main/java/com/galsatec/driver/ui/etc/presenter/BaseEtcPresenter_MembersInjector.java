/*
 * Fills the context, activity, model and helper fields of a BaseEtcPresenter after it has been
 * built, taking one value from each stored Provider. injectMembers hands off to injectFields,
 * which calls the four static setters in a fixed order. The setters can also be called on their
 * own to set a single field without any Provider.
 */
package com.galsatec.driver.ui.etc.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.etc.contract.EtcContract;
import com.galsatec.driver.ui.etc.model.EtcModelImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseEtcPresenter_MembersInjector<V extends EtcContract.EtcView> implements MembersInjector<BaseEtcPresenter<V>> {
  /**
   * Providers are kept rather than values, so each injectFields call asks them again; whether that
   * gives a new object depends on each Provider's own scoping.
   */
  private Provider<Context> contextProvider;
  private Provider<Activity> activityProvider;
  private Provider<EtcModelImpl> modelProvider;
  private Provider<SHelper> helperProvider;

  public BaseEtcPresenter_MembersInjector(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<EtcModelImpl> modelProvider, Provider<SHelper> helperProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.modelProvider = modelProvider;
    this.helperProvider = helperProvider;
  }

  /**
   * <p>See {@link BaseEtcPresenter_MembersInjector#injectFields(BaseEtcPresenter)}.
   */
  @Override
  public void injectMembers(BaseEtcPresenter<V> instance) {
    injectFields(instance);
  }

  public void injectFields(BaseEtcPresenter<V> instance) {
    // Order is context, activity, model, helper; if one get() throws, the fields set before it
    // stay assigned and the later ones are left untouched.
    injectContext(instance, contextProvider.get());
    injectActivity(instance, activityProvider.get());
    injectModel(instance, modelProvider.get());
    injectHelper(instance, helperProvider.get());
  }

  /**
   * <p>See {@link com.galsatec.driver.ui.etc.presenter.BaseEtcPresenter#context}.
   */
  public static <V extends EtcContract.EtcView> void injectContext(BaseEtcPresenter<V> instance, Context context) {
    // Plain field write with no null check, so a null argument leaves the field null.
    instance.context = context;
  }

  /**
   * <p>See {@link com.galsatec.driver.ui.etc.presenter.BaseEtcPresenter#activity}.
   */
  public static <V extends EtcContract.EtcView> void injectActivity(BaseEtcPresenter<V> instance, Activity activity) {
    instance.activity = activity;
  }

  /**
   * <p>See {@link BaseEtcPresenter#model}.
   */
  public static <V extends EtcContract.EtcView> void injectModel(BaseEtcPresenter<V> instance, EtcModelImpl model) {
    instance.model = model;
  }

  /**
   * <p>See {@link com.galsatec.driver.ui.etc.presenter.BaseEtcPresenter#helper}.
   */
  public static <V extends EtcContract.EtcView> void injectHelper(BaseEtcPresenter<V> instance, SHelper helper) {
    instance.helper = helper;
  }
}
