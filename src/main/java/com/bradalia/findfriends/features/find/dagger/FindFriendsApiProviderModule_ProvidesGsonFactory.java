package com.bradalia.findfriends.features.find.dagger;

import com.google.gson.Gson;

import dagger.internal.Factory;

/**
 * Turns providesGson into a Provider. Every get() asks the module again, so each call gets a new
 * Gson.
 */
public final class FindFriendsApiProviderModule_ProvidesGsonFactory implements Factory<Gson> {
  private final FindFriendsApiProviderModule module;

  public FindFriendsApiProviderModule_ProvidesGsonFactory(FindFriendsApiProviderModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Gson get() {  
    Gson provided = module.providesGson();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Gson> create(FindFriendsApiProviderModule module) {  
    return new FindFriendsApiProviderModule_ProvidesGsonFactory(module);
  }
}
