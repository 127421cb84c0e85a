/*
 * Dagger members injector that sets the presenter's protected mContext and mActivity fields.
 * injectMembers takes one value from each provider per call and assigns the Context first, then
 * the Activity. The static helpers let generated components assign either field directly, which
 * works because they share the presenter's package.
 */
package com.galsatec.comm.ui.uploadpic.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.ui.uploadpic.contract.IPicCommentContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IPicCommentPresenter_MembersInjector<V extends IPicCommentContract.View>
    implements MembersInjector<IPicCommentPresenter<V>> {
  private final Provider<Context> mContextProvider;

  private final Provider<Activity> mActivityProvider;

  public IPicCommentPresenter_MembersInjector(Provider<Context> mContextProvider, Provider<Activity> mActivityProvider) {
    this.mContextProvider = mContextProvider;
    this.mActivityProvider = mActivityProvider;
  }

  public static <V extends IPicCommentContract.View> MembersInjector<IPicCommentPresenter<V>> create(
      Provider<Context> mContextProvider, Provider<Activity> mActivityProvider) {
    return new IPicCommentPresenter_MembersInjector<V>(mContextProvider, mActivityProvider);
  }

  @Override
  public void injectMembers(IPicCommentPresenter<V> instance) {
    // Both fields must be set before the presenter's init runs, because init builds IntentUtils
    // from mActivity.
    injectMContext(instance, mContextProvider.get());
    injectMActivity(instance, mActivityProvider.get());
  }

  public static <V extends IPicCommentContract.View> void injectMContext(IPicCommentPresenter<V> instance, Context mContext) {
    instance.mContext = mContext;
  }

  public static <V extends IPicCommentContract.View> void injectMActivity(IPicCommentPresenter<V> instance, Activity mActivity) {
    instance.mActivity = mActivity;
  }
}
