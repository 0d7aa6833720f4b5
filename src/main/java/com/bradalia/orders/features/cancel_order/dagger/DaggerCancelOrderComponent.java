/*
 * Implements CancelOrderComponent by wiring a chain of Providers once, at construction.
 * Parent-backed factories forward to BradaliaComponent, and module factories build the orders,
 * file and image APIs from them. Those feed the presenter factory, which backs the activity's
 * members injector. Callers get an instance only through builder(): they set all four modules and
 * the parent, then call build(), and inject then assigns a freshly built presenter to the activity
 * on each call.
 */
package com.bradalia.orders.features.cancel_order.dagger;

import com.birbit.android.jobqueue.JobManager;
import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.orders.features.cancel_order.CancelOrderActivity;
import com.bradalia.orders.features.cancel_order.CancelOrderActivity_MembersInjector;
import com.bradalia.orders.features.cancel_order.presenter.CancelOrderPresenter;
import com.bradalia.orders.models.api.OrdersApi;
import com.bradalia.orders.models.api.dagger.OrdersApiModule;
import com.bradalia.orders.models.api.dagger.OrdersApiModule_ProvideVolleyApiFactory;
import com.bradalia.sell.api.ImageApi;
import com.bradalia.sell.api.dagger.ImageApiModule;
import com.bradalia.sell.api.dagger.ImageApiModule_ProvideImageApiFactory;
import com.bradalia.utils.FileProvider;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.dagger.FileProviderModule;
import com.bradalia.utils.dagger.FileProviderModule_ProvideFileProviderFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * All providers here are unscoped. Every injection builds a new presenter, and every parent-backed
 * provider asks BradaliaComponent again on each get().
 */
public final class DaggerCancelOrderComponent implements CancelOrderComponent {
  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;
  private Provider<NetworkUtils> networkUtilsProvider;
  private Provider<PreferenceHandler> preferenceHandlerProvider;
  /**
   * Consumed only by provideVolleyApiProvider; the presenter never receives ElApiFactory directly.
   */
  private Provider<ElApiFactory> elApiFactoryProvider;
  private Provider<OrdersApi> provideVolleyApiProvider;
  private Provider<FileProvider> provideFileProvider;
  /**
   * Consumed only by provideImageApiProvider, together with preferenceHandlerProvider, which is
   * also handed to the presenter factory.
   */
  private Provider<JobManager> jobManagerProvider;
  private Provider<ImageApi> provideImageApiProvider;
  private Provider<EventBus> eventBusProvider;
  private Provider<CancelOrderPresenter> providesCancelOrderPresenterProvider;
  /**
   * Last link of the chain. inject delegates to it, and the private constructor runs initialize,
   * so it exists before any inject call.
   */
  private MembersInjector<CancelOrderActivity> cancelOrderActivityMembersInjector;

  /**
   * Private, so instances come only from Builder.build() after its null checks have passed.
   */
  private DaggerCancelOrderComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each module factory and the presenter factory receive the provider fields
   * by value when they are created, so a field read before its assignment would pass null.
   * elApiFactory, jobManager and preferenceHandler must come before the API factories, and all of
   * them must come before the presenter factory and the members injector.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each anonymous factory reads builder.bradaliaComponent once, when it is created, and throws
    // NullPointerException if the parent method returns null.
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

    // Builds OrdersApi from the orders module and the parent-backed ElApiFactory provider. This is
    // the provider the presenter receives as its OrdersApi argument.
    this.provideVolleyApiProvider =
        OrdersApiModule_ProvideVolleyApiFactory.create(
            builder.ordersApiModule, elApiFactoryProvider);

    // The file provider depends only on its module, with nothing taken from the parent.
    this.provideFileProvider =
        FileProviderModule_ProvideFileProviderFactory.create(builder.fileProviderModule);

    this.jobManagerProvider =
        new Factory<JobManager>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public JobManager get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.jobManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The image API takes the job manager and the same preference-handler provider the presenter
    // uses, so each of them asks the parent separately on every get().
    this.provideImageApiProvider =
        ImageApiModule_ProvideImageApiFactory.create(
            builder.imageApiModule, jobManagerProvider, preferenceHandlerProvider);

    this.eventBusProvider =
        new Factory<EventBus>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public EventBus get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.eventBus(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Passes the providers themselves, so no dependency is resolved here; each injection calls
    // get() and resolves all seven again.
    this.providesCancelOrderPresenterProvider =
        CancelOrderModule_ProvidesCancelOrderPresenterFactory.create(
            builder.cancelOrderModule,
            rxAndroidSchedulersHookProvider,
            networkUtilsProvider,
            preferenceHandlerProvider,
            provideVolleyApiProvider,
            provideFileProvider,
            provideImageApiProvider,
            eventBusProvider);

    // Wraps the presenter provider in the activity's members injector, which is the only object
    // inject uses.
    this.cancelOrderActivityMembersInjector =
        CancelOrderActivity_MembersInjector.create(providesCancelOrderPresenterProvider);
  }

  @Override
  public void inject(CancelOrderActivity cancelOrderActivity) {
    cancelOrderActivityMembersInjector.injectMembers(cancelOrderActivity);
  }

  /**
   * Collects the five required inputs. Every setter rejects null at once with
   * NullPointerException, and setting a value again replaces the earlier one.
   */
  public static final class Builder {
    private CancelOrderModule cancelOrderModule;
    private OrdersApiModule ordersApiModule;
    private ImageApiModule imageApiModule;
    private FileProviderModule fileProviderModule;
    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    /**
     * Checks the inputs in a fixed order and throws on the first missing one, naming it. With only
     * bradaliaComponent unset, the message names BradaliaComponent; with ordersApiModule also
     * unset, it names OrdersApiModule instead. Each build() returns a separate component wired
     * from the builder's current values.
     */
    public CancelOrderComponent build() {
      if (ordersApiModule == null) {
        throw new IllegalStateException(OrdersApiModule.class.getCanonicalName() + " must be set");
      }
      if (fileProviderModule == null) {
        throw new IllegalStateException(FileProviderModule.class.getCanonicalName() + " must be set");
      }
      if (imageApiModule == null) {
        throw new IllegalStateException(ImageApiModule.class.getCanonicalName() + " must be set");
      }
      if (cancelOrderModule == null) {
        throw new IllegalStateException(CancelOrderModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCancelOrderComponent(this);
    }

    public Builder cancelOrderModule(CancelOrderModule cancelOrderModule) {
      this.cancelOrderModule = Preconditions.checkNotNull(cancelOrderModule);
      return this;
    }

    public Builder ordersApiModule(OrdersApiModule ordersApiModule) {
      this.ordersApiModule = Preconditions.checkNotNull(ordersApiModule);
      return this;
    }

    public Builder imageApiModule(ImageApiModule imageApiModule) {
      this.imageApiModule = Preconditions.checkNotNull(imageApiModule);
      return this;
    }

    public Builder fileProviderModule(FileProviderModule fileProviderModule) {
      this.fileProviderModule = Preconditions.checkNotNull(fileProviderModule);
      return this;
    }

    /**
     * Each parent-backed factory reads the parent once during initialize, so replacing it here
     * after build() does not affect a component that is already built.
     */
    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
