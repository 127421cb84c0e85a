/*
 * Builds CompulsoryEpodPresenter objects for Dagger by holding four providers and, on each
 * request, creating a presenter and filling its context, activity, model and helper fields.
 * Context and activity go in through IPicCommentPresenter_MembersInjector, while model and helper
 * go in through CompulsoryEpodPresenter_MembersInjector. The field values come from the providers
 * at creation time.
 */
package com.galsatec.driver.ui.uploadpic.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.ui.uploadpic.presenter.IPicCommentPresenter_MembersInjector;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.uploadpic.model.UploadPicModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompulsoryEpodPresenter_Factory implements Factory<CompulsoryEpodPresenter> {
    private Provider<Context> contextProvider;

    private Provider<Activity> activityProvider;

    private Provider<UploadPicModel> modelProvider;

    private Provider<SHelper> helperProvider;

    public CompulsoryEpodPresenter_Factory(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<UploadPicModel> modelProvider, Provider<SHelper> helperProvider) {
        this.contextProvider = contextProvider;
        this.activityProvider = activityProvider;
        this.modelProvider = modelProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public CompulsoryEpodPresenter get() {
        // Holds no cached instance, so every call yields a new presenter and calls each of the
        // four providers once.
        return provideInstance(contextProvider, activityProvider, modelProvider, helperProvider);
    }

    public static CompulsoryEpodPresenter provideInstance(
            Provider<Context> contextProvider,
            Provider<Activity> activityProvider,
            Provider<UploadPicModel> modelProvider,
            Provider<SHelper> helperProvider) {
        // The no-argument constructor runs before any field is set, so the constructor cannot use
        // context, activity, model or helper.
        CompulsoryEpodPresenter instance = new CompulsoryEpodPresenter();
        IPicCommentPresenter_MembersInjector.injectMContext(instance, contextProvider.get());
        IPicCommentPresenter_MembersInjector.injectMActivity(instance, activityProvider.get());
        // Uses the same order as CompulsoryEpodPresenter_MembersInjector.injectMembers, so both
        // paths leave the presenter in the same state.
        CompulsoryEpodPresenter_MembersInjector.injectModel(instance, modelProvider.get());
        CompulsoryEpodPresenter_MembersInjector.injectHelper(instance, helperProvider.get());
        return instance;
    }

    /**
     * Proxies {@link CompulsoryEpodPresenter#CompulsoryEpodPresenter()}.
     */

    public static CompulsoryEpodPresenter newCompulsoryEpodPresenter() {
        // Returns a presenter whose four injected fields are still unset; a caller must inject
        // them before use.
        return new CompulsoryEpodPresenter();
    }
}
