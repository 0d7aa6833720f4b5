/*
 * Wires the track screen's presenter from parts supplied by a parent component and two modules,
 * then injects it into OrderTrackActivity. The builder must receive all three inputs before build,
 * which checks each one. initialize then creates the providers in dependency order, each later one
 * built on the earlier ones. No provider here caches its result, so each presenter request asks
 * for fresh dependencies and gets a new presenter.
 */
package com.bradalia.orders.features.track.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.orders.features.track.OrderTrackActivity;
import com.bradalia.orders.features.track.OrderTrackActivity_MembersInjector;
import com.bradalia.orders.features.track.presenters.OrderTrackPresenter;
import com.bradalia.orders.models.api.OrdersApi;
import com.bradalia.orders.models.api.dagger.OrdersApiModule;
import com.bradalia.orders.models.api.dagger.OrdersApiModule_ProvideVolleyApiFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the presenter for OrderTrackActivity. The API factory, schedulers hook and network utils
 * come from BradaliaComponent, the OrdersApi from OrdersApiModule, and the presenter from
 * OrderTrackViewModule.
 */
public final class DaggerOrderTrackComponent implements OrderTrackComponent {
  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<OrdersApi> provideVolleyApiProvider;

  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;

  private Provider<NetworkUtils> networkUtilsProvider;

  private Provider<OrderTrackPresenter> providePresenterProvider;

  private MembersInjector<OrderTrackActivity> orderTrackActivityMembersInjector;

  private DaggerOrderTrackComponent(Builder builder) {
    // Assertions run only when enabled on the VM; build already rejects a builder with missing
    // parts.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: the OrdersApi provider needs elApiFactoryProvider, the presenter provider needs
   * the OrdersApi, schedulers and network providers, and the members injector needs the presenter
   * provider, so each field must be assigned before the next line reads it.
   */
  private void initialize(final Builder builder) {

    // Asks BradaliaComponent again on every get. A null result throws at once instead of reaching
    // the OrdersApi factory.
    this.elApiFactoryProvider = new Factory<ElApiFactory>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ElApiFactory get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.elApiFactory(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.provideVolleyApiProvider =
        OrdersApiModule_ProvideVolleyApiFactory.create(builder.ordersApiModule, elApiFactoryProvider);

    // Same pass-through and null check as the ElApiFactory provider, here for the schedulers hook.
    this.rxAndroidSchedulersHookProvider = new Factory<RxSchedulersHook>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public RxSchedulersHook get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.rxAndroidSchedulersHook(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.networkUtilsProvider = new Factory<NetworkUtils>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public NetworkUtils get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.networkUtils(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // Joins the module that holds the view with the three providers; each get yields a new
    // presenter.
    this.providePresenterProvider =
        OrderTrackViewModule_ProvidePresenterFactory.create(builder.orderTrackViewModule, provideVolleyApiProvider, rxAndroidSchedulersHookProvider, networkUtilsProvider);

    this.orderTrackActivityMembersInjector =
        OrderTrackActivity_MembersInjector.create(providePresenterProvider);
  }

  /**
   * Delegates to the members injector built in initialize, which draws its presenter from
   * providePresenterProvider.
   */
  @Override
  public void inject(OrderTrackActivity activity) {
    orderTrackActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private OrderTrackViewModule orderTrackViewModule;

    private OrdersApiModule ordersApiModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    /**
     * The checks run in a fixed order, so when several parts are missing the message names
     * OrdersApiModule first.
     */
    public OrderTrackComponent build() {
      if (ordersApiModule == null) {
        throw new IllegalStateException(OrdersApiModule.class.getCanonicalName() + " must be set");
      }
      if (orderTrackViewModule == null) {
        throw new IllegalStateException(OrderTrackViewModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerOrderTrackComponent(this);
    }

    /**
     * Passing null fails here with NullPointerException rather than later at build; calling a
     * setter twice keeps the last value.
     */
    public Builder orderTrackViewModule(OrderTrackViewModule orderTrackViewModule) {
      this.orderTrackViewModule = Preconditions.checkNotNull(orderTrackViewModule);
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
