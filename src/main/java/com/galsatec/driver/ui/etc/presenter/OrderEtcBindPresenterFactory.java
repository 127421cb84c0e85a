/*
 * Builds OrderEtcBindPresenter instances for Dagger. get calls create, which passes the six stored
 * providers to the static createInstance. createInstance makes a bare presenter and asks each
 * provider for one value. It gives the first four values to BaseEtcPresenter_MembersInjector and
 * the last two, an EtcDeviceModelImpl and an IntentUtils, to the static setters of
 * OrderEtcBindPresenterInjector. newInstance skips all of this and returns a presenter with
 * nothing set.
 */
package com.galsatec.driver.ui.etc.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.etc.model.EtcDeviceModelImpl;
import com.galsatec.driver.ui.etc.model.EtcModelImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderEtcBindPresenterFactory implements Factory<OrderEtcBindPresenter> {
    private Provider<Context> contextProvider;
    private Provider<Activity> activityProvider;
    private Provider<EtcModelImpl> apiProvider;
    private Provider<SHelper> sHelperProvider;
    private Provider<EtcDeviceModelImpl> dataManagerProvider;
    private Provider<IntentUtils> intentUtilsProvider;

    /**
     * Only stores the provider references and calls none of them, so a null provider throws a
     * NullPointerException on the first get, not here.
     */
    public OrderEtcBindPresenterFactory(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<EtcModelImpl> apiProvider, Provider<SHelper> sHelperProvider, Provider<EtcDeviceModelImpl> dataManagerProvider, Provider<IntentUtils> intentUtilsProvider) {
        this.contextProvider = contextProvider;
        this.activityProvider = activityProvider;
        this.apiProvider = apiProvider;
        this.sHelperProvider = sHelperProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.intentUtilsProvider = intentUtilsProvider;
    }

    @Override
    public OrderEtcBindPresenter get() {
        return create();
    }

    public OrderEtcBindPresenter create() {
        return createInstance(contextProvider, activityProvider, apiProvider,
                sHelperProvider, dataManagerProvider, intentUtilsProvider);
    }

    /**
     * Each call asks every provider for exactly one value, so whether two presenters share a model
     * or helper depends on what the providers return. The setter order matches
     * OrderEtcBindPresenterInjector.injectFields, base members first, so both paths fill the same
     * six slots.
     */
    public static OrderEtcBindPresenter createInstance(
            Provider<Context> contextProvider, Provider<Activity> activityProvider,
            Provider<EtcModelImpl> apiProvider, Provider<SHelper> sHelperProvider,
            Provider<EtcDeviceModelImpl> dataManagerProvider,
            Provider<IntentUtils> intentUtilsProvider) {
        OrderEtcBindPresenter orderEtcBindPresenter = new OrderEtcBindPresenter();
        BaseEtcPresenter_MembersInjector.injectContext(orderEtcBindPresenter, contextProvider.get());
        BaseEtcPresenter_MembersInjector.injectActivity(
                orderEtcBindPresenter, activityProvider.get());
        BaseEtcPresenter_MembersInjector.injectModel(orderEtcBindPresenter, apiProvider.get());
        BaseEtcPresenter_MembersInjector.injectHelper(orderEtcBindPresenter, sHelperProvider.get());
        OrderEtcBindPresenterInjector.injectDataManager(
                orderEtcBindPresenter, dataManagerProvider.get());
        OrderEtcBindPresenterInjector.injectIntentUtils(
                orderEtcBindPresenter, intentUtilsProvider.get());
        return orderEtcBindPresenter;
    }

    /**
     * Returns a presenter with every dependency unset. They stay unset until something such as
     * OrderEtcBindPresenterInjector.injectMembers runs on it.
     */
    public static OrderEtcBindPresenter newInstance() {
        return new OrderEtcBindPresenter();
    }
}
