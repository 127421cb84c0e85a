/*
 * Fills the three injected fields of an IUserInfoPresenter for Dagger. injectMembers asks each
 * provider for a value and assigns the context, activity and intent helper in that order. Each
 * static inject method sets one field from a value already in hand. Injection has to happen before
 * init, since init reads intentUtils.
 */
package com.galsatec.comm.ui.user.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.comm.ui.user.contract.IUserInfoContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IUserInfoPresenter_MembersInjector<V extends IUserInfoContract.View> implements MembersInjector<IUserInfoPresenter<V>> {
  private final Provider<Context> mContextProvider;

  private final Provider<Activity> mActivityProvider;

  private final Provider<IntentUtils> intentUtilsProvider;

  public IUserInfoPresenter_MembersInjector(
      Provider<Context> mContextProvider,
      Provider<Activity> mActivityProvider,
      Provider<IntentUtils> intentUtilsProvider) {
    this.mContextProvider = mContextProvider;
    this.mActivityProvider = mActivityProvider;
    this.intentUtilsProvider = intentUtilsProvider;
  }

  public static <V extends IUserInfoContract.View> MembersInjector<IUserInfoPresenter<V>> create(
      Provider<Context> mContextProvider,
      Provider<Activity> mActivityProvider,
      Provider<IntentUtils> intentUtilsProvider) {
    return new IUserInfoPresenter_MembersInjector<V>(
        mContextProvider, mActivityProvider, intentUtilsProvider);
  }

  /**
   * get is called on every provider for each injection, so a provider that yields new objects
   * gives each presenter its own.
   */
  @Override
  public void injectMembers(IUserInfoPresenter<V> instance) {
    injectMContext(instance, mContextProvider.get());
    injectMActivity(instance, mActivityProvider.get());
    injectIntentUtils(instance, intentUtilsProvider.get());
  }

  public static <V extends IUserInfoContract.View> void injectMContext(IUserInfoPresenter<V> instance, Context mContext) {
    instance.mContext = mContext;
  }

  public static <V extends IUserInfoContract.View> void injectMActivity(IUserInfoPresenter<V> instance, Activity mActivity) {
    instance.mActivity = mActivity;
  }

  /**
   * Assigns the field directly, which works because the field is protected and this class shares
   * its package.
   */
  public static <V extends IUserInfoContract.View> void injectIntentUtils(IUserInfoPresenter<V> instance,
      IntentUtils intentUtils) {
    instance.intentUtils = intentUtils;
  }
}
