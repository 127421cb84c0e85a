/*
 * Dagger factory for IPicCommentModel. get asks the Resources provider again on every call and
 * builds a fresh model, create wraps a provider, and newIPicCommentModel builds a model from a
 * given Resources.
 */
package com.galsatec.comm.ui.uploadpic.model;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IPicCommentModel_Factory implements Factory<IPicCommentModel> {
  private final Provider<Resources> resourcesProvider;

  public IPicCommentModel_Factory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public IPicCommentModel get() {
    return provideInstance(resourcesProvider);
  }

  public static IPicCommentModel provideInstance(Provider<Resources> resourcesProvider) {
    return new IPicCommentModel(resourcesProvider.get());
  }

  public static IPicCommentModel_Factory create(Provider<Resources> resourcesProvider) {
    return new IPicCommentModel_Factory(resourcesProvider);
  }

  /**
   * Skips the provider entirely, for callers that already hold Resources.
   */
  public static IPicCommentModel newIPicCommentModel(Resources resources) {
    return new IPicCommentModel(resources);
  }
}
