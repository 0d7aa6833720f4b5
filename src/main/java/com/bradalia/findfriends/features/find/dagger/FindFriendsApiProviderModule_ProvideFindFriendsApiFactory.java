/*
 * Turns the module's provideFindFriendsApi into a Provider. Each get asks its providers for an
 * ElApiFactory and a Gson and passes both to the module. The constructor asserts check for null
 * providers only when JVM assertions are enabled.
 */
package com.bradalia.findfriends.features.find.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.findfriends.models.api.FindFriendsApi;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FindFriendsApiProviderModule_ProvideFindFriendsApiFactory implements Factory<FindFriendsApi> {
  private final FindFriendsApiProviderModule module;

  private final Provider<ElApiFactory> elApiFactoryProvider;

  private final Provider<Gson> gsonProvider;

  public FindFriendsApiProviderModule_ProvideFindFriendsApiFactory(FindFriendsApiProviderModule module, Provider<ElApiFactory> elApiFactoryProvider, Provider<Gson> gsonProvider) {  
    assert module != null;
    this.module = module;
    assert elApiFactoryProvider != null;
    this.elApiFactoryProvider = elApiFactoryProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public FindFriendsApi get() {  
    // Both inputs are resolved here, in argument order, so a failure in either provider shows up
    // at get time and not at construction. Through the component's wiring, each call also creates
    // a new Gson.
    FindFriendsApi provided = module.provideFindFriendsApi(elApiFactoryProvider.get(), gsonProvider.get());
    // The module method is not @Nullable, so a null result becomes an immediate NPE with a message
    // naming that rule.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point that DaggerFindFriendsComponent.initialize uses; it does the same as the
   * constructor.
   */
  public static Factory<FindFriendsApi> create(FindFriendsApiProviderModule module, Provider<ElApiFactory> elApiFactoryProvider, Provider<Gson> gsonProvider) {  
    return new FindFriendsApiProviderModule_ProvideFindFriendsApiFactory(module, elApiFactoryProvider, gsonProvider);
  }
}
