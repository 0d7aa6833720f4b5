/*
 * Tells Dagger how to make a SuggestionApi: each call wraps the supplied ElApiFactory in a new
 * VolleySuggestionApi.
 */
package com.bradalia.search.features.search_page.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.search.models.api.SuggestionApi;
import com.bradalia.search.models.api.VolleySuggestionApi;

import dagger.Module;
import dagger.Provides;

@Module
public class SearchSuggestionModule {

    @Provides
    public SuggestionApi suggestionApi(ElApiFactory factory) {
        return new VolleySuggestionApi(factory);
    }
}
