/*
 * Sets a DialogActivity's helper field to an SHelper for Dagger: injectMembers casts the object,
 * inject takes a value from the provider, and the static injectHelper does the assignment.
 */
package com.galsatec.driver.ui;

import com.galsatec.driver.data.local.SHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DialogActivityMembersInjector implements MembersInjector {
    private Provider<SHelper> sHelperProvider;

    public DialogActivityMembersInjector(Provider<SHelper> sHelperProvider) {
        this.sHelperProvider = sHelperProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        // Any instance that is not a DialogActivity throws ClassCastException here.
        inject((DialogActivity) instance);
    }

    public void inject(DialogActivity instance) {
        // The provider is asked again on every injection.
        injectHelper(instance, sHelperProvider.get());
    }

    public static void injectHelper(DialogActivity instance, SHelper sHelper) {
        instance.helper = sHelper;
    }

}
