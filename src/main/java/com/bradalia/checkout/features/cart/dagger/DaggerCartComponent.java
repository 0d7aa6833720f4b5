/*
 * Wires the cart screen's objects for one fragment: initialize builds a chain of providers in
 * dependency order, from the parent component's API factory to the CartApi, then the schedulers
 * hook and network utils, then the presenter factory, and finally the members injector that
 * inject() uses. The Builder must hold a CartViewModule and a BradaliaComponent before build(),
 * while a CartApiModule is created by default when absent. The presenter provider does not cache,
 * so each presenter request builds a new presenter and asks the parent component again for the
 * schedulers hook and network utils.
 */
package com.bradalia.checkout.features.cart.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.checkout.features.cart.CartFragment;
import com.bradalia.checkout.features.cart.CartFragment_MembersInjector;
import com.bradalia.checkout.features.cart.presenters.CartPresenter;
import com.bradalia.checkout.models.api.CartApi;
import com.bradalia.checkout.models.api.dagger.CartApiModule;
import com.bradalia.checkout.models.api.dagger.CartApiModule_ProvideVolleyCartApiFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCartComponent implements CartComponent {
  private Provider<ElApiFactory> elApiFactoryProvider;
  private Provider<CartApi> provideVolleyCartApiProvider;
  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;
  private Provider<NetworkUtils> networkUtilsProvider;
  private Provider<CartPresenter> providesPresenterProvider;
  private MembersInjector<CartFragment> cartFragmentMembersInjector;

  /**
   * Only reached through Builder.build(), which has already checked the required parts.
   */
  private DaggerCartComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    // Every get() asks BradaliaComponent again and caches nothing; a null answer throws
    // NullPointerException.
    this.elApiFactoryProvider = new Factory<ElApiFactory>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ElApiFactory get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.elApiFactory(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // Must follow the elApiFactoryProvider assignment, since that provider is its input; the
    // module comes from the builder, defaulted in build() when none was set.
    this.provideVolleyCartApiProvider = CartApiModule_ProvideVolleyCartApiFactory.create(builder.cartApiModule, elApiFactoryProvider);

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

    // Combines the three providers assigned above with the view module; those assignments must
    // come first, or create would receive null providers.
    this.providesPresenterProvider = CartViewModule_ProvidesPresenterFactory.create(builder.cartViewModule, provideVolleyCartApiProvider, rxAndroidSchedulersHookProvider, networkUtilsProvider);

    // Built from the presenter provider; inject() hands all its work to this injector.
    this.cartFragmentMembersInjector = CartFragment_MembersInjector.create(providesPresenterProvider);
  }

  @Override
  public void inject(CartFragment fragment) {
    cartFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private CartViewModule cartViewModule;
    private CartApiModule cartApiModule;
    private BradaliaComponent bradaliaComponent;

    private Builder() {  
    }

    public CartComponent build() {  
      // A missing CartApiModule is replaced by a default instance, while the other two parts are
      // mandatory and fail with IllegalStateException naming the missing class.
      if (cartApiModule == null) {
        this.cartApiModule = new CartApiModule();
      }
      if (cartViewModule == null) {
        throw new IllegalStateException(CartViewModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCartComponent(this);
    }

    /**
     * Each setter rejects null immediately with NullPointerException, so build() only sees null
     * for parts never set; calling a setter twice keeps the last value.
     */
    public Builder cartViewModule(CartViewModule cartViewModule) {  
      this.cartViewModule = Preconditions.checkNotNull(cartViewModule);
      return this;
    }

    public Builder cartApiModule(CartApiModule cartApiModule) {  
      this.cartApiModule = Preconditions.checkNotNull(cartApiModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {  
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
