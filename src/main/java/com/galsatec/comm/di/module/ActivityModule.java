package com.galsatec.comm.di.module;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.di.scope.PerActivity;

import dagger.Provides;

/**
 * Dagger module providing the Activity instance which is accessible to all sub graphs
 */
@dagger.Module
public class ActivityModule {
    private final Activity mActivity;

    public ActivityModule(Activity activity) {
        mActivity = activity;
    }

    /**
     * Binds the same Activity as a Context under the "Activity" qualifier, so it stays apart from
     * the default "Application" one.
     */
    @Provides
    @PerActivity
    @ContextLife("Activity")
    public Context provideContext() {
        return mActivity;
    }

    @Provides
    @PerActivity
    public Activity provideActivity() {
        return mActivity;
    }
}
