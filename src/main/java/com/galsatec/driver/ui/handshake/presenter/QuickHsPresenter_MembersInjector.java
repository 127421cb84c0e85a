/*
 * Sets the five field dependencies of an existing QuickHsPresenter from stored providers. The
 * helper, resources and string resource model go through QrCountdownMembersInjector. This class's
 * own static setters write the truck model and API service straight into the presenter's
 * truckRepository and apiService fields. QuickHsPresenterFactory reuses those setters.
 */
package com.galsatec.driver.ui.handshake.presenter;

import android.content.res.Resources;

import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.remote.ApiService;
import com.galsatec.driver.ui.handshake.model.StringResourceModel;
import com.galsatec.driver.ui.handshake.model.TruckModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuickHsPresenter_MembersInjector implements MembersInjector<QuickHsPresenter> {
  private Provider<SHelper> sHelper;
  private Provider<Resources> resources;
  private Provider<StringResourceModel> handshakeModel;
  private Provider<TruckModel> truckRepository;
  private Provider<ApiService> apiService;

  public QuickHsPresenter_MembersInjector(Provider<SHelper> sHelper, Provider<Resources> resources, Provider<StringResourceModel> handshakeModel, Provider<TruckModel> truckRepository, Provider<ApiService> apiService) {
    this.sHelper = sHelper;
    this.resources = resources;
    this.handshakeModel = handshakeModel;
    this.truckRepository = truckRepository;
    this.apiService = apiService;
  }

  @Override
  public void injectMembers(QuickHsPresenter instance) {
    injectFields(instance);
  }

  /**
   * Each call reads all five providers again, so injecting the same presenter twice replaces the
   * truck model and API service with whatever the providers return the second time.
   */
  public void injectFields(QuickHsPresenter instance) {
    QrCountdownMembersInjector.injectHelper(instance, sHelper.get());
    QrCountdownMembersInjector.injectResources(instance, resources.get());
    QrCountdownMembersInjector.injectHandshakeResources(instance, handshakeModel.get());

    setTruckRepository(instance, truckRepository.get());
    setApiService(instance, apiService.get());
  }

  /**
   * Static setters need no injector instance and store the argument unchanged, null included.
   */
  public static void setTruckRepository(
      QuickHsPresenter instance, TruckModel truckRepository) {
    instance.truckRepository = truckRepository;
  }

  public static void setApiService(QuickHsPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }
}
