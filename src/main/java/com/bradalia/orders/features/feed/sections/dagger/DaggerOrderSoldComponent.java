/*
 * Builds the objects that give OrderSoldFragment its presenter. Builder gathers
 * OrderSoldViewModule, OrdersApiModule and the parent component, and build() checks them before
 * the constructor runs initialize(). initialize() links the parent-backed providers to OrdersApi
 * and to the presenter factory, and finally to a members injector. inject() hands the fragment to
 * that injector. The presenter is typed OrderBoughtPresenter throughout, while the object behind
 * it comes from OrderSoldViewModule.
 */
package com.bradalia.orders.features.feed.sections.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.orders.features.feed.sections.OrderSoldFragment;
import com.bradalia.orders.features.feed.sections.OrderSoldFragment_MembersInjector;
import com.bradalia.orders.features.feed.sections.presenters.OrderBoughtPresenter;
import com.bradalia.orders.models.api.OrdersApi;
import com.bradalia.orders.models.api.dagger.OrdersApiModule;
import com.bradalia.orders.models.api.dagger.OrdersApiModule_ProvideVolleyApiFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires OrderSoldFragment's presenter from the two modules and the parent BradaliaComponent. No
 * provider here keeps a value, so each get() builds a fresh one.
 */
public final class DaggerOrderSoldComponent implements OrderSoldComponent {
  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<OrdersApi> provideVolleyApiProvider;

  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;

  private Provider<NetworkUtils> networkUtilsProvider;

  private Provider<ELEventLogger> eventLoggerProvider;

  private Provider<OrderBoughtPresenter> providePresenterProvider;

  private MembersInjector<OrderSoldFragment> orderSoldFragmentMembersInjector;

  private DaggerOrderSoldComponent(Builder builder) {
    // build() is the only caller and passes its own builder; the assert runs only when assertions
    // are enabled.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each assignment uses fields set above it, so this order must hold. If the order is swapped,
   * null reaches a create() call, and the presenter factory then trips its assert or throws
   * NullPointerException on its first get().
   */
  private void initialize(final Builder builder) {

    this.elApiFactoryProvider =
        new Factory<ElApiFactory>() {
          // Reads builder.bradaliaComponent once, at initialize time; later setter calls on the
          // builder have no effect here.
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public ElApiFactory get() {
            // A null from the parent becomes a NullPointerException carrying this message.
            return Preconditions.checkNotNull(
                bradaliaComponent.elApiFactory(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Combines ordersApiModule with the ElApiFactory provider above, which must already be set.
    this.provideVolleyApiProvider =
        OrdersApiModule_ProvideVolleyApiFactory.create(
            builder.ordersApiModule, elApiFactoryProvider);

    this.rxAndroidSchedulersHookProvider =
        new Factory<RxSchedulersHook>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public RxSchedulersHook get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.rxAndroidSchedulersHook(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.networkUtilsProvider =
        new Factory<NetworkUtils>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public NetworkUtils get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.networkUtils(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.eventLoggerProvider =
        new Factory<ELEventLogger>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public ELEventLogger get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.eventLogger(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The arguments follow providePresenter's parameter order. The result is declared
    // OrderBoughtPresenter, and OrderSoldViewModule fills it with an OrderSoldPresenterImpl.
    this.providePresenterProvider =
        OrderSoldViewModule_ProvidePresenterFactory.create(
            builder.orderSoldViewModule,
            provideVolleyApiProvider,
            rxAndroidSchedulersHookProvider,
            networkUtilsProvider,
            eventLoggerProvider);

    // Must come after providePresenterProvider is assigned, since the field's current value is
    // passed in.
    this.orderSoldFragmentMembersInjector =
        OrderSoldFragment_MembersInjector.create(this.providePresenterProvider);
  }

  @Override
  public void inject(OrderSoldFragment fragment) {
    // The fragment gets a presenter built around the view held by orderSoldViewModule.
    orderSoldFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private OrderSoldViewModule orderSoldViewModule;

    private OrdersApiModule ordersApiModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    /**
     * The checks run in this order, so with every part missing the exception names OrdersApiModule
     * first.
     */
    public OrderSoldComponent build() {
      if (ordersApiModule == null) {
        throw new IllegalStateException(OrdersApiModule.class.getCanonicalName() + " must be set");
      }
      if (orderSoldViewModule == null) {
        throw new IllegalStateException(
            OrderSoldViewModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerOrderSoldComponent(this);
    }

    public Builder orderSoldViewModule(OrderSoldViewModule orderSoldViewModule) {
      // Null is rejected here with NullPointerException, so only an unset module reaches build()
      // as null; calling the setter again overwrites the earlier value.
      this.orderSoldViewModule = Preconditions.checkNotNull(orderSoldViewModule);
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
