/*
 * Builds SearchOrderPresenter instances from seven providers that it keeps from construction. A
 * call to get goes through createPresenter into the static newSearchOrderPresenter. That method
 * creates an empty presenter and then sets its fields one at a time through the static setters of
 * SearchOrderPresenterMembersInjector. Each provider is asked for one value per presenter built,
 * so whether presenters share a value depends on the providers themselves. The static create
 * method skips all of this and returns a presenter with no fields set.
 */
package com.galsatec.driver.ui.search.inject;

import dagger.internal.Factory;

public final class SearchOrderPresenterFactory implements Factory<SearchOrderPresenter> {
    /**
     * Provider fields are written only by the constructor and read on every build; a null provider
     * passed to the constructor only fails, with a NullPointerException, at the first build.
     */
    private javax.inject.Provider<android.content.Context> contextProvider;
    private javax.inject.Provider<android.app.Activity> activityProvider;
    private javax.inject.Provider<com.galsatec.driver.ui.search.model.SearchOrderModel>
            useCaseProvider;
    private javax.inject.Provider<com.galsatec.driver.data.local.SHelper> helperProvider;
    private javax.inject.Provider<com.galsatec.comm.tools.IntentUtils>
            intentUtilsProvider;
    private javax.inject.Provider<com.galsatec.driver.data.rx.RxOrderList> rxOrderListProvider;
    private javax.inject.Provider<com.galsatec.driver.data.rx.RxOrderDetails>
            rxOrderDetailsProvider;

    public SearchOrderPresenterFactory(javax.inject.Provider<android.content.Context> contextProvider,
            javax.inject.Provider<android.app.Activity> activityProvider,
            javax.inject.Provider<com.galsatec.driver.ui.search.model.SearchOrderModel> useCaseProvider,
            javax.inject.Provider<com.galsatec.driver.data.local.SHelper> helperProvider,
            javax.inject.Provider<com.galsatec.comm.tools.IntentUtils> intentUtilsProvider,
            javax.inject.Provider<com.galsatec.driver.data.rx.RxOrderList> rxOrderListProvider,
            javax.inject.Provider<com.galsatec.driver.data.rx.RxOrderDetails> rxOrderDetailsProvider) {
        this.contextProvider = contextProvider;
        this.activityProvider = activityProvider;
        this.useCaseProvider = useCaseProvider;
        this.helperProvider = helperProvider;
        this.intentUtilsProvider = intentUtilsProvider;
        this.rxOrderListProvider = rxOrderListProvider;
        this.rxOrderDetailsProvider = rxOrderDetailsProvider;
    }

    /**
     * Factory entry point; every call builds and fills a new presenter instead of returning a
     * cached one.
     */
    @Override
    public SearchOrderPresenter get() {
        return createPresenter();
    }

    /**
     * Instance-level route to the static builder, handing over the providers stored at
     * construction.
     */
    public SearchOrderPresenter createPresenter() {
        return newSearchOrderPresenter(contextProvider, activityProvider, useCaseProvider,
                helperProvider, intentUtilsProvider, rxOrderListProvider, rxOrderDetailsProvider);
    }


    public static SearchOrderPresenter newSearchOrderPresenter(javax.inject.Provider<android.content.Context> contextProvider,
                                                               javax.inject.Provider<android.app.Activity> activityProvider, javax.inject.Provider<com.galsatec.driver.ui.search.model.SearchOrderModel>
                                                                       useCaseProvider,
                                                               javax.inject.Provider<com.galsatec.driver.data.local.SHelper> helperProvider, javax.inject.Provider<com.galsatec.comm.tools.IntentUtils>
                                                                       intentUtilsProvider, javax.inject.Provider<com.galsatec.driver.data.rx.RxOrderList> rxOrderListProvider,
                                                               javax.inject.Provider<com.galsatec.driver.data.rx.RxOrderDetails> rxOrderDetailsProvider) {
        // The presenter is created with its no-argument constructor before any value is fetched,
        // so if a provider's get throws, the half-filled instance is dropped and nothing is
        // returned.
        SearchOrderPresenter instance = new SearchOrderPresenter();
        // Each get call comes right before its setter, so once a provider throws, the providers
        // after it are never asked for a value.
        SearchOrderPresenterMembersInjector.injectContext(instance, contextProvider.get());
        SearchOrderPresenterMembersInjector.injectActivity(instance, activityProvider.get());
        SearchOrderPresenterMembersInjector.injectUseCase(instance, useCaseProvider.get());
        SearchOrderPresenterMembersInjector.injectHelper(instance, helperProvider.get());
        SearchOrderPresenterMembersInjector.injectIntentUtils(instance, intentUtilsProvider.get());
        SearchOrderPresenterMembersInjector.injectRxOrderList(instance, rxOrderListProvider.get());
        SearchOrderPresenterMembersInjector.injectRxOrderDetails(instance, rxOrderDetailsProvider.get());
        return instance;
    }


    /**
     * Returns a presenter built only by its no-argument constructor, with none of the seven fields
     * set; filling them is left to the caller, for example through
     * SearchOrderPresenterMembersInjector.injectMembers.
     */
    public static SearchOrderPresenter create() {
        return new SearchOrderPresenter();
    }


}
