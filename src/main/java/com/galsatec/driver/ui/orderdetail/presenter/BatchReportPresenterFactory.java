/*
 * Builds fully wired BatchReportPresenter objects from nine stored providers. The constructor
 * keeps the providers, and each call to get() or create() passes them to the static newInstance.
 * That method builds a presenter with its no-argument constructor, then fills its fields through
 * setters of three member injectors in turn: IPicCommentPresenter_MembersInjector, then
 * BasePicCommentPresenter_MembersInjector, then BatchReportPresenterMembersInjector. Nothing is
 * cached, so every request yields a new presenter. newEmptyInstance skips all filling and leaves
 * injection to the caller.
 */
package com.galsatec.driver.ui.orderdetail.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.manager.SettingManager;
import com.galsatec.comm.ui.uploadpic.presenter.IPicCommentPresenter_MembersInjector;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.data.rx.RxPictureDetails;
import com.galsatec.driver.location.LocationProvider;
import com.galsatec.driver.ui.orderdetail.model.BatchReportInteractor;
import com.galsatec.driver.ui.orderdetail.model.OrderDetailBaseInteractor;

import javax.inject.Provider;

/**
 * Holds one provider per dependency; the fields are written only in the constructor and read only
 * when a presenter is built.
 */
public final class BatchReportPresenterFactory implements dagger.internal.Factory<BatchReportPresenter> {
    private Provider<Context> contextProvider;

    private Provider<Activity> activityProvider;

    private Provider<OrderDetailBaseInteractor> orderDetailProvider;

    private Provider<SHelper> sHelperProvider;

    /**
     * Supplies the LocationProvider that newInstance hands to injectAppConfig.
     */
    private Provider<LocationProvider> dataProvider;

    private Provider<SettingManager> settingManagerProvider;

    private Provider<RxPictureDetails> rxPictureDetailsProvider;

    /**
     * Supplies the BatchReportInteractor that BatchReportPresenterMembersInjector stores as the
     * presenter's orderDetailService field.
     */
    private Provider<BatchReportInteractor> orderDetailServiceProvider;

    private Provider<RxOrderDetails> rxOrderDetailsProvider;

    public BatchReportPresenterFactory(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<OrderDetailBaseInteractor> orderDetailProvider, Provider<SHelper> sHelperProvider, Provider<LocationProvider> dataProvider, Provider<SettingManager> settingManagerProvider, Provider<RxPictureDetails> rxPictureDetailsProvider, Provider<BatchReportInteractor> orderDetailServiceProvider, Provider<RxOrderDetails> rxOrderDetailsProvider) {
        this.contextProvider = contextProvider;
        this.activityProvider = activityProvider;
        this.orderDetailProvider = orderDetailProvider;
        this.sHelperProvider = sHelperProvider;
        this.dataProvider = dataProvider;
        this.settingManagerProvider = settingManagerProvider;
        this.rxPictureDetailsProvider = rxPictureDetailsProvider;
        this.orderDetailServiceProvider = orderDetailServiceProvider;
        this.rxOrderDetailsProvider = rxOrderDetailsProvider;
    }

    /**
     * Factory contract method; it does the same as create(), and since each call constructs a new
     * presenter, two calls never return the same object.
     */
    @Override
    public BatchReportPresenter get() {
        return newInstance(
                contextProvider,
                activityProvider,
                orderDetailProvider,
                sHelperProvider,
                dataProvider,
                settingManagerProvider,
                rxPictureDetailsProvider,
                orderDetailServiceProvider,
                rxOrderDetailsProvider);
    }

    public BatchReportPresenter create() {
        return newInstance(
                contextProvider,
                activityProvider,
                orderDetailProvider,
                sHelperProvider,
                dataProvider,
                settingManagerProvider,
                rxPictureDetailsProvider,
                orderDetailServiceProvider,
                rxOrderDetailsProvider);
    }

    /**
     * Takes providers rather than values and calls get() on each while wiring, so the providers'
     * own scoping decides whether instances are shared with other objects. If a provider throws,
     * construction stops and no presenter is returned.
     */
    public static BatchReportPresenter newInstance(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<OrderDetailBaseInteractor> orderDetailProvider, Provider<SHelper> sHelperProvider, Provider<LocationProvider> dataProvider, Provider<SettingManager> settingManagerProvider,
                                                   Provider<RxPictureDetails> rxPictureDetailsProvider, Provider<BatchReportInteractor> orderDetailServiceProvider, Provider<RxOrderDetails>
                                                           rxOrderDetailsProvider) {
        BatchReportPresenter result = new BatchReportPresenter();
        // contextProvider and activityProvider are each queried twice, once for the
        // IPicCommentPresenter setters and again for the BasePicCommentPresenter setters, so both
        // pairs of fields hold the same objects only if those providers return a shared instance.
        IPicCommentPresenter_MembersInjector.injectMContext(result, contextProvider.get());
        IPicCommentPresenter_MembersInjector.injectMActivity(result, activityProvider.get());
        BasePicCommentPresenter_MembersInjector.injectContext(result, contextProvider.get());
        BasePicCommentPresenter_MembersInjector.injectActivity(result, activityProvider.get());
        // The model slot takes an OrderDetailBaseInteractor from its own provider, separate from
        // the BatchReportInteractor set further down.
        BasePicCommentPresenter_MembersInjector.injectModel(result, orderDetailProvider.get());
        BasePicCommentPresenter_MembersInjector.injectSHelper(result, sHelperProvider.get());
        BasePicCommentPresenter_MembersInjector.injectAppConfig(result, dataProvider.get());
        BasePicCommentPresenter_MembersInjector.injectSettingManager(result, settingManagerProvider.get());
        BasePicCommentPresenter_MembersInjector.injectPictureDetails(result, rxPictureDetailsProvider.get());
        // Fields declared for BatchReportPresenter itself are set last, after all the inherited
        // ones.
        BatchReportPresenterMembersInjector.injectOrderDetailService(result, orderDetailServiceProvider.get());
        BatchReportPresenterMembersInjector.injectRxOrderDetails(result, rxOrderDetailsProvider.get());
        return result;
    }

    /**
     * Returns a presenter whose injected fields stay as its constructor left them; they must be
     * filled, for example with BatchReportPresenterMembersInjector.inject, before they are used.
     */
    public static BatchReportPresenter newEmptyInstance() {
        return new BatchReportPresenter();
    }
}
