/*
 * Adapts CancelOrderModule's provider method to Dagger's Factory interface. It holds the module
 * and one Provider per parameter, and each get() pulls a value from every Provider, calls
 * providesCancelOrderPresenter and rejects a null result. The component builds one instance
 * through create() during its setup and hands it to the activity's members injector.
 */
package com.bradalia.orders.features.cancel_order.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.orders.features.cancel_order.presenter.CancelOrderPresenter;
import com.bradalia.orders.models.api.OrdersApi;
import com.bradalia.sell.api.ImageApi;
import com.bradalia.utils.FileProvider;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class CancelOrderModule_ProvidesCancelOrderPresenterFactory
  implements Factory<CancelOrderPresenter> {
  private final CancelOrderModule module;
  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;
  private final Provider<NetworkUtils> networkUtilsProvider;
  private final Provider<PreferenceHandler> preferenceHandlerProvider;
  private final Provider<OrdersApi> ordersApiProvider;
  private final Provider<FileProvider> fileProvider;
  private final Provider<ImageApi> imageApiProvider;
  private final Provider<EventBus> eventBusProvider;

  public CancelOrderModule_ProvidesCancelOrderPresenterFactory(
      CancelOrderModule module,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<OrdersApi> ordersApiProvider,
      Provider<FileProvider> fileProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<EventBus> eventBusProvider) {
    // These null checks run only when the JVM has assertions enabled. Without -ea a null argument
    // is stored and fails only at the first get(), with a NullPointerException.
    assert module != null;
    this.module = module;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
      assert ordersApiProvider != null;
      this.ordersApiProvider = ordersApiProvider;
      assert fileProvider != null;
      this.fileProvider = fileProvider;
      assert imageApiProvider != null;
      this.imageApiProvider = imageApiProvider;
      assert eventBusProvider != null;
      this.eventBusProvider = eventBusProvider;
  }

  @Override
  public CancelOrderPresenter get() {
    // The Provider.get() calls run in argument order, so each presenter gets whatever its
    // Providers return at that moment. If the module returns null, checkNotNull throws
    // NullPointerException with this message, so a null presenter never reaches the activity.
    return
        Preconditions.checkNotNull(
          module.providesCancelOrderPresenter(
              rxSchedulersHookProvider.get(),
              networkUtilsProvider.get(),
              preferenceHandlerProvider.get(),
              ordersApiProvider.get(),
              fileProvider.get(),
              imageApiProvider.get(),
              eventBusProvider.get()),
          "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point used by the component. It forwards to the constructor and returns the
   * Factory type, so callers depend only on the interface.
   */
  public static Factory<CancelOrderPresenter> create(
      CancelOrderModule module,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<OrdersApi> ordersApiProvider,
      Provider<FileProvider> fileProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<EventBus> eventBusProvider) {
    return new CancelOrderModule_ProvidesCancelOrderPresenterFactory(
        module, rxSchedulersHookProvider, networkUtilsProvider, preferenceHandlerProvider,
            ordersApiProvider, fileProvider, imageApiProvider, eventBusProvider);
  }
}
