/*
 * Writes the four injectable fields of an OrderDetailPresenter that already exists. injectMembers
 * hands off to injectFields, which takes one value from each stored provider in a fixed order:
 * model, helper, resources, then API service. Each value goes to a static setter, and
 * ApiResourcePresenterFactory.create calls the same setters directly.
 */
package com.galsatec.driver.ui.orderdetail.presenter;

import android.content.res.Resources;

import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.remote.ApiService;
import com.galsatec.driver.ui.orderdetail.model.MilestoneInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final  class ApiResourcePresenterMembersInjector implements MembersInjector<OrderDetailPresenter> {
  private Provider<MilestoneInteractor> model;
  private Provider<SHelper> helper;
  private Provider<Resources> resources;
  private Provider<ApiService> apiService;

  public ApiResourcePresenterMembersInjector(Provider<MilestoneInteractor> model, Provider<SHelper> helper, Provider<Resources> resources, Provider<ApiService> apiService) {
    this.model = model;
    this.helper = helper;
    this.resources = resources;
    this.apiService = apiService;
  }

  @Override
  public void injectMembers(OrderDetailPresenter instance) {
    injectFields(instance);
  }

  /**
   * The setters do not check for null, so a provider that returns null leaves that field null.
   */
  public void injectFields(OrderDetailPresenter instance) {
    setModel(instance, model.get());
    setHelper(instance, helper.get());
    setResources(instance, resources.get());
    setApiService(instance, apiService.get());
  }

  /**
   * The setter names do not match the field names: model is written to detailContext, helper to
   * localStore and resources to appResources.
   */
  public static void setModel(OrderDetailPresenter instance, MilestoneInteractor model) {
    instance.detailContext = model;
  }

  public static void setHelper(OrderDetailPresenter instance, SHelper helper) {
    instance.localStore = helper;
  }

  public static void setResources(OrderDetailPresenter instance, Resources resources) {
    instance.appResources = resources;
  }

  public static void setApiService(OrderDetailPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }
}
