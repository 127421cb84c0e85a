/*
 * Gives a GuideActivity an SHelper. injectMembers fetches one from the provider and passes it to
 * injectPresenter, which stores it in the activity's helper field.
 */
package com.galsatec.driver.ui.guide;

import com.galsatec.driver.data.local.SHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuideActivityMembersInjector implements MembersInjector<GuideActivity> {
  private Provider<SHelper> helperProvider;

  public GuideActivityMembersInjector(Provider<SHelper> helperProvider) {
    this.helperProvider = helperProvider;
  }

  @Override
  public void injectMembers(GuideActivity instance) {
    injectPresenter(instance, helperProvider.get());
  }

  /**
   * Writes the helper field even though the method is named for a presenter.
   */
  public static void injectPresenter(GuideActivity instance, SHelper helper) {
    instance.helper = helper;
  }
}
