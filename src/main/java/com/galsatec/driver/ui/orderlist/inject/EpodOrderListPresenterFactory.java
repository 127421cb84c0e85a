/*
 * Builds a fully wired EpodOrderListPresenter from six providers. Both get() and create() lead to
 * createInstance. That method calls the no-argument constructor, sets the five shared tab-list
 * fields through TabOrderListMembersInjector's static setters, and then passes the InTransitModel
 * to OrderListFragmentMembersInjector.injectAdapter. Every call asks each provider for an object
 * again and returns a new presenter. newInstance returns one with none of this wiring done.
 */
package com.galsatec.driver.ui.orderlist.inject;

import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.orderlist.model.BaseOrderModel;
import com.galsatec.driver.ui.orderlist.model.InTransitModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EpodOrderListPresenterFactory implements Factory<EpodOrderListPresenter> {
    private Provider<Context> contextProvider;
    private Provider<androidx.fragment.app.Fragment> fragmentProvider;
    private Provider<SHelper> dataHelperProvider;
    private Provider<IntentUtils> intentUtilsProvider;
    private Provider<BaseOrderModel> orderQueryProvider;
    private Provider<InTransitModel> epodOrderModelProvider;

    /**
     * Stores the providers only; none is called until a presenter is requested.
     */
    public EpodOrderListPresenterFactory(Provider<Context> contextProvider, Provider<androidx.fragment.app.Fragment> fragmentProvider, Provider<SHelper> dataHelperProvider, Provider<IntentUtils> intentUtilsProvider, Provider<BaseOrderModel> orderQueryProvider, Provider<InTransitModel> epodOrderModelProvider) {
        this.contextProvider = contextProvider;
        this.fragmentProvider = fragmentProvider;
        this.dataHelperProvider = dataHelperProvider;
        this.intentUtilsProvider = intentUtilsProvider;
        this.orderQueryProvider = orderQueryProvider;
        this.epodOrderModelProvider = epodOrderModelProvider;
    }

    @Override
    public EpodOrderListPresenter get() {
        return create();
    }

    public EpodOrderListPresenter create() {
        return createInstance(
                contextProvider,
                fragmentProvider,
                dataHelperProvider,
                intentUtilsProvider,
                orderQueryProvider,
                epodOrderModelProvider);
    }

    /**
     * Static, so callers holding the providers can build a presenter without a factory; if any
     * provider throws, the presenter is never returned.
     */
    public static EpodOrderListPresenter createInstance(
            Provider<Context> contextProvider,
            Provider<androidx.fragment.app.Fragment> fragmentProvider,
            Provider<SHelper> dataHelperProvider,
            Provider<IntentUtils> intentUtilsProvider,
            Provider<BaseOrderModel> orderQueryProvider,
            Provider<InTransitModel> epodOrderModelProvider) {
        EpodOrderListPresenter instance = new EpodOrderListPresenter();
        // The shared fields go through the same generic setters the Done presenter's factory uses,
        // in the same order.
        TabOrderListMembersInjector.injectContext(instance, contextProvider.get());
        TabOrderListMembersInjector.injectFragment(instance, fragmentProvider.get());
        TabOrderListMembersInjector.injectDataHelper(instance, dataHelperProvider.get());
        TabOrderListMembersInjector.injectIntentUtils(instance, intentUtilsProvider.get());
        TabOrderListMembersInjector.injectOrderQuery(instance, orderQueryProvider.get());
        // The InTransitModel from epodOrderModelProvider is the only dependency specific to this
        // presenter, and it is passed to injectAdapter after the shared fields are set.
        OrderListFragmentMembersInjector.injectAdapter(instance, epodOrderModelProvider.get());
        return instance;
    }

    /**
     * Returns a presenter whose injected fields all keep their default values, for callers that
     * wire it themselves.
     */
    public static EpodOrderListPresenter newInstance() {
        return new EpodOrderListPresenter();
    }
}
