/*
 * Builds the object graph that gives OrderSuccessActivity its presenter. It draws on two modules
 * and on the parent BradaliaComponent. The Builder checks that all three inputs are set before
 * construction. initialize() then chains providers from the bottom up: the ElApiFactory bridge
 * feeds the OrdersApi provider, which joins the scheduler and network bridges to feed the
 * presenter provider. That presenter provider in turn feeds the members injector that inject()
 * uses. Nothing is cached, so each injection walks the chain again and builds a new presenter.
 */
package com.bradalia.checkout.features.order_success.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.checkout.features.order_success.OrderSuccessActivity;
import com.bradalia.checkout.features.order_success.OrderSuccessActivity_MembersInjector;
import com.bradalia.checkout.features.order_success.presenters.OrderSuccessPresenter;
import com.bradalia.orders.models.api.OrdersApi;
import com.bradalia.orders.models.api.dagger.OrdersApiModule;
import com.bradalia.orders.models.api.dagger.OrdersApiModule_ProvideVolleyApiFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the presenter for OrderSuccessActivity from OrderSucessModule, OrdersApiModule and the
 * objects BradaliaComponent exposes.
 */
public final class DaggerOrderSucessComponent implements OrderSucessComponent {
  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<OrdersApi> provideVolleyApiProvider;

  private Provider<OrderSuccessPresenter> provideOrderSuccessPresenterProvider;

  private MembersInjector<OrderSuccessActivity> orderSuccessActivityMembersInjector;

  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;

  private Provider<NetworkUtils> networkUtilsProvider;

  /**
   * Only Builder.build() calls this, after all three inputs have passed its null checks.
   */
  private DaggerOrderSucessComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each assignment takes earlier fields as arguments, so the order matters. If a consumer were
   * created before its provider field was assigned, it would capture null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each bridge provider calls the BradaliaComponent accessor again on every get(). A null result
    // throws here with this message instead of reaching a consumer.
    this.elApiFactoryProvider =
        new Factory<ElApiFactory>() {
          // The component is copied into the bridge when initialize() runs. Later setter calls on
          // the same Builder do not reach an existing component.
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public ElApiFactory get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.elApiFactory(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // This provider wraps elApiFactoryProvider, which is why that bridge is assigned first.
    this.provideVolleyApiProvider =
        OrdersApiModule_ProvideVolleyApiFactory.create(
            builder.ordersApiModule, elApiFactoryProvider);

    this.rxAndroidSchedulersHookProvider =
        new Factory<RxSchedulersHook>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public RxSchedulersHook get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.rxAndroidSchedulersHook(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.networkUtilsProvider =
        new Factory<NetworkUtils>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public NetworkUtils get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.networkUtils(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // This provider is not wrapped in any caching provider. Each get() calls the module again and
    // so returns a new presenter.
    this.provideOrderSuccessPresenterProvider =
        OrderSucessModule_ProvideOrderSuccessPresenterFactory.create(
            builder.orderSucessModule,
            provideVolleyApiProvider,
            rxAndroidSchedulersHookProvider,
            networkUtilsProvider);

    // Assigned last because it depends on the presenter provider, which needs all three providers
    // above.
    this.orderSuccessActivityMembersInjector =
        OrderSuccessActivity_MembersInjector.create(provideOrderSuccessPresenterProvider);
  }

  @Override
  public void inject(OrderSuccessActivity orderSuccessActivity) {
    // The whole provider chain is resolved again for each call.
    orderSuccessActivityMembersInjector.injectMembers(orderSuccessActivity);
  }

  public static final class Builder {
    private OrderSucessModule orderSucessModule;

    private OrdersApiModule ordersApiModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    /**
     * The checks run in a fixed order. If several inputs are missing, only the first one, starting
     * with OrdersApiModule, is named in the exception.
     */
    public OrderSucessComponent build() {
      if (ordersApiModule == null) {
        throw new IllegalStateException(OrdersApiModule.class.getCanonicalName() + " must be set");
      }
      if (orderSucessModule == null) {
        throw new IllegalStateException(OrderSucessModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerOrderSucessComponent(this);
    }

    /**
     * Passing null fails here at once. The checks in build() therefore only catch a setter that
     * was never called. Calling a setter twice keeps the last value.
     */
    public Builder orderSucessModule(OrderSucessModule orderSucessModule) {
      this.orderSucessModule = Preconditions.checkNotNull(orderSucessModule);
      return this;
    }

    public Builder ordersApiModule(OrdersApiModule ordersApiModule) {
      this.ordersApiModule = Preconditions.checkNotNull(ordersApiModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
