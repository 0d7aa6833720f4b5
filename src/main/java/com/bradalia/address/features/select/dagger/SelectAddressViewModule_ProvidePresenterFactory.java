/*
 * Adapts SelectAddressViewModule.providePresenter into a Provider. The factory holds the module
 * and three upstream providers; get pulls a fresh value from each, passes them to the module and
 * rejects a null result. DaggerSelectAddressComponent obtains instances through create.
 */
package com.bradalia.address.features.select.dagger;

import com.bradalia.address.features.select.presenters.SelectAddressPresenter;
import com.bradalia.address.models.api.AddressApi;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SelectAddressViewModule_ProvidePresenterFactory implements Factory<SelectAddressPresenter> {
  private final SelectAddressViewModule module;
  private final Provider<AddressApi> addressApiProvider;
  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;
  private final Provider<NetworkUtils> networkUtilsProvider;

  public SelectAddressViewModule_ProvidePresenterFactory(SelectAddressViewModule module, Provider<AddressApi> addressApiProvider, Provider<RxSchedulersHook> rxSchedulersHookProvider, Provider<NetworkUtils> networkUtilsProvider) {  
    // These asserts run only with JVM assertions enabled, so null arguments can otherwise pass
    // through unchecked.
    assert module != null;
    this.module = module;
    assert addressApiProvider != null;
    this.addressApiProvider = addressApiProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  @Override
  public SelectAddressPresenter get() {  
    // Each call fetches the address API, scheduler hook and network utils in that order. If the
    // module returns null, checkNotNull throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providePresenter(addressApiProvider.get(), rxSchedulersHookProvider.get(), networkUtilsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SelectAddressPresenter> create(SelectAddressViewModule module, Provider<AddressApi> addressApiProvider, Provider<RxSchedulersHook> rxSchedulersHookProvider, Provider<NetworkUtils> networkUtilsProvider) {  
    return new SelectAddressViewModule_ProvidePresenterFactory(module, addressApiProvider, rxSchedulersHookProvider, networkUtilsProvider);
  }
}
