/*
 * Supplies FilterApi instances by taking an ElApiFactory and a PreferenceHandler from their
 * providers and passing them to FilterApiModule.provideFilterApi. The static create method wires
 * the module and both providers together, and those references stay fixed after construction.
 */
package com.bradalia.search.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.search.models.api.FilterApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FilterApiModule_ProvideFilterApiFactory implements Factory<FilterApi> {
  private final FilterApiModule module;
  private final Provider<ElApiFactory> factoryProvider;
  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  public FilterApiModule_ProvideFilterApiFactory(FilterApiModule module,
      Provider<ElApiFactory> factoryProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
  }

  @Override
  public FilterApi get() {  
    // Each get draws values from the providers and asks the module for a new instance. If the
    // module returns null, checkNotNull throws a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideFilterApi(factoryProvider.get(), preferenceHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FilterApi> create(FilterApiModule module,
      Provider<ElApiFactory> factoryProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider) { 
    return new FilterApiModule_ProvideFilterApiFactory(module, factoryProvider, preferenceHandlerProvider);
  }
}
