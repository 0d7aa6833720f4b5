/*
 * Supplies ClosetFeedApi for Dagger by delegating to MyClosetApiModule. create stores the module
 * and a provider of ElApiFactory. Each get resolves the factory from that provider, calls
 * provideClosetFeedApi and rejects a null result.
 */
package com.bradalia.profile.features.my_profile.closet.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.profile.features.my_profile.closet.models.api.ClosetFeedApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyClosetApiModule_ProvideClosetFeedApiFactory implements Factory<ClosetFeedApi> {
  private final MyClosetApiModule module;

  private final Provider<ElApiFactory> apiFactoryProvider;

  public MyClosetApiModule_ProvideClosetFeedApiFactory(
      MyClosetApiModule module, Provider<ElApiFactory> apiFactoryProvider) {
    // These assert checks run only when the JVM has assertions enabled; otherwise a null argument
    // is stored and only fails once get uses it.
    assert module != null;
    this.module = module;
    assert apiFactoryProvider != null;
    this.apiFactoryProvider = apiFactoryProvider;
  }

  @Override
  public ClosetFeedApi get() {
    // A null from the module method throws a NullPointerException carrying this message instead of
    // being handed to the caller.
    return Preconditions.checkNotNull(
        module.provideClosetFeedApi(apiFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ClosetFeedApi> create(
      MyClosetApiModule module, Provider<ElApiFactory> apiFactoryProvider) {
    return new MyClosetApiModule_ProvideClosetFeedApiFactory(module, apiFactoryProvider);
  }
}
