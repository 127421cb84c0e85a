/*
 * Dagger members injector that fills a BaseTimeLinePresenter's mContext, mFragment and mModel
 * fields from three providers. injectMembers takes one value from each provider and assigns it
 * through the static inject helpers, in the order context, fragment, model. Each static helper can
 * also be called on its own to set a single field. The fields are assigned directly, so they must
 * stay visible to this package.
 */
package com.galsatec.comm.ui.orderdetail.presenter;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.galsatec.comm.ui.orderdetail.contract.IBaseTimeLineContract;
import com.galsatec.comm.ui.orderdetail.model.BaseTimeLineModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseTimeLinePresenter_MembersInjector<V extends IBaseTimeLineContract.View> implements MembersInjector<BaseTimeLinePresenter<V>> {
  private final Provider<Context> mContextProvider;

  private final Provider<Fragment> mFragmentProvider;

  private final Provider<BaseTimeLineModel> mModelProvider;

  public BaseTimeLinePresenter_MembersInjector(Provider<Context> mContextProvider, Provider<Fragment> mFragmentProvider, Provider<BaseTimeLineModel> mModelProvider) {
    this.mContextProvider = mContextProvider;
    this.mFragmentProvider = mFragmentProvider;
    this.mModelProvider = mModelProvider;
  }

  /**
   * V only carries the presenter's view type through, so the returned injector matches the
   * presenter it is applied to.
   */
  public static <V extends IBaseTimeLineContract.View> MembersInjector<BaseTimeLinePresenter<V>> create(Provider<Context> mContextProvider, Provider<Fragment> mFragmentProvider, Provider<BaseTimeLineModel> mModelProvider) {
    return new BaseTimeLinePresenter_MembersInjector<V>(mContextProvider, mFragmentProvider, mModelProvider);
  }

  @Override
  public void injectMembers(BaseTimeLinePresenter<V> instance) {
    // Each provider's get() runs once per injectMembers call, so each presenter receives whatever
    // instance its provider hands out at that moment.
    injectMContext(instance, mContextProvider.get());
    injectMFragment(instance, mFragmentProvider.get());
    injectMModel(instance, mModelProvider.get());
  }

  public static <V extends IBaseTimeLineContract.View> void injectMContext(BaseTimeLinePresenter<V> instance, Context mContext) {
    instance.mContext = mContext;
  }

  public static <V extends IBaseTimeLineContract.View> void injectMFragment(BaseTimeLinePresenter<V> instance, Fragment mFragment) {
    instance.mFragment = mFragment;
  }

  public static <V extends IBaseTimeLineContract.View> void injectMModel(BaseTimeLinePresenter<V> instance, BaseTimeLineModel mModel) {
    instance.mModel = mModel;
  }
}
