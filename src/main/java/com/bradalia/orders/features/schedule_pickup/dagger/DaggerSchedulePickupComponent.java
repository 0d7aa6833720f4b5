/*
 * Builds the activity-scoped object graph that hands the schedule-pickup activity its presenter.
 * The builder collects three modules and the parent BradaliaComponent, initialize wires a chain of
 * providers from them, and inject asks that chain for a presenter. Shared services come from
 * BradaliaComponent through small adapter factories. The schedule and orders APIs are built by
 * their modules from the API factory, and the presenter factory combines all of these with the
 * view module. initialize wraps none of the providers in a cache.
 */
package com.bradalia.orders.features.schedule_pickup.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.orders.features.schedule_pickup.SchedulePickupActivity;
import com.bradalia.orders.features.schedule_pickup.SchedulePickupActivity_MembersInjector;
import com.bradalia.orders.features.schedule_pickup.presenters.SchedulePickupPresenter;
import com.bradalia.orders.models.api.OrdersApi;
import com.bradalia.orders.models.api.ScheduleApi;
import com.bradalia.orders.models.api.dagger.OrdersApiModule;
import com.bradalia.orders.models.api.dagger.OrdersApiModule_ProvideVolleyApiFactory;
import com.bradalia.orders.models.api.dagger.SchedulePickupApiModule;
import com.bradalia.orders.models.api.dagger.SchedulePickupApiModule_ProvideApiFactory;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each field holds one provider built in initialize and reused for the life of this component.
 */
public final class DaggerSchedulePickupComponent implements SchedulePickupComponent {
  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<ScheduleApi> provideApiProvider;

  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;

  private Provider<NetworkUtils> networkUtilsProvider;

  private Provider<ELEventLogger> eventLoggerProvider;

  private Provider<PreferenceHandler> preferenceHandlerProvider;

  private Provider<OrdersApi> provideVolleyApiProvider;

  private Provider<SchedulePickupPresenter> providePresenterProvider;

  private MembersInjector<SchedulePickupActivity> schedulePickupActivityMembersInjector;

  /**
   * Only reachable through Builder.build, which has already checked that every required part is
   * present; the assert runs only when assertions are enabled.
   */
  private DaggerSchedulePickupComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Each adapter factory copies bradaliaComponent when it is created and calls it on every get,
    // failing with the given message if the parent returns null.
    this.elApiFactoryProvider =
        new Factory<ElApiFactory>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public ElApiFactory get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.elApiFactory(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The schedule API here and the orders API below are both built from the same
    // elApiFactoryProvider, so they draw on one API factory source.
    this.provideApiProvider =
        SchedulePickupApiModule_ProvideApiFactory.create(
            builder.schedulePickupApiModule, elApiFactoryProvider);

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

    this.preferenceHandlerProvider =
        new Factory<PreferenceHandler>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public PreferenceHandler get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.preferenceHandler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideVolleyApiProvider =
        OrdersApiModule_ProvideVolleyApiFactory.create(
            builder.ordersApiModule, elApiFactoryProvider);

    // Order matters: every provider the presenter factory takes must already be assigned above,
    // since create receives their current values.
    this.providePresenterProvider =
        SchedulePickupViewModule_ProvidePresenterFactory.create(
            builder.schedulePickupViewModule,
            provideApiProvider,
            rxAndroidSchedulersHookProvider,
            networkUtilsProvider,
            eventLoggerProvider,
            preferenceHandlerProvider,
            provideVolleyApiProvider);

    // The members injector is given only the presenter provider, so the presenter is the sole
    // binding delivered into the activity.
    this.schedulePickupActivityMembersInjector =
        SchedulePickupActivity_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(SchedulePickupActivity activity) {
    // Must be called after build; each call injects through the same provider chain.
    schedulePickupActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private SchedulePickupViewModule schedulePickupViewModule;

    private SchedulePickupApiModule schedulePickupApiModule;

    private OrdersApiModule ordersApiModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    /**
     * Missing parts are handled in a fixed order. The schedule API module is defaulted with its
     * no-argument constructor, while a missing orders API module, view module or parent component
     * throws IllegalStateException naming the absent class.
     */
    public SchedulePickupComponent build() {
      if (schedulePickupApiModule == null) {
        this.schedulePickupApiModule = new SchedulePickupApiModule();
      }
      // Unlike the schedule API module, the orders API module is not created here, so callers must
      // always pass one.
      if (ordersApiModule == null) {
        throw new IllegalStateException(OrdersApiModule.class.getCanonicalName() + " must be set");
      }
      if (schedulePickupViewModule == null) {
        throw new IllegalStateException(
            SchedulePickupViewModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSchedulePickupComponent(this);
    }

    public Builder schedulePickupViewModule(SchedulePickupViewModule schedulePickupViewModule) {
      // Each setter rejects null immediately, so build's null checks only catch parts that were
      // never set; calling a setter twice keeps the last value.
      this.schedulePickupViewModule = Preconditions.checkNotNull(schedulePickupViewModule);
      return this;
    }

    public Builder schedulePickupApiModule(SchedulePickupApiModule schedulePickupApiModule) {
      this.schedulePickupApiModule = Preconditions.checkNotNull(schedulePickupApiModule);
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
