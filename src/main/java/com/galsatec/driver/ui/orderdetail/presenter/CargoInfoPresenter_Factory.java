/*
 * Builds ReportEventPresenter instances for dependency injection. The constructor stores eight
 * providers. get() and create() both hand off to the static createWithDependencies, which
 * constructs the presenter with its no-argument constructor and then sets its fields through three
 * member-injector helper classes. Every build calls each provider's get() again, so whether
 * presenters share dependencies depends on how those providers return objects. newInstance gives
 * back a presenter with nothing injected.
 */
package com.galsatec.driver.ui.orderdetail.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.manager.SettingManager;
import com.galsatec.comm.ui.uploadpic.presenter.IPicCommentPresenter_MembersInjector;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.rx.RxPictureDetails;
import com.galsatec.driver.location.LocationProvider;
import com.galsatec.driver.ui.orderdetail.model.ExceptionReportInteractor;
import com.galsatec.driver.ui.orderdetail.model.OrderDetailBaseInteractor;

import javax.inject.Provider;

/**
 * The product type is ReportEventPresenter, despite the class name, so get() hands out a
 * ReportEventPresenter.
 */
public final class CargoInfoPresenter_Factory implements dagger.internal.Factory<ReportEventPresenter> {
    private Provider<Context> contextProvider;

    private Provider<Activity> activityProvider;

    private Provider<OrderDetailBaseInteractor> orderModelProvider;

    private Provider<SHelper> sHelperProvider;

    /**
     * Supplies a LocationProvider, which createWithDependencies passes to injectAppConfig rather
     * than to any order or service setter.
     */
    private Provider<LocationProvider> orderServiceProvider;

    private Provider<SettingManager> settingManagerProvider;

    private Provider<RxPictureDetails> pictureDetailsProvider;

    private Provider<ExceptionReportInteractor> interactorProvider;

    /**
     * Only stores the providers and calls none of them, so no dependency is resolved until get()
     * or create() runs.
     */
    public CargoInfoPresenter_Factory(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<OrderDetailBaseInteractor> orderModelProvider, Provider<SHelper> sHelperProvider, Provider<LocationProvider> orderServiceProvider, Provider<SettingManager> settingManagerProvider, Provider<RxPictureDetails> pictureDetailsProvider, Provider<ExceptionReportInteractor> interactorProvider) {
        this.contextProvider = contextProvider;
        this.activityProvider = activityProvider;
        this.orderModelProvider = orderModelProvider;
        this.sHelperProvider = sHelperProvider;
        this.orderServiceProvider = orderServiceProvider;
        this.settingManagerProvider = settingManagerProvider;
        this.pictureDetailsProvider = pictureDetailsProvider;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public ReportEventPresenter get() {
        // Adds nothing over create(); it exists to satisfy the Factory contract.
        return create();
    }

    public ReportEventPresenter create() {
        return createWithDependencies(contextProvider, activityProvider, orderModelProvider, sHelperProvider, orderServiceProvider, settingManagerProvider, pictureDetailsProvider, interactorProvider);
    }

    /**
     * Static, so a caller can build a presenter from any set of providers without holding a
     * factory instance.
     */
    public static ReportEventPresenter createWithDependencies(
            Provider<Context> contextProvider,
            Provider<Activity> activityProvider,
            Provider<OrderDetailBaseInteractor> orderModelProvider,
            Provider<SHelper> sHelperProvider,
            Provider<LocationProvider> orderServiceProvider,
            Provider<SettingManager> settingManagerProvider,
            Provider<RxPictureDetails> pictureDetailsProvider,
            Provider<ExceptionReportInteractor> interactorProvider) {
        // The constructor runs before any field is set, so code in it cannot rely on injected
        // fields; the presenter is complete only once the last inject call returns.
        ReportEventPresenter instance = new ReportEventPresenter();
        // contextProvider.get() is called here and again for injectContext, and activityProvider
        // likewise twice, so a provider that returns a new object per call gives the two fields
        // different objects.
        IPicCommentPresenter_MembersInjector.injectMContext(instance, contextProvider.get());
        IPicCommentPresenter_MembersInjector.injectMActivity(instance, activityProvider.get());
        BasePicCommentPresenter_MembersInjector.injectContext(instance, contextProvider.get());
        BasePicCommentPresenter_MembersInjector.injectActivity(instance, activityProvider.get());
        BasePicCommentPresenter_MembersInjector.injectModel(instance, orderModelProvider.get());
        BasePicCommentPresenter_MembersInjector.injectSHelper(instance, sHelperProvider.get());
        BasePicCommentPresenter_MembersInjector.injectAppConfig(instance, orderServiceProvider.get());
        BasePicCommentPresenter_MembersInjector.injectSettingManager(instance, settingManagerProvider.get());
        BasePicCommentPresenter_MembersInjector.injectPictureDetails(instance, pictureDetailsProvider.get());
        // Set last, through the other class's static helper, which stores the interactor in the
        // presenter's model2 field.
        CargoInfoPresenter_MembersInjector.injectInteractor(instance, interactorProvider.get());
        return instance;
    }

    /**
     * Returns an uninjected presenter; its fields stay unset until something like
     * CargoInfoPresenter_MembersInjector.injectPresenter is applied.
     */
    public static ReportEventPresenter newInstance() {
        return new ReportEventPresenter();
    }
}
