/*
 * Adapts LikeApiModule.provideLikeApi into a Factory. Each get resolves an ElApiFactory from its
 * provider and calls the module again, so every request yields a new LikeApi. A null result is
 * rejected with a NullPointerException.
 */
package com.bradalia.views.widgets.like_component.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.views.widgets.like_component.LikeApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LikeApiModule_ProvideLikeApiFactory implements Factory<LikeApi> {
  private final LikeApiModule module;
  private final Provider<ElApiFactory> apiFactoryProvider;

  public LikeApiModule_ProvideLikeApiFactory(
      LikeApiModule module, Provider<ElApiFactory> apiFactoryProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null argument is stored and
    // shows up at the first get.
    assert module != null;
    this.module = module;
    assert apiFactoryProvider != null;
    this.apiFactoryProvider = apiFactoryProvider;
  }

  @Override
  public LikeApi get() {
    return Preconditions.checkNotNull(
        module.provideLikeApi(apiFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LikeApi> create(
      LikeApiModule module, Provider<ElApiFactory> apiFactoryProvider) {
    return new LikeApiModule_ProvideLikeApiFactory(module, apiFactoryProvider);
  }
}
