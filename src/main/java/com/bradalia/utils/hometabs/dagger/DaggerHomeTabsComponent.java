/*
 * Builds the provider graph behind HomeTabsComponent. Three values come from the app component
 * through small factories. HomeFeedProvider2 comes from HomeTabsModule, fed by the ElApiFactory
 * factory. All of them go into a members injector that inject() applies to the service. None of
 * the providers caches its result, so each injection gets values fetched anew.
 */
package com.bradalia.utils.hometabs.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.home.models.api.HomeFeedProvider2;
import com.bradalia.utils.cache.CacheStore;
import com.bradalia.utils.hometabs.GetHomeTabsService;
import com.bradalia.utils.hometabs.GetHomeTabsService_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires GetHomeTabsService from BradaliaComponent (ElApiFactory, NetworkUtils, string cache store)
 * and from HomeTabsModule (HomeFeedProvider2).
 */
public final class DaggerHomeTabsComponent implements HomeTabsComponent {
  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<HomeFeedProvider2> provideApiProvider;

  private Provider<NetworkUtils> networkUtilsProvider;

  private Provider<CacheStore<String>> stringCacheStoreProvider;

  private MembersInjector<GetHomeTabsService> getHomeTabsServiceMembersInjector;

  /**
   * Reached only through Builder.build, after build has checked that the app component is present.
   */
  private DaggerHomeTabsComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // Each factory keeps the builder's BradaliaComponent and queries it on every get(). A null
    // answer throws NullPointerException.
    this.elApiFactoryProvider = new Factory<ElApiFactory>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;
      @Override
      public ElApiFactory get() {
        return Preconditions.checkNotNull(bradaliaComponent.elApiFactory(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // This call captures the current value of elApiFactoryProvider, so that field must be assigned
    // above first. Otherwise the module factory would hold null.
    this.provideApiProvider = HomeTabsModule_ProvideApiFactory.create(builder.homeTabsModule, elApiFactoryProvider);
    this.networkUtilsProvider = new Factory<NetworkUtils>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;
      @Override
      public NetworkUtils get() {
        return Preconditions.checkNotNull(bradaliaComponent.networkUtils(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.stringCacheStoreProvider = new Factory<CacheStore<String>>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;
      @Override
      public CacheStore<String> get() {
        return Preconditions.checkNotNull(bradaliaComponent.stringCacheStore(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // The injector is built last because it captures the three provider references as they stand
    // at this point.
    this.getHomeTabsServiceMembersInjector = GetHomeTabsService_MembersInjector.create(provideApiProvider, networkUtilsProvider, stringCacheStoreProvider);
  }

  @Override
  public void inject(GetHomeTabsService getHomeTabsService) {  
    // Each call fills all three service fields again.
    getHomeTabsServiceMembersInjector.injectMembers(getHomeTabsService);
  }

  public static final class Builder {
    private HomeTabsModule homeTabsModule;
    private BradaliaComponent bradaliaComponent;
    
    private Builder() {  
    }
    
    public HomeTabsComponent build() {  
      // The module is optional and defaults to a new instance. BradaliaComponent is required, and
      // build() throws IllegalStateException without it.
      if (homeTabsModule == null) {
        this.homeTabsModule = new HomeTabsModule();
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHomeTabsComponent(this);
    }
    
    /**
     * A null argument throws NullPointerException at once. Calling this again replaces the earlier
     * module.
     */
    public Builder homeTabsModule(HomeTabsModule homeTabsModule) {  
      this.homeTabsModule = Preconditions.checkNotNull(homeTabsModule);
      return this;
    }
    
    /**
     * Rejects null immediately. Leaving this unset makes build throw instead.
     */
    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {  
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
