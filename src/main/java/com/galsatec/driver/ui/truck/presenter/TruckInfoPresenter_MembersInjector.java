/*
 * Writes the dependencies of TruckInfoPresenter into its package-private fields. injectMembers
 * delegates to injectPresenter, which fetches one value from each provider and passes it to the
 * matching static setter; the factory reuses those setters on fresh instances. Injection must
 * finish before the presenter's init or startLogic run, since both read these fields.
 */
package com.galsatec.driver.ui.truck.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.truck.model.TruckManageModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TruckInfoPresenter_MembersInjector
        implements MembersInjector<TruckInfoPresenter> {
    private Provider<Context> contextProvider;
    private Provider<Activity> activityProvider;
    private Provider<TruckManageModel> truckApiProvider;
    private Provider<SHelper> storageProvider;
    private Provider<IntentUtils> intentUtilsProvider;

    public TruckInfoPresenter_MembersInjector(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<TruckManageModel> truckApiProvider, Provider<SHelper> storageProvider, Provider<IntentUtils> intentUtilsProvider) {
        this.contextProvider = contextProvider;
        this.activityProvider = activityProvider;
        this.truckApiProvider = truckApiProvider;
        this.storageProvider = storageProvider;
        this.intentUtilsProvider = intentUtilsProvider;
    }

    @Override
    public void injectMembers(TruckInfoPresenter instance) {
        injectPresenter(instance);
    }

    /**
     * Each call asks every provider again, so an instance injected twice receives whatever the
     * providers return the second time.
     */
    public void injectPresenter(TruckInfoPresenter instance) {
        setContext(instance, contextProvider.get());
        setActivity(instance, activityProvider.get());
        setTruckApi(instance, truckApiProvider.get());
        setStorage(instance, storageProvider.get());
        setIntentUtils(instance, intentUtilsProvider.get());
    }

    /**
     * The setters are static so the factory can call them without an injector instance; each one
     * overwrites its field.
     */
    public static void setContext(TruckInfoPresenter presenter, Context context) {
        presenter.context = context;
    }

    public static void setActivity(TruckInfoPresenter presenter, Activity activity) {
        presenter.activity = activity;
    }

    public static void setTruckApi(TruckInfoPresenter presenter, TruckManageModel truckApi) {
        presenter.truckApi = truckApi;
    }

    public static void setStorage(TruckInfoPresenter presenter, SHelper storage) {
        presenter.storage = storage;
    }

    public static void setIntentUtils(TruckInfoPresenter presenter, IntentUtils intentUtils) {
        presenter.intentUtils = intentUtils;
    }
}
