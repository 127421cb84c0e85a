/*
 * Dagger factory for IntentUtils: each get() asks the activity provider for an Activity and builds
 * a fresh IntentUtils from it, so nothing is cached between calls. create wraps a provider, while
 * provideInstance and newIntentUtils construct directly.
 */
package com.galsatec.comm.tools;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntentUtils_Factory implements Factory<IntentUtils> {

    private final Provider<Activity> activityProvider;

    public IntentUtils_Factory(Provider<Activity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public IntentUtils get() {
        return provideInstance(activityProvider);
    }

    public static IntentUtils provideInstance(

            Provider<Activity> activityProvider) {
        return new IntentUtils(activityProvider.get());
    }

    public static IntentUtils_Factory create(
            Provider<Activity> activityProvider) {
        return new IntentUtils_Factory(activityProvider);
    }

    public static IntentUtils newIntentUtils(
            Activity activity) {
        return new IntentUtils(activity);
    }
}
