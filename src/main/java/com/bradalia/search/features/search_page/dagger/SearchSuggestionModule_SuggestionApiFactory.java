/*
 * Dagger provider for the module's SuggestionApi binding. Each get first pulls an ElApiFactory
 * from the upstream provider and then asks the module for a SuggestionApi, so nothing is cached
 * between calls. A null result from the module throws a NullPointerException carrying the message
 * shown. The component builds this provider through the static create method.
 */
package com.bradalia.search.features.search_page.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.search.models.api.SuggestionApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchSuggestionModule_SuggestionApiFactory implements Factory<SuggestionApi> {
  private final SearchSuggestionModule module;
  private final Provider<ElApiFactory> elApiFactoryProvider;

  public SearchSuggestionModule_SuggestionApiFactory(SearchSuggestionModule module,
      Provider<ElApiFactory> elApiFactoryProvider) {  
    assert module != null;
    this.module = module;
    assert elApiFactoryProvider != null;
    this.elApiFactoryProvider = elApiFactoryProvider;
  }

  @Override
  public SuggestionApi get() {  
    return Preconditions.checkNotNull(module.suggestionApi(elApiFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SuggestionApi> create(SearchSuggestionModule module, Provider<ElApiFactory> elApiFactoryProvider) {  
    return new SearchSuggestionModule_SuggestionApiFactory(module, elApiFactoryProvider);
  }
}
