/*
 * Fills three fields of an UploadFileService with values taken from javax.inject providers.
 * injectMembers casts its untyped argument and passes it to injectFields, which pulls one value
 * from each provider in turn and assigns it through the matching static setter; the setters can
 * also be called alone to set one field.
 */
package com.galsatec.driver.service.uploadfile;

import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.rx.RxHsCache;
import com.galsatec.driver.data.rx.RxPictureDetails;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadFileService_MembersInjector
		implements MembersInjector {
	private Provider<SHelper> sHelperProvider;
	private Provider<RxPictureDetails> pictureDetailsProvider;
	private Provider<RxHsCache> hsCacheProvider;

	public UploadFileService_MembersInjector(Provider<SHelper> sHelperProvider, Provider<RxPictureDetails> pictureDetailsProvider, Provider<RxHsCache> hsCacheProvider) {
		this.sHelperProvider = sHelperProvider;
		this.pictureDetailsProvider = pictureDetailsProvider;
		this.hsCacheProvider = hsCacheProvider;
	}

	@Override
	public void injectMembers(Object instance) {
		// The cast throws ClassCastException if the argument is not an UploadFileService.
		injectFields((UploadFileService) instance);
	}

	public void injectFields(UploadFileService instance) {
		setHelper(instance, sHelperProvider.get());
		setPictureDetails(instance, pictureDetailsProvider.get());
		setHsCache(instance, hsCacheProvider.get());
	}

	public static void setHelper(UploadFileService instance, SHelper helper) {
		instance.helper = helper;
	}

	public static void setPictureDetails(UploadFileService instance, RxPictureDetails pictureDetails) {
		instance.pictureDetails = pictureDetails;
	}

	public static void setHsCache(UploadFileService instance, RxHsCache hsCache) {
		instance.hsCache = hsCache;
	}
}
