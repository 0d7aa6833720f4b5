/*
 * Hands VerificationApi instances to Dagger: each get() takes a value from the ElApiFactory
 * provider, passes it to the module's provideApi, and throws a NullPointerException with the given
 * message if the result is null. create is a static shorthand for the constructor.
 */
package com.bradalia.misc.mobile_verification.module.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.misc.mobile_verification.module.api.VerificationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VerificationApiModule_ProvideApiFactory implements Factory<VerificationApi> {
  private final VerificationApiModule module;
  private final Provider<ElApiFactory> factoryProvider;

  public VerificationApiModule_ProvideApiFactory(
      VerificationApiModule module, Provider<ElApiFactory> factoryProvider) {
    // These null checks are Java assertions, so they run only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public VerificationApi get() {
    // Nothing is cached, so every get() builds a new VolleyVerificationApi through the module.
    return Preconditions.checkNotNull(
        module.provideApi(factoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VerificationApi> create(
      VerificationApiModule module, Provider<ElApiFactory> factoryProvider) {
    return new VerificationApiModule_ProvideApiFactory(module, factoryProvider);
  }
}
