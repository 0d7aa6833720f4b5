package com.bradalia.address.features.add.dagger;

import com.bradalia.address.features.add.presenters.AddAddressPresenter;
import com.bradalia.address.models.api.AddressApi;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Adapts providePresenter to a Provider, pulling each argument from its own provider when get is
 * called.
 */
public final class AddAddressViewModule_ProvidePresenterFactory implements Factory<AddAddressPresenter> {
  private final AddAddressViewModule module;
  private final Provider<AddressApi> addressApiProvider;
  private final Provider<RxSchedulersHook> hookProvider;
  private final Provider<NetworkUtils> networkUtilsProvider;
  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  public AddAddressViewModule_ProvidePresenterFactory(AddAddressViewModule module, Provider<AddressApi> addressApiProvider, Provider<RxSchedulersHook> hookProvider, Provider<NetworkUtils> networkUtilsProvider, Provider<PreferenceHandler> preferenceHandlerProvider) {
    assert module != null;
    this.module = module;
    assert addressApiProvider != null;
    this.addressApiProvider = addressApiProvider;
    assert hookProvider != null;
    this.hookProvider = hookProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
  }

  @Override
  public AddAddressPresenter get() {
    return Preconditions.checkNotNull(
        module.providePresenter(addressApiProvider.get(), hookProvider.get(), networkUtilsProvider.get(), preferenceHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AddAddressPresenter> create(AddAddressViewModule module, Provider<AddressApi> addressApiProvider, Provider<RxSchedulersHook> hookProvider, Provider<NetworkUtils> networkUtilsProvider, Provider<PreferenceHandler> preferenceHandlerProvider) {
    return new AddAddressViewModule_ProvidePresenterFactory(module, addressApiProvider, hookProvider, networkUtilsProvider, preferenceHandlerProvider);
  }
}
