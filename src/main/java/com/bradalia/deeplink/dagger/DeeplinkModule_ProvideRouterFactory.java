/*
 * Provider for DeeplinkRouter that resolves a Context from its provider and passes it to
 * DeeplinkModule.provideRouter on every get(), without caching the result.
 */
package com.bradalia.deeplink.dagger;

import android.content.Context;

import com.bradalia.deeplink.DeeplinkRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeeplinkModule_ProvideRouterFactory implements Factory<DeeplinkRouter> {
  private final DeeplinkModule module;
  private final Provider<Context> contextProvider;

  public DeeplinkModule_ProvideRouterFactory(
      DeeplinkModule module, 
      Provider<Context> contextProvider) {  
    // These checks run only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DeeplinkRouter get() {  
    // A null router from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideRouter(contextProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeeplinkRouter> create(
      DeeplinkModule module, 
      Provider<Context> contextProvider) {  
    return new DeeplinkModule_ProvideRouterFactory(module, contextProvider);
  }
}
