/*
 * Builds PickupHsPresenter objects the same way as the invite factory, except that the sixth
 * provider supplies a HandshakeModel. That model is handed to
 * HandshakePresenterMembersInjector.injectHandshakeInteractor rather than to an invitation model
 * setter. Both get and createPresenter call newInstance, so each call reads all six providers and
 * yields a new presenter. createInstance skips every field step.
 */
package com.galsatec.driver.ui.handshake.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.handshake.model.HandshakeModel;
import com.galsatec.driver.ui.handshake.model.StringResourceModel;

import javax.inject.Provider;

public final class PickupHsPresenterFactory implements dagger.internal.Factory<PickupHsPresenter> {
  private Provider<Context> context;
  private Provider<Activity> activity;
  private Provider<SHelper> sHelper;
  private Provider<Resources> resources;
  private Provider<StringResourceModel> handshakeModel;
  private Provider<HandshakeModel> handshakeTool;

  public PickupHsPresenterFactory(Provider<Context> context, Provider<Activity> activity, Provider<SHelper> sHelper, Provider<Resources> resources, Provider<StringResourceModel> handshakeModel, Provider<HandshakeModel> handshakeTool) {
    this.context = context;
    this.activity = activity;
    this.sHelper = sHelper;
    this.resources = resources;
    this.handshakeModel = handshakeModel;
    this.handshakeTool = handshakeTool;
  }

  public PickupHsPresenter createPresenter() {
    return newInstance(
        context, activity, sHelper, resources, handshakeModel, handshakeTool);
  }

  public static PickupHsPresenter newInstance(
      Provider<Context> contextProvider,
      Provider<Activity> activityProvider,
      Provider<SHelper> sHelperProvider,
      Provider<Resources> resourcesProvider,
      Provider<StringResourceModel> handshakeModelProvider,
      Provider<HandshakeModel> handshakeToolProvider) {
    // Context and activity are read and passed before any field is set, so the constructor sees
    // none of the injected values.
    PickupHsPresenter result = new PickupHsPresenter(contextProvider.get(), activityProvider.get());
    QrCountdownMembersInjector.injectHelper(result, sHelperProvider.get());
    QrCountdownMembersInjector.injectResources(result, resourcesProvider.get());
    QrCountdownMembersInjector.injectHandshakeResources(result, handshakeModelProvider.get());
    // The handshake model is set last, after the three values shared with the other handshake
    // presenters.
    HandshakePresenterMembersInjector.injectHandshakeInteractor(result, handshakeToolProvider.get());
    return result;
  }

  /**
   * Returns a presenter with no helper, resources, string model or handshake model set by this
   * call; the caller has to set them.
   */
  public static PickupHsPresenter createInstance(Context context, Activity activity) {
    return new PickupHsPresenter(context, activity);
  }

  @Override
  public PickupHsPresenter get(){
    return newInstance(context, activity, sHelper, resources, handshakeModel, handshakeTool);
  }
}
