/*
 * Injects dependencies into a BatchReportPresenter that already exists. The constructor stores
 * nine providers, and injectMembers delegates to inject. inject takes one value from each provider
 * and writes it through setters of IPicCommentPresenter_MembersInjector,
 * BasePicCommentPresenter_MembersInjector and this class, in the same order that
 * BatchReportPresenterFactory.newInstance uses. The two static setters here are also called by
 * that factory, so in this code they are the only places where orderDetailService and
 * rxOrderDetails are assigned. Injecting the same instance again overwrites every field.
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

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BatchReportPresenterMembersInjector implements MembersInjector<BatchReportPresenter> {
    /**
     * Same nine providers, in the same order, as BatchReportPresenterFactory. A new dependency
     * must be added to both classes and to both wiring sequences to keep them in step.
     */
    private Provider<Context> contextProvider;

    private Provider<Activity> activityProvider;

    private Provider<OrderDetailBaseInteractor> orderDetailProvider;

    private Provider<SHelper> sHelperProvider;

    private Provider<LocationProvider> dataProvider;

    private Provider<SettingManager> settingManagerProvider;

    private Provider<RxPictureDetails> rxPictureDetailsProvider;

    private Provider<BatchReportInteractor> orderDetailServiceProvider;

    private Provider<RxOrderDetails> rxOrderDetailsProvider;

    public BatchReportPresenterMembersInjector(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<OrderDetailBaseInteractor> orderDetailProvider, Provider<SHelper> sHelperProvider, Provider<LocationProvider> dataProvider, Provider<SettingManager> settingManagerProvider, Provider<RxPictureDetails> rxPictureDetailsProvider, Provider<BatchReportInteractor> orderDetailServiceProvider, Provider<RxOrderDetails> rxOrderDetailsProvider) {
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
     * dagger.MembersInjector contract method; it only forwards to inject, so calling either one
     * has the same effect.
     */
    @Override
    public void injectMembers(BatchReportPresenter instance) {
        inject(instance);
    }

    /**
     * Each provider's get() runs when this method is called, not when the injector is built.
     * Context and activity are fetched twice each, once per setter family.
     */
    public void inject(BatchReportPresenter instance) {
        IPicCommentPresenter_MembersInjector.injectMContext(instance, contextProvider.get());
        IPicCommentPresenter_MembersInjector.injectMActivity(instance, activityProvider.get());
        BasePicCommentPresenter_MembersInjector.injectContext(instance, contextProvider.get());
        BasePicCommentPresenter_MembersInjector.injectActivity(instance, activityProvider.get());
        BasePicCommentPresenter_MembersInjector.injectModel(instance, orderDetailProvider.get());
        BasePicCommentPresenter_MembersInjector.injectSHelper(instance, sHelperProvider.get());
        BasePicCommentPresenter_MembersInjector.injectAppConfig(instance, dataProvider.get());
        BasePicCommentPresenter_MembersInjector.injectSettingManager(instance, settingManagerProvider.get());
        BasePicCommentPresenter_MembersInjector.injectPictureDetails(instance, rxPictureDetailsProvider.get());
        // Uses the static setters below, so this path and BatchReportPresenterFactory.newInstance
        // assign these fields in the same way.
        injectOrderDetailService(instance, orderDetailServiceProvider.get());
        injectRxOrderDetails(instance, rxOrderDetailsProvider.get());
    }

    /**
     * Writes the field directly, so the presenter's orderDetailService must stay visible from this
     * package; a null argument is stored without a check.
     */
    public static void injectOrderDetailService(BatchReportPresenter instance, BatchReportInteractor orderDetailService) {
        instance.orderDetailService = orderDetailService;
    }

    /**
     * Same direct assignment for rxOrderDetails, with no null check.
     */
    public static void injectRxOrderDetails(BatchReportPresenter instance, RxOrderDetails rxOrderDetails) {
        instance.rxOrderDetails = rxOrderDetails;
    }
}
