package com.galsatec.driver.ui.main.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.local.UserInfoDB;
import com.galsatec.driver.data.remote.ApiService;
import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.ui.main.model.MainModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<MainModel> repositoryProvider;

  private Provider<SHelper> sHelperProvider;

  private Provider<IntentUtils> intentUtilsProvider;

  private Provider<UserInfoDB> userInfoProvider;

  private Provider<ApiService> apiServiceProvider;

  private Provider<RxOrderDetails> orderDetailsProvider;

  public MainPresenter_Factory(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<MainModel> repositoryProvider, Provider<SHelper> sHelperProvider, Provider<IntentUtils> intentUtilsProvider, Provider<UserInfoDB> userInfoProvider, Provider<ApiService> apiServiceProvider, Provider<RxOrderDetails> orderDetailsProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.repositoryProvider = repositoryProvider;
    this.sHelperProvider = sHelperProvider;
    this.intentUtilsProvider = intentUtilsProvider;
    this.userInfoProvider = userInfoProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.orderDetailsProvider = orderDetailsProvider;
  }

  @Override
  public MainPresenter get() {
    return createInstance();
  }

  public MainPresenter createInstance() {
    return newInstance(
        contextProvider,
        activityProvider,
        repositoryProvider,
        sHelperProvider,
        intentUtilsProvider,
        userInfoProvider,
        apiServiceProvider,
        orderDetailsProvider);
  }

  public static MainPresenter newInstance(
      Provider<Context> contextProvider,
      Provider<Activity> activityProvider,
      Provider<MainModel> repositoryProvider,
      Provider<SHelper> sHelperProvider,
      Provider<IntentUtils> intentUtilsProvider,
      Provider<UserInfoDB> userInfoProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<RxOrderDetails> orderDetailsProvider) {
    MainPresenter instance = new MainPresenter();
    MainPresenter_MembersInjector.setContext(instance, contextProvider.get());
    MainPresenter_MembersInjector.setActivity(instance, activityProvider.get());
    MainPresenter_MembersInjector.setRepository(instance, repositoryProvider.get());
    MainPresenter_MembersInjector.setSHelper(instance, sHelperProvider.get());
    MainPresenter_MembersInjector.setIntentUtils(instance, intentUtilsProvider.get());
    MainPresenter_MembersInjector.setUserInfoDB(instance, userInfoProvider.get());
    MainPresenter_MembersInjector.setApiService(instance, apiServiceProvider.get());
    MainPresenter_MembersInjector.setRxOrderDetails(instance, orderDetailsProvider.get());
    return instance;
  }

  public static MainPresenter create() {
    return new MainPresenter();
  }
}
