/*
 * Fills the dependency fields of a HandshakePresenter that already exists, following Dagger's
 * members-injection contract. The constructor keeps four providers, and each injectMembers call
 * takes one value from each provider and writes it into the presenter. Three of those fields come
 * from QrCountdownPresenter, so they are set through QrCountdownMembersInjector's static setters.
 */
package com.galsatec.driver.ui.handshake.presenter;

import android.content.res.Resources;

import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.handshake.model.HandshakeModel;
import com.galsatec.driver.ui.handshake.model.StringResourceModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HandshakePresenterMembersInjector implements MembersInjector<HandshakePresenter> {
    private Provider<SHelper> helperProvider;
    private Provider<Resources>        resourcesProvider;
    private Provider<StringResourceModel> handshakeResourcesProvider;
    private Provider<HandshakeModel> handshakeInteractorProvider;

    public HandshakePresenterMembersInjector(Provider<SHelper> helperProvider, Provider<Resources> resourcesProvider, Provider<StringResourceModel> handshakeResourcesProvider, Provider<HandshakeModel> handshakeInteractorProvider) {
        this.helperProvider = helperProvider;
        this.resourcesProvider = resourcesProvider;
        this.handshakeResourcesProvider = handshakeResourcesProvider;
        this.handshakeInteractorProvider = handshakeInteractorProvider;
    }

    @Override
    public void injectMembers(HandshakePresenter instance) {
        injectFields(instance);
    }

    /**
     * The three inherited fields are set through the parent injector's static methods, so this
     * class needs no setters of its own for them. Provider values are fetched here at injection
     * time, not when the injector is built.
     */
    public void injectFields(HandshakePresenter instance) {
        QrCountdownMembersInjector.injectHelper(instance, helperProvider.get());
        QrCountdownMembersInjector.injectResources(instance, resourcesProvider.get());
        QrCountdownMembersInjector.injectHandshakeResources(instance, handshakeResourcesProvider.get());
        injectHandshakeInteractor(instance, handshakeInteractorProvider.get());
    }

    /**
     * Static so a caller can set the field without building an injector. It assigns the field
     * directly, so handshakeInteractor must be visible within this package.
     */
    public static void injectHandshakeInteractor(
            HandshakePresenter instance,
            HandshakeModel interactor) {
        instance.handshakeInteractor = interactor;
    }
}
