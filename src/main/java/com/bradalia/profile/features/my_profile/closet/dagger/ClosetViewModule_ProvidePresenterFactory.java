/*
 * Turns ClosetViewModule.providePresenter into a Factory. It holds the module and four providers,
 * and each get() pulls one value from each provider and passes them to the module method. create
 * and the constructor do the same wiring. Nothing is cached, so every get() runs the providers and
 * the module method again.
 */
package com.bradalia.profile.features.my_profile.closet.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.profile.features.my_profile.closet.presenters.ClosetPresenter;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClosetViewModule_ProvidePresenterFactory implements Factory<ClosetPresenter> {
  private final ClosetViewModule module;
  private final Provider<ProfileApi> profileApiProvider;
  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;
  private final Provider<NetworkUtils> networkUtilsProvider;
  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  public ClosetViewModule_ProvidePresenterFactory(
      ClosetViewModule module,
      Provider<ProfileApi> profileApiProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider) {  
    // These assert checks only run when the JVM has assertions enabled; otherwise a null argument
    // is stored and fails with a NullPointerException later in get().
    assert module != null;
    this.module = module;
    assert profileApiProvider != null;
    this.profileApiProvider = profileApiProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
  }

  @Override
  public ClosetPresenter get() {  
    // Providers are read in the module method's argument order, and a null result from
    // providePresenter becomes a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.providePresenter(
            profileApiProvider.get(), rxSchedulersHookProvider.get(), networkUtilsProvider.get(), preferenceHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ClosetPresenter> create(
      ClosetViewModule module,
      Provider<ProfileApi> profileApiProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider) {  
    return new ClosetViewModule_ProvidePresenterFactory(module, profileApiProvider, rxSchedulersHookProvider, networkUtilsProvider, preferenceHandlerProvider);
  }
}
