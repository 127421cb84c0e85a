/*
 * Builds TruckInfoPresenter instances for Dagger and fills their five injected fields from
 * providers. get delegates to createPresenter, which calls createInstance. Each call makes a new
 * presenter and asks each provider once, in the order context, activity, truck model, storage,
 * intent utilities. The setters come from TruckInfoPresenter_MembersInjector, which writes the
 * package-private fields directly.
 */
package com.galsatec.driver.ui.truck.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.truck.model.TruckManageModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TruckInfoPresenter_Factory implements Factory<TruckInfoPresenter> {
    private Provider<Context> contextProvider;
    private Provider<Activity> activityProvider;
    private Provider<TruckManageModel> truckApiProvider;
    private Provider<SHelper> storageProvider;
    private Provider<IntentUtils> intentUtilsProvider;

    public TruckInfoPresenter_Factory(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<TruckManageModel> truckApiProvider, Provider<SHelper> storageProvider, Provider<IntentUtils> intentUtilsProvider) {
        this.contextProvider = contextProvider;
        this.activityProvider = activityProvider;
        this.truckApiProvider = truckApiProvider;
        this.storageProvider = storageProvider;
        this.intentUtilsProvider = intentUtilsProvider;
    }

    @Override
    public TruckInfoPresenter get() {
        return createPresenter();
    }

    public TruckInfoPresenter createPresenter() {

        return createInstance(contextProvider, activityProvider, truckApiProvider,
                storageProvider, intentUtilsProvider);
    }

    /**
     * Static, so a presenter can be assembled from providers without a factory instance.
     */
    public static TruckInfoPresenter createInstance(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<TruckManageModel> truckApiProvider, Provider<SHelper> storageProvider, Provider<IntentUtils> intentUtilsProvider) {
        TruckInfoPresenter instance = new TruckInfoPresenter();
        TruckInfoPresenter_MembersInjector.setContext(instance, contextProvider.get());
        TruckInfoPresenter_MembersInjector.setActivity(instance, activityProvider.get());
        TruckInfoPresenter_MembersInjector.setTruckApi(instance, truckApiProvider.get());
        TruckInfoPresenter_MembersInjector.setStorage(instance, storageProvider.get());
        TruckInfoPresenter_MembersInjector.setIntentUtils(instance, intentUtilsProvider.get());
        return instance;
    }


    /**
     * Returns a presenter with no fields set; it must be injected before init, since init reads
     * intentUtils and context.
     */
    public static TruckInfoPresenter create() {
        return new TruckInfoPresenter();
    }
}
