/*
 * Fills the dependency fields of an existing BaseReportEventPresenter from seven Providers
 * captured at construction. injectMembers hands off to injectFields, which calls get() on each
 * Provider and passes the result to a static setter. The two fields reached through
 * IPicCommentPresenter_MembersInjector are set first, then the presenter's own fields. The static
 * setters can also be called alone to assign one field without holding any Providers.
 */
package com.galsatec.driver.ui.orderdetail.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.manager.SettingManager;
import com.galsatec.comm.ui.uploadpic.presenter.IPicCommentPresenter_MembersInjector;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.rx.RxPictureDetails;
import com.galsatec.driver.location.LocationProvider;
import com.galsatec.driver.ui.orderdetail.model.OrderDetailBaseInteractor;
import com.galsatec.driver.ui.orderdetail.contract.ReportEventContract;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The type parameter V is bounded by ReportEventView only so that this injector matches the
 * presenter's own type parameter; no method here touches the view.
 */
public final class BasePicCommentPresenter_MembersInjector<V extends ReportEventContract.ReportEventView> implements MembersInjector <BaseReportEventPresenter<V>> {
    private Provider<Context>                    context;
    private Provider<Activity>                   activity;
    private Provider<OrderDetailBaseInteractor>  model;
    private Provider<SHelper>                    sHelper;
    /**
     * Despite the name appConfig, this supplies the LocationProvider that injectAppConfig writes
     * into the presenter's locationProvider field.
     */
    private Provider<LocationProvider>           appConfig;
    private Provider<SettingManager>             settingManager;
    private Provider<RxPictureDetails> pictureDetails;

    public BasePicCommentPresenter_MembersInjector(Provider<Context> context, Provider<Activity> activity, Provider<OrderDetailBaseInteractor> model, Provider<SHelper> sHelper, Provider<LocationProvider> appConfig, Provider<SettingManager> settingManager, Provider<RxPictureDetails> pictureDetails) {
        this.context = context;
        this.activity = activity;
        this.model = model;
        this.sHelper = sHelper;
        this.appConfig = appConfig;
        this.settingManager = settingManager;
        this.pictureDetails = pictureDetails;
    }

    @Override
    public void injectMembers(BaseReportEventPresenter<V> instance) {
        // All the work happens in injectFields; the instance is changed in place and nothing is
        // returned.
        injectFields(instance);
    }

    public void injectFields(BaseReportEventPresenter<V> instance) {
        // context.get() and activity.get() are called here and again two lines down. The inherited
        // mContext and mActivity and the presenter's own context and activity each receive the
        // result of a separate call, so they hold the same object only if the Provider returns the
        // same one each time.
        IPicCommentPresenter_MembersInjector.injectMContext(instance, context.get());
        IPicCommentPresenter_MembersInjector.injectMActivity(instance, activity.get());
        BasePicCommentPresenter_MembersInjector.injectContext(instance, context.get());
        BasePicCommentPresenter_MembersInjector.injectActivity(instance, activity.get());
        // Order among these setters carries no dependency, because each writes a separate field
        // and reads nothing back from the instance.
        BasePicCommentPresenter_MembersInjector.injectModel(instance, model.get());
        BasePicCommentPresenter_MembersInjector.injectSHelper(instance, sHelper.get());
        BasePicCommentPresenter_MembersInjector.injectAppConfig(instance, appConfig.get());
        BasePicCommentPresenter_MembersInjector.injectSettingManager(instance, settingManager.get());
        BasePicCommentPresenter_MembersInjector.injectPictureDetails(instance, pictureDetails.get());
    }

    public static <V extends ReportEventContract.ReportEventView> void injectContext(
            BaseReportEventPresenter<V> instance, Context context) {
        instance.context = context;
    }

    public static <V extends ReportEventContract.ReportEventView> void injectActivity(
            BaseReportEventPresenter<V> instance, Activity activity) {
        instance.activity = activity;
    }

    public static <V extends ReportEventContract.ReportEventView> void injectModel(
            BaseReportEventPresenter<V> instance, OrderDetailBaseInteractor model) {
        instance.model = model;
    }

    public static <V extends ReportEventContract.ReportEventView> void injectSHelper(
            BaseReportEventPresenter<V> instance, SHelper sHelper) {
        // The setter name and the field differ: the SHelper is stored in localHelper.
        instance.localHelper = sHelper;
    }

    public static <V extends ReportEventContract.ReportEventView> void injectAppConfig(
            BaseReportEventPresenter<V> instance, LocationProvider locationProvider) {
        // The same mismatch applies here: injectAppConfig writes the locationProvider field.
        instance.locationProvider = locationProvider;
    }

    public static <V extends ReportEventContract.ReportEventView> void injectSettingManager(
            BaseReportEventPresenter<V> instance, SettingManager settingManager) {
        instance.settingManager = settingManager;
    }

    public static <V extends ReportEventContract.ReportEventView> void injectPictureDetails(
            BaseReportEventPresenter<V> instance, RxPictureDetails pictureDetails) {
        // Each setter assigns the field directly, so the presenter's fields must be accessible
        // from this package.
        instance.pictureDetails = pictureDetails;
    }
}
