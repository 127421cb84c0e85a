/*
 * Injects the three fields of a QrCountdownPresenter, for any view type V that extends
 * HsPhotoView. An instance holds providers, and on each injectMembers call it asks each provider
 * once and assigns the result through the static setters. HandshakePresenterMembersInjector also
 * calls those setters directly, so a subclass injector reuses these assignments rather than
 * repeating them.
 */
package com.galsatec.driver.ui.handshake.presenter;

import android.content.res.Resources;

import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.handshake.contract.HsPhotoContract;
import com.galsatec.driver.ui.handshake.model.StringResourceModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QrCountdownMembersInjector<V extends HsPhotoContract.HsPhotoView> implements
        MembersInjector<QrCountdownPresenter<V>> {
    private Provider<SHelper> helperProvider;
    private Provider<Resources>        resourcesProvider;
    private Provider<StringResourceModel> handshakeResourcesProvider;

    public QrCountdownMembersInjector(Provider<SHelper> helperProvider, Provider<Resources> resourcesProvider, Provider<StringResourceModel> handshakeResourcesProvider) {
        this.helperProvider = helperProvider;
        this.resourcesProvider = resourcesProvider;
        this.handshakeResourcesProvider = handshakeResourcesProvider;
    }

    @Override
    public void injectMembers(QrCountdownPresenter<V> instance) {
        injectFields(instance);
    }

    /**
     * Each provider is asked for a value on every call, so one injector can fill many presenters.
     * Whether those presenters share instances is up to the providers.
     */
    public void injectFields(QrCountdownPresenter<V> instance) {
        injectHelper(instance, helperProvider.get());
        injectResources(instance, resourcesProvider.get());
        injectHandshakeResources(instance, handshakeResourcesProvider.get());
    }

    public static <V extends HsPhotoContract.HsPhotoView> void injectHelper(
            QrCountdownPresenter<V> instance,
            SHelper helper) {
        instance.sHelper = helper;
    }

    public static <V extends HsPhotoContract.HsPhotoView> void injectResources(
            QrCountdownPresenter<V> instance,
            Resources resources) {
        instance.resources = resources;
    }

    /**
     * The argument named handshakeResources is stored in the field handshakeResourceHelper. The
     * names differ, but the value is assigned directly.
     */
    public static <V extends HsPhotoContract.HsPhotoView> void injectHandshakeResources(
            QrCountdownPresenter<V> instance,
            StringResourceModel handshakeResources) {
        instance.handshakeResourceHelper = handshakeResources;
    }
}
