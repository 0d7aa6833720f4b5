/*
 * Adapts StoreViewModule.providePresenter to the Provider interface. It holds one provider per
 * argument and calls the module method with fresh values from each every time get() runs. The
 * static create method is how the component builds it.
 */
package com.bradalia.profile.features.my_profile.store.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.profile.features.my_profile.store.presenters.StorePresenter;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoreViewModule_ProvidePresenterFactory
    implements Factory<StorePresenter> {
  private final StoreViewModule module;

  private final Provider<ProfileApi> profileApiProvider;

  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  /**
   * The asserts only run when the JVM has assertions enabled; otherwise null providers are stored
   * and fail at get().
   */
  public StoreViewModule_ProvidePresenterFactory(
      StoreViewModule module,
      Provider<ProfileApi> profileApiProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider) {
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

  /**
   * The providers are read in the order of the parameters and then passed to the module method. A
   * null presenter from the module becomes a NullPointerException carrying the message below.
   */
  @Override
  public StorePresenter get() {
    return Preconditions.checkNotNull(
        module.providePresenter(
            profileApiProvider.get(),
            rxSchedulersHookProvider.get(),
            networkUtilsProvider.get(),
            preferenceHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor. The component uses this entry point when it wires providers.
   */
  public static Factory<StorePresenter> create(
      StoreViewModule module,
      Provider<ProfileApi> profileApiProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider) {
    return new StoreViewModule_ProvidePresenterFactory(
        module,
        profileApiProvider,
        rxSchedulersHookProvider,
        networkUtilsProvider,
        preferenceHandlerProvider);
  }
}
