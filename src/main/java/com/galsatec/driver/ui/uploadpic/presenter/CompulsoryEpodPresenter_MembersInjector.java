/*
 * Fills the injected fields of an already-built CompulsoryEpodPresenter from four stored
 * providers. It sets context and activity through IPicCommentPresenter_MembersInjector, and model
 * and helper through its own static helpers, which CompulsoryEpodPresenter_Factory also calls.
 */
package com.galsatec.driver.ui.uploadpic.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.ui.uploadpic.presenter.IPicCommentPresenter_MembersInjector;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.uploadpic.model.UploadPicModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompulsoryEpodPresenter_MembersInjector implements MembersInjector<CompulsoryEpodPresenter> {
    private Provider<Context> contextProvider;

    private Provider<Activity> activityProvider;

    private Provider<UploadPicModel> modelProvider;

    private Provider<SHelper> helperProvider;

    public CompulsoryEpodPresenter_MembersInjector(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<UploadPicModel> modelProvider, Provider<SHelper> helperProvider) {
        this.contextProvider = contextProvider;
        this.activityProvider = activityProvider;
        this.modelProvider = modelProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public void injectMembers(CompulsoryEpodPresenter instance) {
        // Each call pulls fresh values from every provider, so injecting one instance twice may
        // replace its fields with different objects.
        IPicCommentPresenter_MembersInjector.injectMContext(instance, contextProvider.get());
        IPicCommentPresenter_MembersInjector.injectMActivity(instance, activityProvider.get());
        injectModel(instance, modelProvider.get());
        injectHelper(instance, helperProvider.get());
    }

    /**
     * Static so the factory can set the field without an injector instance; it assigns the field
     * directly, so the field must stay visible to this package.
     */
    public static void injectModel(
            CompulsoryEpodPresenter instance, UploadPicModel model) {
        instance.model = model;
    }

    public static void injectHelper(
            CompulsoryEpodPresenter instance, SHelper helper) {
        instance.helper = helper;
    }
}
