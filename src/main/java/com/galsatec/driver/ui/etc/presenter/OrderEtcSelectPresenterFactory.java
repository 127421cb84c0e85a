/*
 * Builds OrderEtcSelectPresenter instances for Dagger in the same way the bind factory builds its
 * presenter. The only difference is the data manager type, which here is EtcOrderModelImpl. get
 * delegates to create, and create hands the stored providers to the static createInstance.
 * createInstance resolves each provider once and routes the shared base values through
 * BaseEtcPresenter_MembersInjector. It routes the data manager and IntentUtils through
 * OrderEtcSelectPresenterInjector. newInstance returns the presenter without setting anything.
 */
package com.galsatec.driver.ui.etc.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.etc.model.EtcModelImpl;
import com.galsatec.driver.ui.etc.model.EtcOrderModelImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderEtcSelectPresenterFactory implements Factory<OrderEtcSelectPresenter> {
    private Provider<Context> contextProvider;
    private Provider<Activity> activityProvider;
    private Provider<EtcModelImpl> apiProvider;
    private Provider<SHelper> sHelperProvider;
    private Provider<EtcOrderModelImpl> dataManagerProvider;
    private Provider<IntentUtils> intentUtilsProvider;

    /**
     * Stores the providers without calling them, so a null provider only fails with a
     * NullPointerException once get or create runs.
     */
    public OrderEtcSelectPresenterFactory(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<EtcModelImpl> apiProvider, Provider<SHelper> sHelperProvider, Provider<EtcOrderModelImpl> dataManagerProvider, Provider<IntentUtils> intentUtilsProvider) {
        this.contextProvider = contextProvider;
        this.activityProvider = activityProvider;
        this.apiProvider = apiProvider;
        this.sHelperProvider = sHelperProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.intentUtilsProvider = intentUtilsProvider;
    }

    @Override
    public OrderEtcSelectPresenter get() {
        return create();
    }

    public OrderEtcSelectPresenter create() {
        return createInstance(contextProvider, activityProvider, apiProvider,
                sHelperProvider, dataManagerProvider, intentUtilsProvider);
    }

    /**
     * Static so that callers holding their own providers can build a presenter without a factory
     * instance. It resolves each provider once per call, in the same order as
     * OrderEtcSelectPresenterInjector.injectFields.
     */
    public static OrderEtcSelectPresenter createInstance(
            Provider<Context> contextProvider,
            Provider<Activity> activityProvider,
            Provider<EtcModelImpl> apiProvider,
            Provider<SHelper> sHelperProvider,
            Provider<EtcOrderModelImpl> dataManagerProvider,
            Provider<IntentUtils> intentUtilsProvider) {
        OrderEtcSelectPresenter orderEtcSelectPresenter = new OrderEtcSelectPresenter();
        BaseEtcPresenter_MembersInjector.injectContext(orderEtcSelectPresenter, contextProvider.get());
        BaseEtcPresenter_MembersInjector.injectActivity(orderEtcSelectPresenter, activityProvider.get());
        BaseEtcPresenter_MembersInjector.injectModel(orderEtcSelectPresenter, apiProvider.get());
        BaseEtcPresenter_MembersInjector.injectHelper(orderEtcSelectPresenter, sHelperProvider.get());
        // The data manager comes from dataManagerProvider, typed EtcOrderModelImpl. It is set by
        // the injector's static setter rather than by the base injector, because only this
        // presenter type declares it.
        OrderEtcSelectPresenterInjector.injectDataManager(
                orderEtcSelectPresenter, dataManagerProvider.get());
        OrderEtcSelectPresenterInjector.injectIntentUtils(
                orderEtcSelectPresenter, intentUtilsProvider.get());
        return orderEtcSelectPresenter;
    }

    /**
     * Leaves every dependency unset. An OrderEtcSelectPresenterInjector has to run on the result
     * before its fields hold values.
     */
    public static OrderEtcSelectPresenter newInstance() {
        return new OrderEtcSelectPresenter();
    }
}
