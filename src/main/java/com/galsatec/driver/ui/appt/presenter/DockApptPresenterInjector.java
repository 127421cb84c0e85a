/*
 * Fills the dependency fields of a BaseDockApptPresenter from six Dagger providers. The
 * constructor only stores one Provider per dependency. injectMembers hands the presenter to
 * injectFields, which calls get() on each provider once per injection and passes the result to a
 * matching static setter that writes the presenter's field directly. The static setters can also
 * be called alone to set one field without any provider.
 */
package com.galsatec.driver.ui.appt.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.location.LocationProvider;
import com.galsatec.driver.ui.appt.contract.ApptContract;
import com.galsatec.driver.ui.appt.model.ApptRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DockApptPresenterInjector<V extends ApptContract.ApptView>
        implements MembersInjector<BaseDockApptPresenter<V>> {
    private Provider<Context> contextProvider;

    private Provider<Activity> activityProvider;

    private Provider<SHelper> localStoreProvider;

    private Provider<ApptRepository> apptRepositoryProvider;

    private Provider<IntentUtils> intentUtilsProvider;

    private Provider<LocationProvider> locationProviderProvider;

    /**
     * The providers are kept but not called here, so no dependency is obtained until a presenter
     * is injected.
     */
    public DockApptPresenterInjector(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<SHelper> localStoreProvider, Provider<ApptRepository> apptRepositoryProvider, Provider<IntentUtils> intentUtilsProvider, Provider<LocationProvider> locationProviderProvider) {
        this.contextProvider = contextProvider;
        this.activityProvider = activityProvider;
        this.localStoreProvider = localStoreProvider;
        this.apptRepositoryProvider = apptRepositoryProvider;
        this.intentUtilsProvider = intentUtilsProvider;
        this.locationProviderProvider = locationProviderProvider;
    }

    @Override
    public void injectMembers(BaseDockApptPresenter<V> instance) {
        injectFields(instance);
    }

    /**
     * Fields are assigned in a fixed order, from context through locationProvider; if a get() call
     * throws, the fields before it stay set and the ones after it keep their previous values.
     */
    public void injectFields(BaseDockApptPresenter<V> instance) {
        injectContext(instance, contextProvider.get());
        injectActivity(instance, activityProvider.get());
        injectLocalStore(instance, localStoreProvider.get());
        injectApptRepository(instance, apptRepositoryProvider.get());
        injectIntentUtils(instance, intentUtilsProvider.get());
        injectLocationProvider(instance, locationProviderProvider.get());
    }

    /**
     * The field is assigned directly, so it must be visible from this package; a null argument is
     * stored as given, with no check.
     */
    public static <V extends ApptContract.ApptView> void injectContext(BaseDockApptPresenter<V> instance,
            Context context) {
        instance.context = context;
    }

    public static <V extends ApptContract.ApptView> void injectActivity(BaseDockApptPresenter<V> instance,
            Activity activity) {
        instance.activity = activity;
    }

    public static <V extends ApptContract.ApptView> void injectLocalStore(BaseDockApptPresenter<V> instance,
            SHelper localStore) {
        instance.localStore = localStore;
    }

    public static <V extends ApptContract.ApptView> void injectApptRepository(BaseDockApptPresenter<V> instance,
            ApptRepository apptRepository) {
        instance.apptRepository = apptRepository;
    }

    public static <V extends ApptContract.ApptView> void injectIntentUtils(BaseDockApptPresenter<V> instance,
            IntentUtils intentUtils) {
        instance.intentUtils = intentUtils;
    }

    public static <V extends ApptContract.ApptView> void injectLocationProvider(BaseDockApptPresenter<V> instance,
            LocationProvider locationProvider) {
        // Same pattern as the other setters: one direct field write, with no validation or return
        // value.
        instance.locationProvider = locationProvider;
    }
}
