/*
 * Builds the search results graph. The Builder collects a SearchResultsViewModule and the parent
 * BradaliaComponent, build stops if either is missing, and initialize chains the providers. Each
 * presenter request pulls a PreferenceHandler and an ELEventLogger from the parent and hands them
 * to the module's factory, and the members injector is built on that factory. Nothing is cached,
 * so every get() on the presenter provider creates a new presenter.
 */
package com.bradalia.search.features.results.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.product.models.api.dagger.ProductApiModule;
import com.bradalia.search.features.results.presenters.SearchResultTabPresenter;
import com.bradalia.search.features.results.resultsection.SearchResultTabActivity;
import com.bradalia.search.features.results.resultsection.SearchResultTabActivity_MembersInjector;
import com.bradalia.search.models.api.dagger.SearchApiModule;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires the search results screen. The presenter comes from SearchResultsViewModule, and its
 * PreferenceHandler and ELEventLogger come from the parent BradaliaComponent.
 */
public final class DaggerSearchResultsComponent implements SearchResultsComponent {
  private Provider<PreferenceHandler> preferenceHandlerProvider;

  private Provider<ELEventLogger> eventLoggerProvider;

  private Provider<SearchResultTabPresenter> providePresenterProvider;

  private MembersInjector<SearchResultTabActivity> searchResultTabActivityMembersInjector;

  /**
   * The assert only runs when assertions are enabled, and build always passes its own Builder.
   */
  private DaggerSearchResultsComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Reads the parent component on every get() and throws NullPointerException if it returns
    // null.
    this.preferenceHandlerProvider =
        new Factory<PreferenceHandler>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public PreferenceHandler get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.preferenceHandler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.eventLoggerProvider =
        new Factory<ELEventLogger>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public ELEventLogger get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.eventLogger(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Depends on both providers above, so they must be assigned first.
    this.providePresenterProvider = SearchResultsViewModule_ProvidePresenterFactory.create(builder.searchResultsViewModule, preferenceHandlerProvider, eventLoggerProvider);

    this.searchResultTabActivityMembersInjector = SearchResultTabActivity_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(SearchResultTabActivity searchResultTabActivity) {
    // Delegates to the injector built in initialize, which was given only the presenter provider.
    searchResultTabActivityMembersInjector.injectMembers(searchResultTabActivity);
  }

  public static final class Builder {
    private SearchResultsViewModule searchResultsViewModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {
    }

    /**
     * Both required inputs are checked here rather than in the setters, so a missing one fails at
     * build time with an IllegalStateException naming the class.
     */
    public SearchResultsComponent build() {
      if (searchResultsViewModule == null) {
        throw new IllegalStateException(SearchResultsViewModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSearchResultsComponent(this);
    }

    public Builder searchResultsViewModule(SearchResultsViewModule searchResultsViewModule) {
      this.searchResultsViewModule = Preconditions.checkNotNull(searchResultsViewModule);
      return this;
    }

    /**
     * Accepts the module only to check that it is non-null, then discards it; no provider in
     * initialize reads it.
     */
    @Deprecated
    public Builder searchApiModule(SearchApiModule searchApiModule) {
      Preconditions.checkNotNull(searchApiModule);
      return this;
    }

    @Deprecated
    public Builder productApiModule(ProductApiModule productApiModule) {
      // Same as searchApiModule: checked and discarded.
      Preconditions.checkNotNull(productApiModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
