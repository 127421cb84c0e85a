/*
 * Builds QuickHsPresenter objects from seven providers. Context and activity go to the
 * constructor, three shared values go through QrCountdownMembersInjector, and the truck model and
 * API service go through the static setters of QuickHsPresenter_MembersInjector. get and
 * createPresenter both call newInstance, which reads each provider once per call and returns a new
 * presenter. createInstance returns one built from the constructor arguments alone, with none of
 * those fields set.
 */
package com.galsatec.driver.ui.handshake.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.remote.ApiService;
import com.galsatec.driver.ui.handshake.model.StringResourceModel;
import com.galsatec.driver.ui.handshake.model.TruckModel;

import javax.inject.Provider;

public final class QuickHsPresenterFactory implements dagger.internal.Factory<QuickHsPresenter> {
  private Provider<Context> context;
  private Provider<Activity> activity;
  private Provider<SHelper> sHelper;
  private Provider<Resources> resources;
  private Provider<StringResourceModel> handshakeModel;
  /**
   * The truck model and API service providers are the two this factory holds beyond the set shared
   * with the other handshake factories.
   */
  private Provider<TruckModel> truckRepository;
  private Provider<ApiService> apiService;

  public QuickHsPresenterFactory(Provider<Context> context, Provider<Activity> activity, Provider<SHelper> sHelper, Provider<Resources> resources, Provider<StringResourceModel> handshakeModel, Provider<TruckModel> truckRepository, Provider<ApiService> apiService) {
    this.context = context;
    this.activity = activity;
    this.sHelper = sHelper;
    this.resources = resources;
    this.handshakeModel = handshakeModel;
    this.truckRepository = truckRepository;
    this.apiService = apiService;
  }

  public QuickHsPresenter createPresenter() {
    return newInstance(
        context, activity, sHelper, resources, handshakeModel, truckRepository, apiService);
  }

  public static QuickHsPresenter newInstance(
      Provider<Context> contextProvider,
      Provider<Activity> activityProvider,
      Provider<SHelper> sHelperProvider,
      Provider<Resources> resourcesProvider,
      Provider<StringResourceModel> handshakeModelProvider,
      Provider<TruckModel> truckRepositoryProvider,
      Provider<ApiService> apiServiceProvider) {
    // Providers are read in this order: context, activity, helper, resources, string resource
    // model, truck model, API service. The constructor therefore sees none of the later five.
    QuickHsPresenter result =
        new QuickHsPresenter(contextProvider.get(), activityProvider.get());
    QrCountdownMembersInjector.injectHelper(result, sHelperProvider.get());
    QrCountdownMembersInjector.injectResources(result, resourcesProvider.get());
    QrCountdownMembersInjector.injectHandshakeResources(result, handshakeModelProvider.get());
    QuickHsPresenter_MembersInjector.setTruckRepository(
        result, truckRepositoryProvider.get());
    QuickHsPresenter_MembersInjector.setApiService(result, apiServiceProvider.get());
    return result;
  }

  /**
   * The caller has to set the helper, resources, string model, truck model and API service itself,
   * for instance through QuickHsPresenter_MembersInjector.injectMembers.
   */
  public static QuickHsPresenter createInstance(Context context, Activity activity) {
    return new QuickHsPresenter(context, activity);
  }

  @Override
  public QuickHsPresenter get(){
    return newInstance(context, activity, sHelper, resources, handshakeModel, truckRepository, apiService);
  }
}
