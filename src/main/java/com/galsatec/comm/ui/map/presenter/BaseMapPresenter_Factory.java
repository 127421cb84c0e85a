/*
 * Creates BaseMapPresenter instances for Dagger. get builds the presenter with its no-argument
 * constructor and then fills its injected fields from the four providers through
 * BaseMapPresenter_MembersInjector. Each get call makes a new presenter and asks every provider
 * again. newBaseMapPresenter returns a presenter with no fields injected, so its intentUtils and
 * mModel stay null until they are set another way.
 */
package com.galsatec.comm.ui.map.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.comm.ui.map.contract.IBaseMapContract;
import com.galsatec.comm.ui.map.model.BaseMapModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseMapPresenter_Factory<V extends IBaseMapContract.View>
    implements Factory<BaseMapPresenter<V>> {
  private final Provider<Context> mContextProvider;

  private final Provider<Activity> mActivityProvider;

  private final Provider<IntentUtils> intentUtilsProvider;

  private final Provider<BaseMapModel> mModelProvider;

  public BaseMapPresenter_Factory(
      Provider<Context> mContextProvider,
      Provider<Activity> mActivityProvider,
      Provider<IntentUtils> intentUtilsProvider,
      Provider<BaseMapModel> mModelProvider) {
    this.mContextProvider = mContextProvider;
    this.mActivityProvider = mActivityProvider;
    this.intentUtilsProvider = intentUtilsProvider;
    this.mModelProvider = mModelProvider;
  }

  @Override
  public BaseMapPresenter<V> get() {
    return provideInstance(mContextProvider, mActivityProvider, intentUtilsProvider, mModelProvider);
  }

  public static <V extends IBaseMapContract.View> BaseMapPresenter<V> provideInstance(
      Provider<Context> mContextProvider,
      Provider<Activity> mActivityProvider,
      Provider<IntentUtils> intentUtilsProvider,
      Provider<BaseMapModel> mModelProvider) {
    // The fields are set only after construction, so the constructor cannot use them. init and the
    // draw methods run later and can.
    BaseMapPresenter<V> instance = new BaseMapPresenter<>();
    BaseMapPresenter_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseMapPresenter_MembersInjector.injectMActivity(instance, mActivityProvider.get());
    BaseMapPresenter_MembersInjector.injectIntentUtils(instance, intentUtilsProvider.get());
    BaseMapPresenter_MembersInjector.injectMModel(instance, mModelProvider.get());
    return instance;
  }

  public static <V extends IBaseMapContract.View> BaseMapPresenter_Factory<V> create(
      Provider<Context> mContextProvider,
      Provider<Activity> mActivityProvider,
      Provider<IntentUtils> intentUtilsProvider,
      Provider<BaseMapModel> mModelProvider) {
    return new BaseMapPresenter_Factory<>(mContextProvider, mActivityProvider, intentUtilsProvider, mModelProvider);
  }

  /**
   * Skips member injection, unlike provideInstance; the caller must inject the fields before init
   * or getMenuItem reads them.
   */
  public static <V extends IBaseMapContract.View> BaseMapPresenter<V> newBaseMapPresenter() {
    return new BaseMapPresenter<>();
  }
}
