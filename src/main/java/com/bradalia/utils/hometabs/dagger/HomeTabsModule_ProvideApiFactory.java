/*
 * Adapts HomeTabsModule.provideApi to a Dagger Factory. On each get(), it takes an ElApiFactory
 * from its provider, passes it to the module and returns the result.
 */
package com.bradalia.utils.hometabs.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.home.models.api.HomeFeedProvider2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeTabsModule_ProvideApiFactory implements Factory<HomeFeedProvider2> {
  private final HomeTabsModule module;

  private final Provider<ElApiFactory> factoryProvider;

  public HomeTabsModule_ProvideApiFactory(
      HomeTabsModule module, Provider<ElApiFactory> factoryProvider) {  
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public HomeFeedProvider2 get() {  
    // A null from provideApi becomes a NullPointerException with this message. The module shown
    // always returns a new object.
    return Preconditions.checkNotNull(module.provideApi(factoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HomeFeedProvider2> create(
      HomeTabsModule module, Provider<ElApiFactory> factoryProvider) {  
    return new HomeTabsModule_ProvideApiFactory(module, factoryProvider);
  }
}
