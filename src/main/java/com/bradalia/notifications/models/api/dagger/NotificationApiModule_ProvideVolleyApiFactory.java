/*
 * Dagger factory around NotificationApiModule.provideVolleyApi. get() takes an ElApiFactory from
 * its provider, passes it to the module and rejects a null result. create() is the static entry
 * point that pairs a module instance with that provider.
 */
package com.bradalia.notifications.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.notifications.models.api.NotificationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationApiModule_ProvideVolleyApiFactory implements Factory<NotificationApi> {
  private final NotificationApiModule module;

  private final Provider<ElApiFactory> factoryProvider;

  public NotificationApiModule_ProvideVolleyApiFactory(NotificationApiModule module, Provider<ElApiFactory> factoryProvider) {  
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override 
  public NotificationApi get() {  
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideVolleyApi(factoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationApi> create(NotificationApiModule module, Provider<ElApiFactory> factoryProvider) {  
    return new NotificationApiModule_ProvideVolleyApiFactory(module, factoryProvider);
  }
}
