/*
 * Adapts providesNetworkUtils to the Factory interface. Each get() fetches the Application from
 * its provider, passes it to the module and throws if the result is null. It keeps no instance, so
 * each get() builds a new NetworkUtils.
 */
package com.bradalia.base.dagger;

import android.app.Application;

import com.bradalia.base.utils.NetworkUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkUtilityModule_ProvidesNetworkUtilsFactory implements Factory<NetworkUtils> {
  private final NetworkUtilityModule module;
  private final Provider<Application> appProvider;

  public NetworkUtilityModule_ProvidesNetworkUtilsFactory(NetworkUtilityModule module, Provider<Application> appProvider) {
    // Checked only when assertions are enabled; otherwise a null argument fails later, in get().
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public NetworkUtils get() {
    return Preconditions.checkNotNull(
        module.providesNetworkUtils(appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry equivalent to calling the constructor.
   */
  public static Factory<NetworkUtils> create(NetworkUtilityModule module, Provider<Application> appProvider) {
    return new NetworkUtilityModule_ProvidesNetworkUtilsFactory(module, appProvider);
  }
}
