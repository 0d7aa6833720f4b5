/*
 * Builds the object graph for the search result tab feed. The Builder collects the parent
 * BradaliaComponent and the modules, and build() fills in default API modules and rejects a
 * missing view module or parent. The constructor then wires providers in initialize(). Shared
 * services come from the parent through small Factory wrappers and the three API providers come
 * from their modules. All of them feed the presenter provider, which the members injector uses
 * when inject() is called with a SearchResultTabFeedFragment.
 */
package com.bradalia.search.features.results.resultsection.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.product.models.api.ProductApi;
import com.bradalia.product.models.api.dagger.ProductApiModule;
import com.bradalia.product.models.api.dagger.ProductApiModule_ProvideVolleyProductApiFactory;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.profile.models.api.dagger.ProfileApiModule_ProvideVolleyProfileApiFactory;
import com.bradalia.search.features.results.resultsection.SearchResultTabFeedFragment;
import com.bradalia.search.features.results.resultsection.SearchResultTabFeedFragment_MembersInjector;
import com.bradalia.search.features.results.resultsection.presenter.SearchResultsTabFeedPresenter;
import com.bradalia.search.models.api.SearchApi;
import com.bradalia.search.models.api.dagger.SearchApiModule;
import com.bradalia.search.models.api.dagger.SearchApiModule_ProvideVolleySearchApiFactory;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSearchResultSectionComponent implements SearchResultSectionComponent {
  private Provider<SearchApi> provideVolleySearchApiProvider;

  private Provider<ProductApi> provideVolleyProductApiProvider;

  private Provider<ProfileApi> provideVolleyProfileApiProvider;

  private Provider<PreferenceHandler> preferenceHandlerProvider;

  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<ELEventLogger> eventLoggerProvider;

  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;

  private Provider<NetworkUtils> networkUtilsProvider;

  private Provider<SearchResultsTabFeedPresenter> providesSearchResultsTabFeedPresenterProvider;

  private MembersInjector<SearchResultTabFeedFragment> searchResultTabFeedFragmentMembersInjector;

  private DaggerSearchResultSectionComponent(Builder builder) {
    // The private constructor is reached only from Builder.build(), which passes itself, so
    // builder is non-null here.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order of assignments matters: each create() call reads the provider fields as they stand at
   * that moment. elApiFactoryProvider and preferenceHandlerProvider must be set before the search,
   * product and profile API providers. Those, plus the event logger, scheduler and network
   * providers, must be set before the presenter provider. Moving the presenter line above
   * networkUtilsProvider, for example, would pass null for it.
   */
  private void initialize(final Builder builder) {

    this.preferenceHandlerProvider =
        new Factory<PreferenceHandler>() {
          // The parent component is copied when initialize() runs. No value is cached here, so
          // every get() calls bradaliaComponent.preferenceHandler() again.
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public PreferenceHandler get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.preferenceHandler(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Same pattern as the preference wrapper: a copied parent reference and a non-null check on
    // every call. If the parent returns null, Preconditions.checkNotNull throws
    // NullPointerException with the message given.
    this.elApiFactoryProvider =
        new Factory<ElApiFactory>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public ElApiFactory get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.elApiFactory(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // The search API is the only API provider that also takes the preference provider; product and
    // profile take just the API factory provider.
    this.provideVolleySearchApiProvider =
        SearchApiModule_ProvideVolleySearchApiFactory.create(
            builder.searchApiModule, elApiFactoryProvider, preferenceHandlerProvider);

    this.provideVolleyProductApiProvider =
        ProductApiModule_ProvideVolleyProductApiFactory.create(
            builder.productApiModule, elApiFactoryProvider);

    this.eventLoggerProvider =
        new Factory<ELEventLogger>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public ELEventLogger get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.eventLogger(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.rxAndroidSchedulersHookProvider =
        new Factory<RxSchedulersHook>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public RxSchedulersHook get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.rxAndroidSchedulersHook(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.networkUtilsProvider =
        new Factory<NetworkUtils>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public NetworkUtils get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.networkUtils(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideVolleyProfileApiProvider =
        ProfileApiModule_ProvideVolleyProfileApiFactory.create(
            builder.profileApiModule, elApiFactoryProvider);

    // The presenter factory's get() calls the module method, which constructs a new presenter, so
    // every get() on this provider yields a fresh instance. The component's scope annotation
    // doesn't change that, because no scoping wrapper is applied here.
    this.providesSearchResultsTabFeedPresenterProvider =
        SearchResultSectionViewModule_ProvidesSearchResultsTabFeedPresenterFactory.create(
            builder.searchResultSectionViewModule,
            preferenceHandlerProvider,
            provideVolleySearchApiProvider,
            provideVolleyProductApiProvider,
            eventLoggerProvider,
            rxAndroidSchedulersHookProvider,
            networkUtilsProvider,
            provideVolleyProfileApiProvider);

    this.searchResultTabFeedFragmentMembersInjector =
        SearchResultTabFeedFragment_MembersInjector.create(
            providesSearchResultsTabFeedPresenterProvider);
  }

  @Override
  public void inject(SearchResultTabFeedFragment searchResultTabFeedFragment) {
    // Hands the fragment to the injector built over the presenter provider in initialize();
    // construction always completes initialize() first, so the injector is set here.
    searchResultTabFeedFragmentMembersInjector.injectMembers(searchResultTabFeedFragment);
  }

  public static final class Builder {
    private SearchResultSectionViewModule searchResultSectionViewModule;

    private SearchApiModule searchApiModule;

    private ProductApiModule productApiModule;

    private ProfileApiModule profileApiModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    /**
     * Example: a builder given only bradaliaComponent gets new Search, Product and Profile API
     * modules, then throws IllegalStateException naming SearchResultSectionViewModule, which has
     * no default. Given both, build() returns a wired component.
     */
    public SearchResultSectionComponent build() {
      if (searchApiModule == null) {
        this.searchApiModule = new SearchApiModule();
      }
      if (productApiModule == null) {
        this.productApiModule = new ProductApiModule();
      }
      if (profileApiModule == null) {
        this.profileApiModule = new ProfileApiModule();
      }
      if (searchResultSectionViewModule == null) {
        throw new IllegalStateException(
            SearchResultSectionViewModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSearchResultSectionComponent(this);
    }

    /**
     * Each setter rejects null at once via Preconditions.checkNotNull, so a null module fails here
     * rather than in build(). Setters return this for chaining, and a later call replaces an
     * earlier value.
     */
    public Builder searchResultSectionViewModule(
        SearchResultSectionViewModule searchResultSectionViewModule) {
      this.searchResultSectionViewModule =
          Preconditions.checkNotNull(searchResultSectionViewModule);
      return this;
    }

    public Builder searchApiModule(SearchApiModule searchApiModule) {
      this.searchApiModule = Preconditions.checkNotNull(searchApiModule);
      return this;
    }

    public Builder productApiModule(ProductApiModule productApiModule) {
      this.productApiModule = Preconditions.checkNotNull(productApiModule);
      return this;
    }

    public Builder profileApiModule(ProfileApiModule profileApiModule) {
      this.profileApiModule = Preconditions.checkNotNull(profileApiModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
