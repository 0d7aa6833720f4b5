/*
 * Adapts the presenter provides method into a provider. It holds the module and one provider for
 * each dependency. On each get() it pulls fresh values from those providers and passes them to the
 * module, so a new presenter comes back every time. The component builds one instance through
 * create() and hands it to the activity's members injector.
 */
package com.bradalia.checkout.features.order_success.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.checkout.features.order_success.presenters.OrderSuccessPresenter;
import com.bradalia.orders.models.api.OrdersApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrderSucessModule_ProvideOrderSuccessPresenterFactory implements Factory<OrderSuccessPresenter> {
  private final OrderSucessModule module;

  private final Provider<OrdersApi> ordersApiProvider;

  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  /**
   * The asserts run only when the JVM has assertions enabled. Otherwise a null argument is stored
   * and fails later, inside get().
   */
  public OrderSucessModule_ProvideOrderSuccessPresenterFactory(
      OrderSucessModule module,
      Provider<OrdersApi> ordersApiProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    assert module != null;
    this.module = module;
    assert ordersApiProvider != null;
    this.ordersApiProvider = ordersApiProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  @Override
  public OrderSuccessPresenter get() {
    // The providers are queried in order: orders API, then schedulers hook, then network utils. A
    // failure in one of them stops the call before the module runs. A null presenter throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideOrderSuccessPresenter(
            ordersApiProvider.get(), rxSchedulersHookProvider.get(), networkUtilsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor. The component calls this inside initialize().
   */
  public static Factory<OrderSuccessPresenter> create(
      OrderSucessModule module,
      Provider<OrdersApi> ordersApiProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    return new OrderSucessModule_ProvideOrderSuccessPresenterFactory(
        module, ordersApiProvider, rxSchedulersHookProvider, networkUtilsProvider);
  }
}
