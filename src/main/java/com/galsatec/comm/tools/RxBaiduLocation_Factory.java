/*
 * Supplies RxBaiduLocation instances for injection from a Context provider. get and
 * provideInstance create a new instance, and with it a new LocationClient, on every call. create
 * wraps a provider, and newRxBaiduLocation builds one directly from a Context.
 */
package com.galsatec.comm.tools;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RxBaiduLocation_Factory implements Factory<RxBaiduLocation> {
    private final Provider<Context> contextProvider;

    public RxBaiduLocation_Factory(Provider<Context> contextProvider) {

        this.contextProvider = contextProvider;
    }

    @Override
    public RxBaiduLocation get() {
        return provideInstance(contextProvider);
    }

    /**
     * Reads the provider each time, so each instance uses the context the provider returns at that
     * moment.
     */
    public static RxBaiduLocation provideInstance(Provider<Context> contextProvider) {
        return new RxBaiduLocation(contextProvider.get());
    }

    public static RxBaiduLocation_Factory create(Provider<Context> contextProvider) {
        return new RxBaiduLocation_Factory(contextProvider);
    }

    public static RxBaiduLocation newRxBaiduLocation(Context context) {
        return new RxBaiduLocation(context);
    }
}
