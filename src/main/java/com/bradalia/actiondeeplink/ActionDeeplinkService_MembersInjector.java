/*
 * Assigns the api and networkUtils fields of ActionDeeplinkService from their Providers, both at
 * once through injectMembers or one field each through the static helpers. The fields are
 * package-visible, so they are set directly here.
 */
package com.bradalia.actiondeeplink;

import com.bradalia.actiondeeplink.api.ApiActionDeeplink;
import com.bradalia.base.utils.NetworkUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActionDeeplinkService_MembersInjector implements MembersInjector<ActionDeeplinkService> {
  private final Provider<ApiActionDeeplink> apiProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  public ActionDeeplinkService_MembersInjector(
      Provider<ApiActionDeeplink> apiProvider,
      Provider<NetworkUtils> networkUtilsProvider) {  
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  public static MembersInjector<ActionDeeplinkService> create(
      Provider<ApiActionDeeplink> apiProvider,
      Provider<NetworkUtils> networkUtilsProvider) {  
    return new ActionDeeplinkService_MembersInjector(apiProvider, networkUtilsProvider);
  }

  @Override
  public void injectMembers(ActionDeeplinkService instance) {  
    // A null service fails fast with NullPointerException; the static helpers lack this check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get may return a shared or a fresh instance, depending on how the Provider is scoped.
    instance.api = apiProvider.get();
    instance.networkUtils = networkUtilsProvider.get();
  }

  public static void injectApiProvider(ActionDeeplinkService instance, Provider<ApiActionDeeplink> apiProvider) {
    instance.api = apiProvider.get();
  }

  public static void injectNetworkUtils(ActionDeeplinkService instance, Provider<NetworkUtils> networkUtilsProvider) {
    instance.networkUtils = networkUtilsProvider.get();
  }
}
