/*
 * Adapts SearchResultsViewModule.providePresenter to a Dagger Factory: it keeps the module and the
 * two providers, and each get() asks them for fresh arguments and builds a presenter.
 */
package com.bradalia.search.features.results.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.search.features.results.presenters.SearchResultTabPresenter;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchResultsViewModule_ProvidePresenterFactory implements Factory<SearchResultTabPresenter> {
  private final SearchResultsViewModule module;

  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  private final Provider<ELEventLogger> eventLoggerProvider;

  public SearchResultsViewModule_ProvidePresenterFactory(SearchResultsViewModule module, Provider<PreferenceHandler> preferenceHandlerProvider, Provider<ELEventLogger> eventLoggerProvider) {
    // These asserts only fire with assertions enabled; otherwise a null is caught later, when
    // get() dereferences it.
    assert module != null;
    this.module = module;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
    assert eventLoggerProvider != null;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  @Override
  public SearchResultTabPresenter get() {
    // Both providers are queried on every call, and a null presenter from the module raises
    // NullPointerException with the message below instead of being returned.
    return Preconditions.checkNotNull(
            module.providePresenter(preferenceHandlerProvider.get(), eventLoggerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchResultTabPresenter> create(SearchResultsViewModule module, Provider<PreferenceHandler> preferenceHandlerProvider, Provider<ELEventLogger> eventLoggerProvider) {
    return new SearchResultsViewModule_ProvidePresenterFactory(module, preferenceHandlerProvider, eventLoggerProvider);
  }
}
