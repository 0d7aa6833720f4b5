/*
 * Adapts the module's provideApi method to Dagger's Factory interface. Each get() resolves both
 * dependency providers and calls the module with the results.
 */
package com.bradalia.utils.param.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.param.volley.ParamApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileParamServiceModule_ProvideApiFactory implements Factory<ParamApi> {
  private final ProfileParamServiceModule module;

  private final Provider<ElApiFactory> factoryProvider;

  private final Provider<PreferenceHandler> handlerProvider;

  public ProfileParamServiceModule_ProvideApiFactory(
      ProfileParamServiceModule module,
      Provider<ElApiFactory> factoryProvider,
      Provider<PreferenceHandler> handlerProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public ParamApi get() {
    // A null return from provideApi throws NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(
        module.provideApi(factoryProvider.get(), handlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point used by the generated component to wire the module and its two dependency
   * providers.
   */
  public static Factory<ParamApi> create(
      ProfileParamServiceModule module,
      Provider<ElApiFactory> factoryProvider,
      Provider<PreferenceHandler> handlerProvider) {
    return new ProfileParamServiceModule_ProvideApiFactory(module, factoryProvider, handlerProvider);
  }
}
