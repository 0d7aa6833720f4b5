/*
 * Provider that adapts FreestyleTabApiModule.providesFreestyleTabApi to Dagger's Factory
 * interface, taking its ElApiFactory from another provider.
 */
package com.bradalia.freestyle_tab.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.freestyle_tab.models.api.FreestyleTabApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FreestyleTabApiModule_ProvidesFreestyleTabApiFactory implements Factory<FreestyleTabApi> {
  private final FreestyleTabApiModule module;
  private final Provider<ElApiFactory> elApiFactoryProvider;

  public FreestyleTabApiModule_ProvidesFreestyleTabApiFactory(FreestyleTabApiModule module, Provider<ElApiFactory> elApiFactoryProvider) {
    // Stores the module and provider as given; both are dereferenced only when get() runs.
    this.module = module;
    this.elApiFactoryProvider = elApiFactoryProvider;
  }

  @Override
  public FreestyleTabApi get() {
    // Pulls a fresh ElApiFactory and builds a new API object on each call; a null result throws
    // with this message.
    return Preconditions.checkNotNull(
        module.providesFreestyleTabApi(elApiFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point the component uses instead of the constructor.
   */
  public static Factory<FreestyleTabApi> create(FreestyleTabApiModule module, Provider<ElApiFactory> elApiFactoryProvider) {
    return new FreestyleTabApiModule_ProvidesFreestyleTabApiFactory(module, elApiFactoryProvider);
  }
}
