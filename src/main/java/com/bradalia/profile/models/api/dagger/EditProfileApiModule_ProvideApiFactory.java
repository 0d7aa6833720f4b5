/*
 * Supplies EditProfileApi by calling EditProfileApiModule.provideApi with an ElApiFactory taken
 * from its provider on every get(). A null result from the module makes Preconditions.checkNotNull
 * throw, so callers never receive null.
 */
package com.bradalia.profile.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.profile.models.api.EditProfileApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EditProfileApiModule_ProvideApiFactory implements Factory<EditProfileApi> {
  private final EditProfileApiModule module;
  private final Provider<ElApiFactory> factoryProvider;

  public EditProfileApiModule_ProvideApiFactory(EditProfileApiModule module, Provider<ElApiFactory> factoryProvider) {  
    // The asserts only check for null when JVM assertions are enabled.
    assert module != null;
    this.module = module;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public EditProfileApi get() {  
    return Preconditions.checkNotNull(module.provideApi(factoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EditProfileApi> create(EditProfileApiModule module, Provider<ElApiFactory> factoryProvider) {  
    return new EditProfileApiModule_ProvideApiFactory(module, factoryProvider);
  }
}
