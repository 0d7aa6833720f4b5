/*
 * The builder collects the module and the parent component, and build refuses to proceed unless
 * both are set. The constructor wires the provider chain once in initialize. Three adapters read
 * services from the parent, the presenter factory combines them with the module, and the members
 * injector uses that factory. Nothing is cached, so every inject call asks the parent for each
 * service again and builds a new presenter.
 */
package com.bradalia.misc.shop.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.misc.shop.ShopSelectionFragment;
import com.bradalia.misc.shop.ShopSelectionFragment_MembersInjector;
import com.bradalia.misc.shop.presenter.ShopSelectionPresenter;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the presenter from three services of BradaliaComponent and injects it into the fragment.
 */
public final class DaggerShopSlectionComponent implements ShopSlectionComponent {
  private Provider<NetworkUtils> networkUtilsProvider;

  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;

  private Provider<PreferenceHandler> preferenceHandlerProvider;

  private Provider<ShopSelectionPresenter> providePresenterProvider;

  private MembersInjector<ShopSelectionFragment> shopSelectionFragmentMembersInjector;

  private DaggerShopSlectionComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // Each adapter captures the builder's parent component. Every get() calls the parent again and
    // throws NullPointerException if it returns null.
    this.networkUtilsProvider = new Factory<NetworkUtils>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;
      @Override
      public NetworkUtils get() {  
        return Preconditions.checkNotNull(
            bradaliaComponent.networkUtils(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.rxAndroidSchedulersHookProvider = new Factory<RxSchedulersHook>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;
      @Override
      public RxSchedulersHook get() {  
        return Preconditions.checkNotNull(
            bradaliaComponent.rxAndroidSchedulersHook(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.preferenceHandlerProvider = new Factory<PreferenceHandler>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;
      @Override
      public PreferenceHandler get() {  
        return Preconditions.checkNotNull(
            bradaliaComponent.preferenceHandler(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // Must come after the three adapters are assigned, because the factory stores whatever
    // provider references it receives now.
    this.providePresenterProvider = ShopSelectionModule_ProvidePresenterFactory.create(
        builder.shopSelectionModule, networkUtilsProvider, rxAndroidSchedulersHookProvider, preferenceHandlerProvider);

    // Created last, since it needs the presenter factory from the previous step.
    this.shopSelectionFragmentMembersInjector =
        ShopSelectionFragment_MembersInjector.create(providePresenterProvider);
  }

  /**
   * Sets the fragment's presenter field through the members injector.
   */
  @Override
  public void inject(ShopSelectionFragment shopSelectionFragment) {  
    shopSelectionFragmentMembersInjector.injectMembers(shopSelectionFragment);
  }

  public static final class Builder {
    private ShopSelectionModule shopSelectionModule;
    private BradaliaComponent bradaliaComponent;

    private Builder() {  
    }

    /**
     * Both inputs are mandatory. For example, calling build() with only bradaliaComponent set
     * throws for the module first.
     */
    public ShopSlectionComponent build() {  
      if (shopSelectionModule == null) {
        throw new IllegalStateException(ShopSelectionModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerShopSlectionComponent(this);
    }

    /**
     * A null argument fails here with NullPointerException, before build() is reached.
     */
    public Builder shopSelectionModule(ShopSelectionModule shopSelectionModule) {  
      this.shopSelectionModule = Preconditions.checkNotNull(shopSelectionModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {  
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
