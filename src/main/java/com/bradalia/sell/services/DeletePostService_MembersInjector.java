/*
 * Dagger member injector for DeletePostService. Each injectMembers call takes a fresh value from
 * each provider and assigns it to the package-visible networkUtils and sellApi fields. The static
 * helpers set one field at a time.
 */
package com.bradalia.sell.services;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.sell.api.SellApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeletePostService_MembersInjector implements MembersInjector<DeletePostService> {
  private final Provider<NetworkUtils> networkUtilsProvider;
  private final Provider<SellApi> sellApiProvider;

  public DeletePostService_MembersInjector(
      Provider<NetworkUtils> networkUtilsProvider, Provider<SellApi> sellApiProvider) {  
    // These asserts only run when the JVM has assertions enabled; otherwise null providers pass
    // silently.
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
    assert sellApiProvider != null;
    this.sellApiProvider = sellApiProvider;
  }

  @Override
  public void injectMembers(DeletePostService instance) {  
    // Fails fast with an explicit message rather than a bare field access on null.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.networkUtils = networkUtilsProvider.get();    
    instance.sellApi = sellApiProvider.get();    
  }

  public static MembersInjector<DeletePostService> create(
      Provider<NetworkUtils> networkUtilsProvider, Provider<SellApi> sellApiProvider) {  
    return new DeletePostService_MembersInjector(networkUtilsProvider, sellApiProvider);
  }

  public static void injectNetworkUtils(DeletePostService instance, Provider<NetworkUtils> networkUtilsProvider) {
    instance.networkUtils = networkUtilsProvider.get();
  }

  public static void injectSellApi(DeletePostService instance, Provider<SellApi> sellApiProvider) {
    instance.sellApi = sellApiProvider.get();
  }
}
