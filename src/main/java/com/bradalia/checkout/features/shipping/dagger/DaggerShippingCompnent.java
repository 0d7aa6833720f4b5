/*
 * Wires together the objects needed to inject a ShippingFragment with its presenter. Builder.build
 * checks its modules and the parent BradaliaComponent, then the constructor calls initialize,
 * which assigns a chain of providers. Four adapters read shared objects from BradaliaComponent,
 * the ShippingApi provider draws on the API factory adapter, and the presenter provider combines
 * the view module with the API, schedulers hook, network utils and preference handler. The members
 * injector holds the presenter provider. Nothing is fetched or created in build(); objects are
 * pulled through the chain only when inject() runs.
 */
package com.bradalia.checkout.features.shipping.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.checkout.features.shipping.ShippingFragment;
import com.bradalia.checkout.features.shipping.ShippingFragment_MembersInjector;
import com.bradalia.checkout.features.shipping.ShippingPresenter;
import com.bradalia.checkout.models.api.ShippingApi;
import com.bradalia.checkout.models.api.dagger.ShippingApiModule;
import com.bradalia.checkout.models.api.dagger.ShippingApiModule_ProvideVolleyShippingApiFactory;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerShippingCompnent implements ShippingCompnent {
  /**
   * Each provider field is assigned once in initialize and is then read only by later providers
   * and by the members injector.
   */
  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<ShippingApi> provideVolleyShippingApiProvider;

  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;

  private Provider<NetworkUtils> networkUtilsProvider;

  private Provider<PreferenceHandler> preferenceHandlerProvider;

  /**
   * Not wrapped in any caching provider here, so every get() on it runs
   * ShippingViewModule.providePresenter again and builds a new presenter.
   */
  private Provider<ShippingPresenter> providePresenterProvider;

  private MembersInjector<ShippingFragment> shippingFragmentMembersInjector;

  /**
   * Only Builder.build reaches this constructor, after its own null checks. The assert is an extra
   * check that only runs when JVM assertions are enabled.
   */
  private DaggerShippingCompnent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: the ShippingApi provider takes elApiFactoryProvider, and the presenter provider
   * takes four fields assigned above it. Java passes whatever each field holds when create runs,
   * so moving an assignment below its use would pass null.
   */
  private void initialize(final Builder builder) {

    this.elApiFactoryProvider =
        new Factory<ElApiFactory>() {
          // The initializer copies the builder's component when this anonymous object is created,
          // so later changes to the builder do not reach this provider.
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public ElApiFactory get() {
            // A null from BradaliaComponent raises NullPointerException only when get() runs during
            // inject(), not in build().
            return Preconditions.checkNotNull(
                bradaliaComponent.elApiFactory(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Uses the ShippingApiModule from the builder, which build() supplies by default when none was
    // set.
    this.provideVolleyShippingApiProvider =
        ShippingApiModule_ProvideVolleyShippingApiFactory.create(
            builder.shippingApiModule, elApiFactoryProvider);

    // Like the other adapters, get() asks the component again on every call and keeps no copy.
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

    // The view module has no default and must have been set on the builder, since build() refuses
    // to run without it.
    this.providePresenterProvider =
        ShippingViewModule_ProvidePresenterFactory.create(
            builder.shippingViewModule,
            provideVolleyShippingApiProvider,
            rxAndroidSchedulersHookProvider,
            networkUtilsProvider,
            preferenceHandlerProvider);

    this.shippingFragmentMembersInjector =
        ShippingFragment_MembersInjector.create(providePresenterProvider);
  }

  /**
   * The presenter is resolved through the provider chain at this call, so any failure in a
   * dependency surfaces here rather than when the component is built.
   */
  @Override
  public void inject(ShippingFragment fragment) {
    shippingFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Setters may be called in any order and more than once; the last value wins, and a null
   * argument fails at once in checkNotNull. Each build() returns a new component that shares the
   * same module instances.
   */
  public static final class Builder {
    private ShippingViewModule shippingViewModule;

    private ShippingApiModule shippingApiModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    /**
     * Only ShippingApiModule gets a default. A missing view module or BradaliaComponent fails here
     * with IllegalStateException.
     */
    public ShippingCompnent build() {
      if (shippingApiModule == null) {
        this.shippingApiModule = new ShippingApiModule();
      }
      if (shippingViewModule == null) {
        throw new IllegalStateException(
            ShippingViewModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerShippingCompnent(this);
    }

    public Builder shippingViewModule(ShippingViewModule shippingViewModule) {
      this.shippingViewModule = Preconditions.checkNotNull(shippingViewModule);
      return this;
    }

    public Builder shippingApiModule(ShippingApiModule shippingApiModule) {
      this.shippingApiModule = Preconditions.checkNotNull(shippingApiModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
