/*
 * Supplies ProfileFeedApi by calling ProfileApiModule.provideVolleyProfileFeedApi with an
 * ElApiFactory and a PreferenceHandler, both fetched from their providers on every get().
 * Preconditions.checkNotNull turns a null result into an exception.
 */
package com.bradalia.profile.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.profile.models.api.ProfileFeedApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileApiModule_ProvideVolleyProfileFeedApiFactory implements Factory<ProfileFeedApi> {
  private final ProfileApiModule module;
  private final Provider<ElApiFactory> factoryProvider;
  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  public ProfileApiModule_ProvideVolleyProfileFeedApiFactory(ProfileApiModule module, Provider<ElApiFactory> factoryProvider, Provider<PreferenceHandler> preferenceHandlerProvider) {  
    assert module != null;
    this.module = module;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
  }

  @Override
  public ProfileFeedApi get() {  
    // Each get() builds a new VolleyProfileFeedApi, so the "profile_search_feed" preference is
    // read again and a changed value affects only instances created afterwards.
    return Preconditions.checkNotNull(module.provideVolleyProfileFeedApi(factoryProvider.get(), preferenceHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProfileFeedApi> create(ProfileApiModule module, Provider<ElApiFactory> factoryProvider, Provider<PreferenceHandler> preferenceHandlerProvider) {  
    return new ProfileApiModule_ProvideVolleyProfileFeedApiFactory(module, factoryProvider, preferenceHandlerProvider);
  }
}
