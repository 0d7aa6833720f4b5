/*
 * Supplies ProfileApi by calling ProfileApiModule.provideVolleyProfileApi with an ElApiFactory
 * fetched from its provider on each get(). Preconditions.checkNotNull rejects a null result with
 * an exception, so consumers of this factory never see null.
 */
package com.bradalia.profile.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.profile.models.api.ProfileApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileApiModule_ProvideVolleyProfileApiFactory implements Factory<ProfileApi> {
  private final ProfileApiModule module;
  private final Provider<ElApiFactory> factoryProvider;

  public ProfileApiModule_ProvideVolleyProfileApiFactory(ProfileApiModule module, Provider<ElApiFactory> factoryProvider) {  
    // These asserts only guard against null constructor arguments when JVM assertions are enabled.
    assert module != null;
    this.module = module;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ProfileApi get() {  
    return Preconditions.checkNotNull(module.provideVolleyProfileApi(factoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProfileApi> create(ProfileApiModule module, Provider<ElApiFactory> factoryProvider) {  
    return new ProfileApiModule_ProvideVolleyProfileApiFactory(module, factoryProvider);
  }
}
