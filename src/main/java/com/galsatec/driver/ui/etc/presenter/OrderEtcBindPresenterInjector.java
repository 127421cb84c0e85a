/*
 * Fills the dependency slots of an OrderEtcBindPresenter that already exists, for Dagger's members
 * injection. injectMembers calls injectFields, which asks each stored provider for a value and
 * passes it on. The context, activity, EtcModelImpl and SHelper go through
 * BaseEtcPresenter_MembersInjector. The EtcDeviceModelImpl and IntentUtils go through this class's
 * own static setters, which OrderEtcBindPresenterFactory also calls.
 */
package com.galsatec.driver.ui.etc.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.etc.model.EtcDeviceModelImpl;
import com.galsatec.driver.ui.etc.model.EtcModelImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderEtcBindPresenterInjector implements MembersInjector<OrderEtcBindPresenter> {
    private Provider<Context> contextProvider;
    private Provider<Activity> activityProvider;
    private Provider<EtcModelImpl> apiProvider;
    private Provider<SHelper> sHelperProvider;
    private Provider<EtcDeviceModelImpl> dataManagerProvider;
    private Provider<IntentUtils> intentUtilsProvider;

    /**
     * Keeps the providers for later. Nothing is resolved until injectFields runs, and each run
     * resolves all six again.
     */
    public OrderEtcBindPresenterInjector(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<EtcModelImpl> apiProvider, Provider<SHelper> sHelperProvider, Provider<EtcDeviceModelImpl> dataManagerProvider, Provider<IntentUtils> intentUtilsProvider) {
        this.contextProvider = contextProvider;
        this.activityProvider = activityProvider;
        this.apiProvider = apiProvider;
        this.sHelperProvider = sHelperProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.intentUtilsProvider = intentUtilsProvider;
    }

    @Override
    public void injectMembers(OrderEtcBindPresenter instance) {
        injectFields(instance);
    }

    /**
     * Overwrites whatever the instance held before, so a second call leaves the second round of
     * provider results in place.
     */
    public void injectFields(OrderEtcBindPresenter instance) {
        BaseEtcPresenter_MembersInjector.injectContext(instance, contextProvider.get());
        BaseEtcPresenter_MembersInjector.injectActivity(instance, activityProvider.get());
        BaseEtcPresenter_MembersInjector.injectModel(instance, apiProvider.get());
        BaseEtcPresenter_MembersInjector.injectHelper(instance, sHelperProvider.get());
        injectDataManager(instance, dataManagerProvider.get());
        injectIntentUtils(instance, intentUtilsProvider.get());
    }

    /**
     * Assigns the presenter's dataManager field directly with no null check, replacing any earlier
     * value.
     */
    public static void injectDataManager(
            OrderEtcBindPresenter instance, EtcDeviceModelImpl dataManager) {
        instance.dataManager = dataManager;
    }

    /**
     * Like injectDataManager, this sets intentUtils as given, and a null argument is stored as
     * null.
     */
    public static void injectIntentUtils(
            OrderEtcBindPresenter instance, IntentUtils intentUtils) {
        instance.intentUtils = intentUtils;
    }
}
