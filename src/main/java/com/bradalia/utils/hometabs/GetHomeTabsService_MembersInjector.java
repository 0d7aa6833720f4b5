/*
 * Dagger members injector for GetHomeTabsService. It holds one provider per injected field and
 * copies a value from each provider into the service's package-visible fields. The component calls
 * injectMembers, which reads all three providers on every call. The static helpers each set a
 * single field.
 */
package com.bradalia.utils.hometabs;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.home.models.api.HomeFeedProvider2;
import com.bradalia.utils.cache.CacheStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetHomeTabsService_MembersInjector implements MembersInjector<GetHomeTabsService> {
  private final Provider<HomeFeedProvider2> tabsProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<CacheStore<String>> cacheStoreProvider;

  public GetHomeTabsService_MembersInjector(
      Provider<HomeFeedProvider2> tabsProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<CacheStore<String>> cacheStoreProvider) {  
    this.tabsProvider = tabsProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.cacheStoreProvider = cacheStoreProvider;
  }

  public static MembersInjector<GetHomeTabsService> create(
      Provider<HomeFeedProvider2> tabsProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<CacheStore<String>> cacheStoreProvider) { 
    return new GetHomeTabsService_MembersInjector(tabsProvider, networkUtilsProvider, cacheStoreProvider);
  }

  @Override
  public void injectMembers(GetHomeTabsService instance) {  
    // A null target fails before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again. With the factories in DaggerHomeTabsComponent, this
    // creates a new HomeFeedProvider2Impl every time.
    instance.tabsProvider = tabsProvider.get();
    instance.networkUtils = networkUtilsProvider.get();
    instance.cacheStore = cacheStoreProvider.get();
  }

  /**
   * Unlike injectMembers, these helpers do not check the instance for null.
   */
  public static void injectTabsProvider(
      GetHomeTabsService instance, Provider<HomeFeedProvider2> tabsProvider) {
    instance.tabsProvider = tabsProvider.get();
  }

  public static void injectNetworkUtils(
      GetHomeTabsService instance, Provider<NetworkUtils> networkUtilsProvider) {
    instance.networkUtils = networkUtilsProvider.get();
  }

  public static void injectCacheStore(
      GetHomeTabsService instance, Provider<CacheStore<String>> cacheStoreProvider) {
    instance.cacheStore = cacheStoreProvider.get();
  }
}
