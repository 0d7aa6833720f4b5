/*
 * Fills SearchActivity2's injected suggestionApi field from a Dagger Provider. injectMembers does
 * this for a whole instance and rejects null, while injectSuggestionApi sets that single field
 * directly.
 */
package com.bradalia.search.features.search_page;

import com.bradalia.search.models.api.SuggestionApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchActivity2_MembersInjector implements MembersInjector<SearchActivity2> {
  private final Provider<SuggestionApi> suggestionApiProvider;

  public SearchActivity2_MembersInjector(Provider<SuggestionApi> suggestionApiProvider) {
    // This check only runs when JVM assertions are enabled.
    assert suggestionApiProvider != null;
    this.suggestionApiProvider = suggestionApiProvider;
  }

  public static MembersInjector<SearchActivity2> create(
      Provider<SuggestionApi> suggestionApiProvider) {
    return new SearchActivity2_MembersInjector(suggestionApiProvider);
  }

  @Override
  public void injectMembers(SearchActivity2 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called for each injection, so the provider's scoping decides whether instances
    // share one SuggestionApi.
    instance.suggestionApi = suggestionApiProvider.get();
  }

  public static void injectSuggestionApi(
      SearchActivity2 instance, Provider<SuggestionApi> suggestionApiProvider) {
    instance.suggestionApi = suggestionApiProvider.get();
  }
}
