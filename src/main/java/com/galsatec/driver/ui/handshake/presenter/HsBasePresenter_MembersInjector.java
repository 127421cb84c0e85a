/*
 * Sets the four field dependencies of an existing InviteTruckPresenter from stored providers,
 * reading each provider once per injectMembers call. Three values go through the
 * QrCountdownMembersInjector static methods, and setHandshakeTool writes the invitation model
 * directly; HsBasePresenterFactory calls the same setter.
 */
package com.galsatec.driver.ui.handshake.presenter;

import android.content.res.Resources;

import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.handshake.model.InvitationModel;
import com.galsatec.driver.ui.handshake.model.StringResourceModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HsBasePresenter_MembersInjector
    implements MembersInjector<InviteTruckPresenter> {
  private Provider<SHelper> sHelper;
  private Provider<Resources> resources;
  private Provider<StringResourceModel> handshakeModel;
  private Provider<InvitationModel> handshakeTool;

  public HsBasePresenter_MembersInjector(Provider<SHelper> sHelper, Provider<Resources> resources, Provider<StringResourceModel> handshakeModel, Provider<InvitationModel> handshakeTool) {
    this.sHelper = sHelper;
    this.resources = resources;
    this.handshakeModel = handshakeModel;
    this.handshakeTool = handshakeTool;
  }

  @Override
  public void injectMembers(InviteTruckPresenter instance) {
    injectFields(instance);
  }

  /**
   * Order matches the factory: helper, resources, string resource model, then invitation model.
   * Calling this again reads the providers again and replaces the invitation model set before.
   */
  public void injectFields(InviteTruckPresenter instance) {
    QrCountdownMembersInjector.injectHelper(instance, sHelper.get());
    QrCountdownMembersInjector.injectResources(instance, resources.get());
    QrCountdownMembersInjector.injectHandshakeResources(instance, handshakeModel.get());

    setHandshakeTool(instance, handshakeTool.get());
  }

  /**
   * Static, so the factory can set the field without an injector instance; the argument is stored
   * as given, null included.
   */
  public static void setHandshakeTool(
      InviteTruckPresenter instance, InvitationModel handshakeTool) {
    instance.invitationModel = handshakeTool;
  }
}
