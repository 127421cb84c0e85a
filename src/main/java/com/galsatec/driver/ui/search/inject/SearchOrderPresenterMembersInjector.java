/*
 * Fills the seven dependency fields of a SearchOrderPresenter that already exists. An instance
 * holds seven providers and, through injectMembers and injectFields, fetches one value from each
 * and passes it to the matching static setter. The static setters write the presenter's fields
 * directly and are also called by SearchOrderPresenterFactory, so both routes set the same fields.
 * Calling injectMembers again on the same presenter fetches new values and overwrites the earlier
 * ones.
 */
package com.galsatec.driver.ui.search.inject;

import dagger.MembersInjector;

public final class SearchOrderPresenterMembersInjector implements MembersInjector<SearchOrderPresenter> {
    /**
     * Stored once by the constructor; every injectFields call reads all seven.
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

    public SearchOrderPresenterMembersInjector(javax.inject.Provider<android.content.Context> contextProvider,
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
     * Only delegates to injectFields, so both methods do the same work.
     */
    @Override
    public void injectMembers(SearchOrderPresenter instance) {
        injectFields(instance);
    }

    /**
     * Fields are set in a fixed order: context, activity, use case, helper, intent utilities,
     * order list, order details; if a provider throws, the fields after it keep their previous
     * values and the presenter is left partly filled.
     */
    public void injectFields(SearchOrderPresenter instance) {
        injectContext(instance, contextProvider.get());
        injectActivity(instance, activityProvider.get());
        injectUseCase(instance, useCaseProvider.get());
        injectHelper(instance, helperProvider.get());
        injectIntentUtils(instance, intentUtilsProvider.get());
        injectRxOrderList(instance, rxOrderListProvider.get());
        injectRxOrderDetails(instance, rxOrderDetailsProvider.get());
    }

    /**
     * Despite its name, the second parameter is the provided value, not a provider; it is assigned
     * as is, null included, with no check.
     */
    public static void injectContext(SearchOrderPresenter instance, android.content.Context
            contextProvider) {
        instance.context = contextProvider;
    }

    public static void injectActivity(SearchOrderPresenter instance, android.app.Activity
            activityProvider) {
        instance.activity = activityProvider;
    }

    /**
     * Stores the SearchOrderModel value in the presenter's field named useCase.
     */
    public static void injectUseCase(SearchOrderPresenter instance, com
            .galsatec.driver.ui.search.model.SearchOrderModel useCaseProvider) {
        instance.useCase = useCaseProvider;
    }

    public static void injectHelper(SearchOrderPresenter instance, com.galsatec.driver.data
            .local.SHelper helperProvider) {
        instance.helper = helperProvider;
    }

    public static void injectIntentUtils(SearchOrderPresenter instance, com
            .galsatec.comm.tools.IntentUtils intentUtilsProvider) {
        instance.intentUtils = intentUtilsProvider;
    }

    public static void injectRxOrderList(SearchOrderPresenter instance, com.galsatec
            .driver.data.rx.RxOrderList rxOrderListProvider) {
        instance.rxOrderList = rxOrderListProvider;
    }

    /**
     * Last field written by injectFields, so it is set only if every earlier provider returned
     * without throwing.
     */
    public static void injectRxOrderDetails(SearchOrderPresenter instance, com
            .galsatec.driver.data.rx.RxOrderDetails rxOrderDetailsProvider) {
        instance.rxOrderDetails = rxOrderDetailsProvider;
    }
}
