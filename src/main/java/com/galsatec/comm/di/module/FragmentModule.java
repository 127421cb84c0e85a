package com.galsatec.comm.di.module;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.c;

import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.di.scope.PerFragment;

import dagger.Provides;

@dagger.Module
public class FragmentModule {
    private c mFragment;

    public FragmentModule(c fragment) {
        mFragment = fragment;
    }

    @Provides
    @PerFragment
    @ContextLife("Activity")
    public Context provideContext() {
        return mFragment.getActivity();
    }

    @Provides
    @PerFragment
    public Activity provideActivity() {
        return mFragment.getActivity();
    }

    @Provides
    @PerFragment
    public c provideFragment() {
        return mFragment;
    }


}
