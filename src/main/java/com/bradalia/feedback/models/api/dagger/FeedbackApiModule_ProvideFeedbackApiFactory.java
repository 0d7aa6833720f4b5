/*
 * Dagger provider for FeedbackApi. get() takes an ElApiFactory from its provider and passes it to
 * FeedbackApiModule.provideFeedbackApi, so each call builds a fresh FeedbackApiImpl.
 */
package com.bradalia.feedback.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.feedback.models.api.FeedbackApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedbackApiModule_ProvideFeedbackApiFactory
    implements Factory<FeedbackApi> {
  private final FeedbackApiModule module;
  private final Provider<ElApiFactory> factoryProvider;

  public FeedbackApiModule_ProvideFeedbackApiFactory(FeedbackApiModule module, Provider<ElApiFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public FeedbackApi get() {
    // A null from the module method stops here with a NullPointerException carrying this message,
    // so it never reaches an injection site.
    return Preconditions.checkNotNull(
        module.provideFeedbackApi(factoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FeedbackApi> create(FeedbackApiModule module, Provider<ElApiFactory> factoryProvider) {
    return new FeedbackApiModule_ProvideFeedbackApiFactory(module, factoryProvider);
  }
}
