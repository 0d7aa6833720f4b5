/*
 * Supplies ShareApi instances to Dagger by asking the held ShareApiModule on every get(), passing
 * it an ElApiFactory pulled from the provider at that moment.
 */
package com.bradalia.product.features.share.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.product.features.share.ShareApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShareApiModule_ProvidedShareApiFactory implements Factory<ShareApi> {
  private final ShareApiModule module;
  private final Provider<ElApiFactory> apiFactoryProvider;

  public ShareApiModule_ProvidedShareApiFactory(
      ShareApiModule module, Provider<ElApiFactory> apiFactoryProvider) {
    // These asserts only run when the JVM has assertions enabled. Otherwise null arguments are
    // stored and fail later in get().
    assert module != null;
    this.module = module;
    assert apiFactoryProvider != null;
    this.apiFactoryProvider = apiFactoryProvider;
  }

  @Override
  public ShareApi get() {
    // A null return from the module becomes a NullPointerException carrying this message instead
    // of being handed to the caller.
    return Preconditions.checkNotNull(
        module.providedShareApi(apiFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShareApi> create(
      ShareApiModule module, Provider<ElApiFactory> apiFactoryProvider) {
    return new ShareApiModule_ProvidedShareApiFactory(module, apiFactoryProvider);
  }
}
