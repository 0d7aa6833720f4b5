/*
 * Builds the objects that give OrderBoughtFragment its presenter. Builder gathers two modules and
 * the parent component, and build() checks all three before handing itself to the constructor.
 * initialize() then chains providers: four read services from the parent, one turns the API
 * factory into an OrdersApi through OrdersApiModule, and the presenter provider combines these.
 * inject() passes the fragment to a members injector built over that presenter provider.
 */
package com.bradalia.orders.features.feed.sections.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.orders.features.feed.sections.OrderBoughtFragment;
import com.bradalia.orders.features.feed.sections.OrderBoughtFragment_MembersInjector;
import com.bradalia.orders.features.feed.sections.presenters.OrderBoughtPresenter;
import com.bradalia.orders.models.api.OrdersApi;
import com.bradalia.orders.models.api.dagger.OrdersApiModule;
import com.bradalia.orders.models.api.dagger.OrdersApiModule_ProvideVolleyApiFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires OrderBoughtFragment's presenter from the two modules and the parent BradaliaComponent.
 * Nothing here caches a value, so every get() on these providers builds its result again.
 */
public final class DaggerOrderBoughtComponent implements OrderBoughtComponent {
  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<OrdersApi> provideVolleyApiProvider;

  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;

  private Provider<NetworkUtils> networkUtilsProvider;

  private Provider<ELEventLogger> eventLoggerProvider;

  private Provider<OrderBoughtPresenter> providePresenterProvider;

  private MembersInjector<OrderBoughtFragment> orderBoughtFragmentMembersInjector;

  private DaggerOrderBoughtComponent(Builder builder) {
    // Only build() calls this private constructor, and it passes its own builder, so the assert
    // holds; it is checked only when the JVM runs with assertions enabled.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each create() call receives fields assigned above it, so moving an
   * assignment below its use passes null. The presenter factory's asserts catch that only with
   * assertions enabled; otherwise it fails with NullPointerException on the first get().
   */
  private void initialize(final Builder builder) {

    this.elApiFactoryProvider =
        new Factory<ElApiFactory>() {
          // The parent reference is copied once, at initialize time, so calling the builder's
          // setters after build() does not change this component.
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public ElApiFactory get() {
            // If the parent returns null, a NullPointerException with this message is thrown here
            // rather than passing null further down.
            return Preconditions.checkNotNull(
                bradaliaComponent.elApiFactory(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Needs elApiFactoryProvider to be assigned already, since its current value is passed in.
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

    // The four providers go in the same order as providePresenter's parameters: OrdersApi,
    // schedulers hook, network utils, event logger.
    this.providePresenterProvider =
        OrderBoughtViewModule_ProvidePresenterFactory.create(
            builder.orderBoughtViewModule,
            provideVolleyApiProvider,
            rxAndroidSchedulersHookProvider,
            networkUtilsProvider,
            eventLoggerProvider);

    // The injector receives the presenter provider's value at this point, so this line must stay
    // after the assignment above.
    this.orderBoughtFragmentMembersInjector =
        OrderBoughtFragment_MembersInjector.create(this.providePresenterProvider);
  }

  @Override
  public void inject(OrderBoughtFragment fragment) {
    // The fragment receives its presenter from providePresenterProvider, and that presenter is
    // built around the view that was passed to the module.
    orderBoughtFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private OrderBoughtViewModule orderBoughtViewModule;

    private OrdersApiModule ordersApiModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    /**
     * The checks run in a fixed order, so if both modules are missing the message names
     * OrdersApiModule, and the parent is reported only after both modules are set.
     */
    public OrderBoughtComponent build() {
      if (ordersApiModule == null) {
        throw new IllegalStateException(OrdersApiModule.class.getCanonicalName() + " must be set");
      }
      if (orderBoughtViewModule == null) {
        throw new IllegalStateException(
            OrderBoughtViewModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerOrderBoughtComponent(this);
    }

    public Builder orderBoughtViewModule(OrderBoughtViewModule orderBoughtViewModule) {
      // A null argument throws NullPointerException at once, so build() sees null only for a
      // setter that was never called. A second call replaces the earlier module.
      this.orderBoughtViewModule = Preconditions.checkNotNull(orderBoughtViewModule);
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
