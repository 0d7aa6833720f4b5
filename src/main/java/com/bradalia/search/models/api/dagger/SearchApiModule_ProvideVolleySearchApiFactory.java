/*
 * Supplies SearchApi instances by taking an ElApiFactory and a PreferenceHandler from their
 * providers and passing them to SearchApiModule.provideVolleySearchApi. The static create method
 * wires the module and both providers together, and those references stay fixed after
 * construction.
 */
package com.bradalia.search.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.search.models.api.SearchApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchApiModule_ProvideVolleySearchApiFactory implements Factory<SearchApi> {
  private final SearchApiModule module;
  private final Provider<ElApiFactory> factoryProvider;
  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  public SearchApiModule_ProvideVolleySearchApiFactory(SearchApiModule module,
      Provider<ElApiFactory> factoryProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
  }

  @Override
  public SearchApi get() {  
    // Each get draws values from the providers and asks the module for a new instance. If the
    // module returns null, checkNotNull throws a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideVolleySearchApi(factoryProvider.get(), preferenceHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchApi> create(SearchApiModule module,
      Provider<ElApiFactory> factoryProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider) { 
    return new SearchApiModule_ProvideVolleySearchApiFactory(module, factoryProvider, preferenceHandlerProvider);
  }
}
