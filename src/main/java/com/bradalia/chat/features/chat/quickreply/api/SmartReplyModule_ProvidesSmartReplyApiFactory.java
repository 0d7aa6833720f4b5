package com.bradalia.chat.features.chat.quickreply.api;

import com.bradalia.base.api.ElApiFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SmartReplyModule_ProvidesSmartReplyApiFactory implements Factory<SmartReplyProvider> {
  private final SmartReplyModule module;

  private final Provider<ElApiFactory> factoryProvider;

  public SmartReplyModule_ProvidesSmartReplyApiFactory(
      SmartReplyModule module, Provider<ElApiFactory> factoryProvider) {
    assert module != null;
    this.module = module;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SmartReplyProvider get() {
    return Preconditions.checkNotNull(
        module.providesSmartReplyApi(factoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SmartReplyProvider> create(
      SmartReplyModule module, Provider<ElApiFactory> factoryProvider) {
    return new SmartReplyModule_ProvidesSmartReplyApiFactory(module, factoryProvider);
  }
}
