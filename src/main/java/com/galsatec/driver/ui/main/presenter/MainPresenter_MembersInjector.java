package com.galsatec.driver.ui.main.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.local.UserInfoDB;
import com.galsatec.driver.data.remote.ApiService;
import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.ui.main.model.MainModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPresenter_MembersInjector implements MembersInjector<MainPresenter> {
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<MainModel> repositoryProvider;

  private Provider<SHelper> sHelperProvider;

  private Provider<IntentUtils> intentUtilsProvider;

  private Provider<UserInfoDB> userInfoProvider;

  private Provider<ApiService> apiServiceProvider;

  private Provider<RxOrderDetails> orderDetailsProvider;

  public MainPresenter_MembersInjector(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<MainModel> repositoryProvider, Provider<SHelper> sHelperProvider, Provider<IntentUtils> intentUtilsProvider, Provider<UserInfoDB> userInfoProvider, Provider<ApiService> apiServiceProvider, Provider<RxOrderDetails> orderDetailsProvider) {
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
  public void injectMembers(MainPresenter instance) {
    injectFields(instance);
  }

  public void injectFields(MainPresenter instance) {
    setContext(instance, contextProvider.get());
    setActivity(instance, activityProvider.get());
    setRepository(instance, repositoryProvider.get());
    setSHelper(instance, sHelperProvider.get());
    setIntentUtils(instance, intentUtilsProvider.get());
    setUserInfoDB(instance, userInfoProvider.get());
    setApiService(instance, apiServiceProvider.get());
    setRxOrderDetails(instance, orderDetailsProvider.get());
  }

  public static void setContext(MainPresenter instance, Context context) {
    instance.context = context;
  }

  public static void setActivity(MainPresenter instance, Activity activity) {
    instance.activity = activity;
  }

  public static void setRepository(MainPresenter instance, MainModel repository) {
    instance.repository = repository;
  }

  public static void setSHelper(MainPresenter instance, SHelper preferences) {
    instance.preferences = preferences;
  }

  public static void setIntentUtils(MainPresenter instance, IntentUtils intentUtils) {
    instance.intentUtils = intentUtils;
  }

  public static void setUserInfoDB(MainPresenter instance, UserInfoDB userInfo) {
    instance.userInfo = userInfo;
  }

  public static void setApiService(MainPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void setRxOrderDetails(MainPresenter instance, RxOrderDetails orderDetails) {
    instance.orderDetails = orderDetails;
  }
}
