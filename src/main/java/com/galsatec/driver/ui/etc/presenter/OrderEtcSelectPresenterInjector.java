/*
 * Injects dependencies into an existing OrderEtcSelectPresenter for Dagger's members injection.
 * injectMembers calls injectFields, which resolves each of the six stored providers once. The four
 * base values go through BaseEtcPresenter_MembersInjector. The EtcOrderModelImpl and IntentUtils
 * go through the static setters below, which OrderEtcSelectPresenterFactory also uses when it
 * builds a presenter.
 */
package com.galsatec.driver.ui.etc.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.etc.model.EtcModelImpl;
import com.galsatec.driver.ui.etc.model.EtcOrderModelImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderEtcSelectPresenterInjector
        implements MembersInjector<OrderEtcSelectPresenter> {
    private Provider<Context> contextProvider;
    private Provider<Activity> activityProvider;
    private Provider<EtcModelImpl> apiProvider;
    private Provider<SHelper> sHelperProvider;
    private Provider<EtcOrderModelImpl> dataManagerProvider;
    private Provider<IntentUtils> intentUtilsProvider;

    /**
     * Holds the providers until injectFields runs. Each run resolves all of them again, rather
     * than caching the values.
     */
    public OrderEtcSelectPresenterInjector(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<EtcModelImpl> apiProvider, Provider<SHelper> sHelperProvider, Provider<EtcOrderModelImpl> dataManagerProvider, Provider<IntentUtils> intentUtilsProvider) {
        this.contextProvider = contextProvider;
        this.activityProvider = activityProvider;
        this.apiProvider = apiProvider;
        this.sHelperProvider = sHelperProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.intentUtilsProvider = intentUtilsProvider;
    }

    @Override
    public void injectMembers(OrderEtcSelectPresenter instance) {
        injectFields(instance);
    }

    /**
     * Replaces any values the instance already held, so calling it again leaves the newer provider
     * results in place.
     */
    public void injectFields(OrderEtcSelectPresenter instance) {
        BaseEtcPresenter_MembersInjector.injectContext(instance, contextProvider.get());
        BaseEtcPresenter_MembersInjector.injectActivity(instance, activityProvider.get());
        BaseEtcPresenter_MembersInjector.injectModel(instance, apiProvider.get());
        BaseEtcPresenter_MembersInjector.injectHelper(instance, sHelperProvider.get());
        injectDataManager(instance, dataManagerProvider.get());
        injectIntentUtils(instance, intentUtilsProvider.get());
    }

    /**
     * Writes the presenter's dataManager field directly, accepting null and overwriting any
     * earlier value.
     */
    public static void injectDataManager(
            OrderEtcSelectPresenter instance, EtcOrderModelImpl dataManager) {
        instance.dataManager = dataManager;
    }

    /**
     * Sets intentUtils as given, with no check, in the same way injectDataManager sets its field.
     */
    public static void injectIntentUtils(
            OrderEtcSelectPresenter instance, IntentUtils intentUtils) {
        instance.intentUtils = intentUtils;
    }
}
