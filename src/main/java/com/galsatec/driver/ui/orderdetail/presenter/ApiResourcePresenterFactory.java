/*
 * Builds an OrderDetailPresenter for Dagger's Factory contract. get() passes the six stored
 * providers to the static create method. That method builds the presenter from the context and
 * fragment, then takes one value from each of the other four providers and writes it through the
 * static setters of ApiResourcePresenterMembersInjector. The constructor therefore runs before any
 * of the four fields is set.
 */
package com.galsatec.driver.ui.orderdetail.presenter;

import android.content.Context;
import android.content.res.Resources;

import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.remote.ApiService;
import com.galsatec.driver.ui.orderdetail.model.MilestoneInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final  class ApiResourcePresenterFactory implements Factory<OrderDetailPresenter> {
  /**
   * Only the context and fragment providers feed the constructor; the other four providers go to
   * field setters after construction.
   */
  private Provider<Context> contextProvider;
  private Provider<androidx.fragment.app.Fragment> activityProvider;
  private Provider<MilestoneInteractor> modelProvider;
  private Provider<SHelper> helperProvider;
  private Provider<Resources> resourcesProvider;
  private Provider<ApiService> apiServiceProvider;

  public ApiResourcePresenterFactory(Provider<Context> contextProvider, Provider<androidx.fragment.app.Fragment> activityProvider, Provider<MilestoneInteractor> modelProvider, Provider<SHelper> helperProvider, Provider<Resources> resourcesProvider, Provider<ApiService> apiServiceProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.modelProvider = modelProvider;
    this.helperProvider = helperProvider;
    this.resourcesProvider = resourcesProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public OrderDetailPresenter get() {
    // Each call to get() builds a new presenter and calls get() on every provider again; whether
    // the dependencies are shared depends on how those providers behave.
    return create(contextProvider, activityProvider, modelProvider, helperProvider, resourcesProvider, apiServiceProvider);
  }

  public static OrderDetailPresenter create(
      Provider<Context> contextProvider,
      Provider<androidx.fragment.app.Fragment> activityProvider,
      Provider<MilestoneInteractor> modelProvider,
      Provider<SHelper> helperProvider,
      Provider<Resources> resourcesProvider,
      Provider<ApiService> apiServiceProvider) {
    // Context and fragment are the only constructor arguments, so the presenter's constructor
    // cannot use the model, helper, resources or API service.
    OrderDetailPresenter instance = new OrderDetailPresenter(contextProvider.get(), activityProvider.get());
    ApiResourcePresenterMembersInjector.setModel(instance, modelProvider.get());
    ApiResourcePresenterMembersInjector.setHelper(instance, helperProvider.get());
    ApiResourcePresenterMembersInjector.setResources(instance, resourcesProvider.get());
    ApiResourcePresenterMembersInjector.setApiService(instance, apiServiceProvider.get());
    return instance;
  }

  /**
   * Builds the presenter from constructor arguments only and sets none of the four fields, so a
   * caller must inject them afterwards, for example with ApiResourcePresenterMembersInjector.
   */
  public static OrderDetailPresenter create(Context context, androidx.fragment.app.Fragment activity) {
    return new OrderDetailPresenter(context, activity);
  }
}
