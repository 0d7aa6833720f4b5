/*
 * Adapts CartViewModule.providesPresenter to the Provider interface by keeping the module and one
 * provider per argument. On every get() it pulls a fresh value from each provider, passes them to
 * the module and returns the result. Nothing is cached, so each get() yields a new presenter.
 */
package com.bradalia.checkout.features.cart.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.checkout.features.cart.presenters.CartPresenter;
import com.bradalia.checkout.models.api.CartApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CartViewModule_ProvidesPresenterFactory implements Factory<CartPresenter> {
  private final CartViewModule module;
  private final Provider<CartApi> cartApiProvider;
  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;
  private final Provider<NetworkUtils> networkUtilsProvider;

  public CartViewModule_ProvidesPresenterFactory(CartViewModule module, Provider<CartApi> cartApiProvider, Provider<RxSchedulersHook> rxSchedulersHookProvider, Provider<NetworkUtils> networkUtilsProvider) {  
    // These asserts only run when the JVM has assertions enabled; otherwise a null argument is
    // stored and surfaces later as a NullPointerException in get().
    assert module != null;
    this.module = module;
    assert cartApiProvider != null;
    this.cartApiProvider = cartApiProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  @Override public CartPresenter get() {  
    // A null from the module is rejected here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.providesPresenter(cartApiProvider.get(), rxSchedulersHookProvider.get(), networkUtilsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CartPresenter> create(CartViewModule module, Provider<CartApi> cartApiProvider, Provider<RxSchedulersHook> rxSchedulersHookProvider, Provider<NetworkUtils> networkUtilsProvider) {  
    return new CartViewModule_ProvidesPresenterFactory(module, cartApiProvider, rxSchedulersHookProvider, networkUtilsProvider);
  }
}
