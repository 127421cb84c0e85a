/*
 * Fills the fields of an already constructed ReportEventPresenter from eight stored providers. It
 * uses the same sequence of inject calls as CargoInfoPresenter_Factory.createWithDependencies but
 * never creates the object. injectMembers casts its Object argument and passes it to
 * injectPresenter. The static injectInteractor is shared with the factory, which calls it to set
 * model2.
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

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements the raw MembersInjector type, so injectMembers takes Object and the cast inside it is
 * the only type check.
 */
public final class CargoInfoPresenter_MembersInjector implements MembersInjector {
    private Provider<Context> contextProvider;

    private Provider<Activity> activityProvider;

    private Provider<OrderDetailBaseInteractor> orderModelProvider;

    private Provider<SHelper> sHelperProvider;

    private Provider<LocationProvider> orderServiceProvider;

    private Provider<SettingManager> settingManagerProvider;

    private Provider<RxPictureDetails> pictureDetailsProvider;

    private Provider<ExceptionReportInteractor> interactorProvider;

    /**
     * Stores the providers without calling them; each injectPresenter call reads all of them
     * again.
     */
    public CargoInfoPresenter_MembersInjector(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<OrderDetailBaseInteractor> orderModelProvider, Provider<SHelper> sHelperProvider, Provider<LocationProvider> orderServiceProvider, Provider<SettingManager> settingManagerProvider, Provider<RxPictureDetails> pictureDetailsProvider, Provider<ExceptionReportInteractor> interactorProvider) {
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
    public void injectMembers(Object object) {
        // Any object that is not a ReportEventPresenter makes this cast throw ClassCastException
        // before a field is touched.
        injectPresenter((ReportEventPresenter) object);
    }

    /**
     * Calling this twice on one presenter writes model2 again with whatever interactorProvider
     * returns the second time.
     */
    public void injectPresenter(ReportEventPresenter instance) {
        IPicCommentPresenter_MembersInjector.injectMContext(instance, contextProvider.get());
        IPicCommentPresenter_MembersInjector.injectMActivity(instance, activityProvider.get());
        BasePicCommentPresenter_MembersInjector.injectContext(instance, contextProvider.get());
        BasePicCommentPresenter_MembersInjector.injectActivity(instance, activityProvider.get());
        BasePicCommentPresenter_MembersInjector.injectModel(instance, orderModelProvider.get());
        BasePicCommentPresenter_MembersInjector.injectSHelper(instance, sHelperProvider.get());
        // The LocationProvider from orderServiceProvider fills the slot that injectAppConfig sets.
        BasePicCommentPresenter_MembersInjector.injectAppConfig(instance, orderServiceProvider.get());
        BasePicCommentPresenter_MembersInjector.injectSettingManager(instance, settingManagerProvider.get());
        BasePicCommentPresenter_MembersInjector.injectPictureDetails(instance, pictureDetailsProvider.get());
        injectInteractor(instance, interactorProvider.get());
    }

    /**
     * Assigns straight to model2 with no null check, so a null interactor is stored as given.
     */
    public static void injectInteractor(ReportEventPresenter instance, ExceptionReportInteractor interactor) {
        instance.model2 = interactor;
    }
}
