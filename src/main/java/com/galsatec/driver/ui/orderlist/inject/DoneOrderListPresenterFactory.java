/*
 * Builds a fully wired DoneOrderListPresenter from six providers. Both get() and create() lead to
 * createInstance. That method calls the no-argument constructor, sets the five shared tab-list
 * fields with TabOrderListMembersInjector's static setters, and finally stores the PendingModel
 * with DoneOrderListMembersInjector.injectDoneOrderModel. Every call builds a new presenter and
 * asks each provider for an object again. newInstance returns a bare presenter for callers that
 * inject it themselves.
 */
package com.galsatec.driver.ui.orderlist.inject;

import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.orderlist.model.BaseOrderModel;
import com.galsatec.driver.ui.orderlist.model.PendingModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DoneOrderListPresenterFactory implements Factory<DoneOrderListPresenter> {
    private Provider<Context> contextProvider;
    private Provider<androidx.fragment.app.Fragment> fragmentProvider;
    private Provider<SHelper> dataHelperProvider;
    private Provider<IntentUtils> intentUtilsProvider;
    private Provider<BaseOrderModel> orderQueryProvider;
    private Provider<PendingModel> doneOrderModelProvider;

    public DoneOrderListPresenterFactory(Provider<Context> contextProvider, Provider<androidx.fragment.app.Fragment> fragmentProvider, Provider<SHelper> dataHelperProvider, Provider<IntentUtils> intentUtilsProvider, Provider<BaseOrderModel> orderQueryProvider, Provider<PendingModel> doneOrderModelProvider) {
        this.contextProvider = contextProvider;
        this.fragmentProvider = fragmentProvider;
        this.dataHelperProvider = dataHelperProvider;
        this.intentUtilsProvider = intentUtilsProvider;
        this.orderQueryProvider = orderQueryProvider;
        this.doneOrderModelProvider = doneOrderModelProvider;
    }

    @Override
    public DoneOrderListPresenter get() {
        return create();
    }

    public DoneOrderListPresenter create() {
        return createInstance(
                contextProvider,
                fragmentProvider,
                dataHelperProvider,
                intentUtilsProvider,
                orderQueryProvider,
                doneOrderModelProvider);
    }

    /**
     * Static so the wiring can run without a factory object; if any provider throws, the
     * half-built presenter is dropped.
     */
    public static DoneOrderListPresenter createInstance(
            Provider<Context> contextProvider,
            Provider<androidx.fragment.app.Fragment> fragmentProvider,
            Provider<SHelper> dataHelperProvider,
            Provider<IntentUtils> intentUtilsProvider,
            Provider<BaseOrderModel> orderQueryProvider,
            Provider<PendingModel> doneOrderModelProvider) {
        // Constructed before any provider is asked, so the constructor cannot rely on the injected
        // fields.
        DoneOrderListPresenter instance = new DoneOrderListPresenter();
        TabOrderListMembersInjector.injectContext(instance, contextProvider.get());
        TabOrderListMembersInjector.injectFragment(instance, fragmentProvider.get());
        TabOrderListMembersInjector.injectDataHelper(instance, dataHelperProvider.get());
        TabOrderListMembersInjector.injectIntentUtils(instance, intentUtilsProvider.get());
        TabOrderListMembersInjector.injectOrderQuery(instance, orderQueryProvider.get());
        // The one subclass-specific field is set last, after all five shared fields.
        DoneOrderListMembersInjector.injectDoneOrderModel(instance, doneOrderModelProvider.get());
        return instance;
    }

    /**
     * Skips injection entirely, so every injected field keeps its default value until
     * DoneOrderListMembersInjector or the static setters fill it.
     */
    public static DoneOrderListPresenter newInstance() {
        return new DoneOrderListPresenter();
    }
}
