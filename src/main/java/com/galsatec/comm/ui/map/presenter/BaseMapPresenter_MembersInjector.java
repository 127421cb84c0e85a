/*
 * Fills the injected fields of an existing BaseMapPresenter. injectMembers takes one value from
 * each of the four providers and assigns it through the static inject methods. These write the
 * protected and package-private fields directly, because this class shares the presenter's
 * package. BaseMapPresenter_Factory calls the same static methods right after constructing a
 * presenter.
 */
package com.galsatec.comm.ui.map.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.comm.ui.map.contract.IBaseMapContract;
import com.galsatec.comm.ui.map.model.BaseMapModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseMapPresenter_MembersInjector<V extends IBaseMapContract.View>
    implements MembersInjector<BaseMapPresenter<V>> {
  private final Provider<Context> mContextProvider;

  private final Provider<Activity> mActivityProvider;

  private final Provider<IntentUtils> intentUtilsProvider;

  private final Provider<BaseMapModel> mModelProvider;

  public BaseMapPresenter_MembersInjector(
      Provider<Context> mContextProvider,
      Provider<Activity> mActivityProvider,
      Provider<IntentUtils> intentUtilsProvider,
      Provider<BaseMapModel> mModelProvider) {
    this.mContextProvider = mContextProvider;
    this.mActivityProvider = mActivityProvider;
    this.intentUtilsProvider = intentUtilsProvider;
    this.mModelProvider = mModelProvider;
  }

  public static <V extends IBaseMapContract.View> MembersInjector<BaseMapPresenter<V>> create(
      Provider<Context> mContextProvider,
      Provider<Activity> mActivityProvider,
      Provider<IntentUtils> intentUtilsProvider,
      Provider<BaseMapModel> mModelProvider) {
    return new BaseMapPresenter_MembersInjector<V>(
        mContextProvider, mActivityProvider, intentUtilsProvider, mModelProvider);
  }

  @Override
  public void injectMembers(BaseMapPresenter<V> instance) {
    // Each call fetches values from the providers again and overwrites any fields already
    // injected. No assignment depends on another, so their order does not matter.
    injectMContext(instance, mContextProvider.get());
    injectMActivity(instance, mActivityProvider.get());
    injectIntentUtils(instance, intentUtilsProvider.get());
    injectMModel(instance, mModelProvider.get());
  }

  public static <V extends IBaseMapContract.View> void injectMContext(
      BaseMapPresenter<V> instance, Context mContext) {
    instance.mContext = mContext;
  }

  public static <V extends IBaseMapContract.View> void injectMActivity(
      BaseMapPresenter<V> instance, Activity mActivity) {
    instance.mActivity = mActivity;
  }

  public static <V extends IBaseMapContract.View> void injectIntentUtils(
      BaseMapPresenter<V> instance, IntentUtils intentUtils) {
    instance.intentUtils = intentUtils;
  }

  public static <V extends IBaseMapContract.View> void injectMModel(
      BaseMapPresenter<V> instance, BaseMapModel mModel) {
    // mModel has package-private access, so only code in this package can set it this way.
    instance.mModel = mModel;
  }
}
