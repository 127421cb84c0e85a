/*
 * Builds InviteTruckPresenter objects from six providers. The context and activity go to the
 * constructor, and the helper, resources, string resource model and invitation model are set
 * afterwards through static injector methods. get and createPresenter both delegate to
 * newInstance, so each call reads every provider once and returns a new presenter. createInstance
 * sets none of those four fields.
 */
package com.galsatec.driver.ui.handshake.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.handshake.model.InvitationModel;
import com.galsatec.driver.ui.handshake.model.StringResourceModel;

import javax.inject.Provider;

public final class HsBasePresenterFactory implements dagger.internal.Factory<InviteTruckPresenter> {
  private Provider<Context> context;
  private Provider<Activity> activity;
  private Provider<SHelper> sHelper;
  private Provider<Resources> resources;
  private Provider<StringResourceModel> handshakeModel;
  private Provider<InvitationModel> handshakeTool;

  public HsBasePresenterFactory(Provider<Context> context, Provider<Activity> activity, Provider<SHelper> sHelper, Provider<Resources> resources, Provider<StringResourceModel> handshakeModel, Provider<InvitationModel> handshakeTool) {
    this.context = context;
    this.activity = activity;
    this.sHelper = sHelper;
    this.resources = resources;
    this.handshakeModel = handshakeModel;
    this.handshakeTool = handshakeTool;
  }

  public InviteTruckPresenter createPresenter() {
    return newInstance(context, activity, sHelper, resources, handshakeModel, handshakeTool);
  }

  public static InviteTruckPresenter newInstance(
      Provider<Context> contextProvider,
      Provider<Activity> activityProvider,
      Provider<SHelper> sHelperProvider,
      Provider<Resources> resourcesProvider,
      Provider<StringResourceModel> handshakeModelProvider,
      Provider<InvitationModel> handshakeToolProvider) {
    // Construction comes first because the setters below need an existing object, so the
    // constructor cannot rely on any of the injected fields.
    InviteTruckPresenter result =
        new InviteTruckPresenter(contextProvider.get(), activityProvider.get());
    QrCountdownMembersInjector.injectHelper(result, sHelperProvider.get());
    QrCountdownMembersInjector.injectResources(result, resourcesProvider.get());
    QrCountdownMembersInjector.injectHandshakeResources(result, handshakeModelProvider.get());
    // The invitation model goes through the other injector class, which writes it straight into
    // the invitationModel field.
    HsBasePresenter_MembersInjector.setHandshakeTool(result, handshakeToolProvider.get());
    return result;
  }

  /**
   * Returns a presenter with its helper, resources, string model and invitation model unset; the
   * caller has to set them, for example through HsBasePresenter_MembersInjector.injectMembers.
   */
  public static InviteTruckPresenter createInstance(Context context, Activity activity) {
    return new InviteTruckPresenter(context, activity);
  }

  @Override
  public InviteTruckPresenter get(){
    return newInstance(context, activity, sHelper, resources, handshakeModel, handshakeTool);
  }
}
