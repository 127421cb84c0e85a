/*
 * Dagger module bound to one fragment that hands out the fragment itself and its host activity,
 * both as Activity and as an Activity-life Context, each memoized per fragment component.
 */
package com.galsatec.comm.di.module;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.di.scope.PerFragment;

import dagger.Provides;

@dagger.Module
public class FragmentModule {
    private Fragment mFragment;

    public FragmentModule(Fragment fragment) {
        mFragment = fragment;
    }

    @Provides
    @PerFragment
    @ContextLife("Activity")
    public Context provideContext() {
        // Resolved on first request and then cached, so the fragment should be attached by then,
        // since getActivity() yields null otherwise.
        return mFragment.getActivity();
    }

    @Provides
    @PerFragment
    public Activity provideActivity() {
        return mFragment.getActivity();
    }

    @Provides
    @PerFragment
    public Fragment provideFragment() {
        return mFragment;
    }


}
