/*
 * Assembles the filter screen's dependency graph. The builder gathers the modules and
 * BradaliaComponent, and initialize chains the providers so each one takes providers created
 * before it. inject then supplies FilterActivity2 through a members injector built on the
 * presenter provider. The presenter provider does not cache, so each request runs providePresenter
 * and builds a new FilterPresenter from freshly requested dependencies.
 */
package com.bradalia.search.features.filter.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.category.api.CategoryProvider;
import com.bradalia.base.category.api.CategoryProviderModule;
import com.bradalia.base.category.api.CategoryProviderModule_ProvideCategoryProviderFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.search.features.filter.FilterActivity2;
import com.bradalia.search.features.filter.FilterActivity2_MembersInjector;
import com.bradalia.search.features.filter.FilterContract;
import com.bradalia.search.models.api.FilterApi;
import com.bradalia.search.models.api.dagger.FilterApiModule;
import com.bradalia.search.models.api.dagger.FilterApiModule_ProvideFilterApiFactory;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.cache.CacheStore;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds FilterActivity2's presenter from three modules plus BradaliaComponent. BradaliaComponent
 * supplies the API factory, preferences, string cache, schedulers hook, network utils and event
 * logger.
 */
public final class DaggerFilterComponent implements FilterComponent {
  /**
   * Each provider field is assigned once in initialize and is read only by later providers or by
   * the members injector.
   */
  private Provider<ElApiFactory> elApiFactoryProvider;
  private Provider<PreferenceHandler> preferenceHandlerProvider;
  private Provider<FilterApi> provideFilterApiProvider;
  private Provider<CacheStore<String>> stringCacheStoreProvider;
  private Provider<CategoryProvider> provideCategoryProvider;
  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;
  private Provider<NetworkUtils> networkUtilsProvider;
  private Provider<ELEventLogger> eventLoggerProvider;
  private Provider<FilterContract.Presenter> providePresenterProvider;
  private MembersInjector<FilterActivity2> filterActivity2MembersInjector;

  /**
   * Only build calls this, after it has checked every module and the parent component; the assert
   * runs only when assertions are enabled.
   */
  private DaggerFilterComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters because each provider must exist before a later one takes it as an
   * argument. For example, provideFilterApiProvider takes the API-factory and preference adapters,
   * and reordering would pass null.
   */
  private void initialize(final Builder builder) {

    // Each of these adapters forwards to BradaliaComponent on every get() and throws
    // NullPointerException if the component returns null.
    this.elApiFactoryProvider = new Factory<ElApiFactory>() {
      // Each adapter copies the component reference when initialize runs, so later changes to the
      // same builder do not reach this component.
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ElApiFactory get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.elApiFactory(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.preferenceHandlerProvider = new Factory<PreferenceHandler>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public PreferenceHandler get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.preferenceHandler(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // filterApiModule is never null here because build substitutes a default instance.
    this.provideFilterApiProvider =
        FilterApiModule_ProvideFilterApiFactory.create(
            builder.filterApiModule, elApiFactoryProvider, preferenceHandlerProvider);

    this.stringCacheStoreProvider = new Factory<CacheStore<String>>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public CacheStore<String> get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.stringCacheStore(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // Shares the API-factory and preference adapters with the filter API provider and adds the
    // string cache.
    this.provideCategoryProvider =
        CategoryProviderModule_ProvideCategoryProviderFactory.create(
            builder.categoryProviderModule,
            elApiFactoryProvider,
            stringCacheStoreProvider,
            preferenceHandlerProvider);

    this.rxAndroidSchedulersHookProvider = new Factory<RxSchedulersHook>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public RxSchedulersHook get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.rxAndroidSchedulersHook(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.networkUtilsProvider = new Factory<NetworkUtils>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public NetworkUtils get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.networkUtils(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.eventLoggerProvider = new Factory<ELEventLogger>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ELEventLogger get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.eventLogger(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // Takes five of the providers above, in the order of providePresenter's parameters.
    this.providePresenterProvider =
        FilterViewModule_ProvidePresenterFactory.create(
            builder.filterViewModule,
            provideFilterApiProvider,
            provideCategoryProvider,
            rxAndroidSchedulersHookProvider,
            networkUtilsProvider,
            eventLoggerProvider);

    // The last link in the chain; inject goes through this injector to reach the presenter
    // provider.
    this.filterActivity2MembersInjector =
        FilterActivity2_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(FilterActivity2 activity) {
    filterActivity2MembersInjector.injectMembers(activity);
  }

  /**
   * Collects the three modules and the parent component. Each setter rejects null with
   * NullPointerException and returns the builder for chaining, and a repeated call replaces the
   * earlier value.
   */
  public static final class Builder {
    private FilterViewModule filterViewModule;
    private FilterApiModule filterApiModule;
    private CategoryProviderModule categoryProviderModule;
    private BradaliaComponent bradaliaComponent;

    private Builder() {
    }

    /**
     * Only FilterApiModule gets a default instance. The other two modules and BradaliaComponent must
     * be set, or build throws IllegalStateException.
     */
    public FilterComponent build() {
      // A FilterApiModule set by the caller is kept; otherwise a new default instance is used.
      if (filterApiModule == null) {
        this.filterApiModule = new FilterApiModule();
      }
      if (categoryProviderModule == null) {
        throw new IllegalStateException(CategoryProviderModule.class.getCanonicalName() + " must be set");
      }
      if (filterViewModule == null) {
        throw new IllegalStateException(FilterViewModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFilterComponent(this);
    }

    public Builder filterViewModule(FilterViewModule filterViewModule) {
      this.filterViewModule = Preconditions.checkNotNull(filterViewModule);
      return this;
    }

    public Builder filterApiModule(FilterApiModule filterApiModule) {
      this.filterApiModule = Preconditions.checkNotNull(filterApiModule);
      return this;
    }

    public Builder categoryProviderModule(CategoryProviderModule categoryProviderModule) {
      this.categoryProviderModule = Preconditions.checkNotNull(categoryProviderModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
