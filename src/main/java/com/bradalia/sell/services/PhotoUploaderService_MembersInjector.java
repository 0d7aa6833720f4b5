/*
 * Dagger member injector for PhotoUploaderService. Each injectMembers call assigns fresh provider
 * values to the package-visible sellApi and eventBus fields. The static helpers set one field
 * each. When a non-null sellApi is present, onHandleIntent skips its own injection.
 */
package com.bradalia.sell.services;

import com.bradalia.sell.api.SellApi;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class PhotoUploaderService_MembersInjector implements MembersInjector<PhotoUploaderService> {
  private final Provider<SellApi> sellApiProvider;
  private final Provider<EventBus> eventBusProvider;

  public PhotoUploaderService_MembersInjector(
      Provider<SellApi> sellApiProvider, Provider<EventBus> eventBusProvider) {  
    // Null checks only take effect when assertions are enabled at run time.
    assert sellApiProvider != null;
    this.sellApiProvider = sellApiProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(PhotoUploaderService instance) {  
    // Rejects a null target with a descriptive NullPointerException before touching any field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sellApi = sellApiProvider.get();    
    instance.eventBus = eventBusProvider.get();    
  }

  public static MembersInjector<PhotoUploaderService> create(
      Provider<SellApi> sellApiProvider, Provider<EventBus> eventBusProvider) {  
    return new PhotoUploaderService_MembersInjector(sellApiProvider, eventBusProvider);
  }

  public static void injectSellApi(PhotoUploaderService instance, Provider<SellApi> sellApiProvider) {
    instance.sellApi = sellApiProvider.get();
  }

  public static void injectEventBus(PhotoUploaderService instance, Provider<EventBus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }
}
