/*
 * Wires the condition screen's presenter into a ConditionListFragment. The builder collects the
 * modules and the parent component, initialize turns them into a chain of providers, and inject
 * hands the fragment to a members injector that reads the presenter provider. Objects owned by the
 * parent (the API factory, schedulers hook and network helper) are fetched from it through small
 * adapter factories. No provider here is wrapped in a cache, so each injection calls the module
 * and parent methods again.
 */
package com.bradalia.sell.features.sell.stage.condition.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.sell.api.SellApi;
import com.bradalia.sell.api.dagger.SellApiModule;
import com.bradalia.sell.api.dagger.SellApiModule_ProvideSellApiProviderFactory;
import com.bradalia.sell.features.sell.stage.ConditionListFragment;
import com.bradalia.sell.features.sell.stage.ConditionListFragment_MembersInjector;
import com.bradalia.sell.features.sell.stage.condition.ConditionPresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Built from a ConditionModule, a SellApiModule and a parent BradaliaComponent, and all three are
 * required.
 */
public final class DaggerConditionComponent implements ConditionComponent {
  /**
   * Provider fields are set once by initialize in dependency order; later ones capture earlier
   * ones.
   */
  private Provider<ElApiFactory> elApiFactoryProvider;
  private Provider<SellApi> provideSellApiProvider;
  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;
  private Provider<NetworkUtils> networkUtilsProvider;
  private Provider<ConditionPresenter> providePresenterProvider;
  private MembersInjector<ConditionListFragment> conditionListFragmentMembersInjector;

  private DaggerConditionComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // Adapts the parent component's method to a Provider; it captures the parent at construction
    // and rejects a null return on every get.
    this.elApiFactoryProvider = new Factory<ElApiFactory>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ElApiFactory get() {  
        return Preconditions.checkNotNull(
        bradaliaComponent.elApiFactory(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // Must come after elApiFactoryProvider, which it captures; assigning in another order would
    // capture a null field.
    this.provideSellApiProvider = SellApiModule_ProvideSellApiProviderFactory.create(builder.sellApiModule, elApiFactoryProvider);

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

    // Combines the sell API provider and the two parent-backed providers into the presenter
    // factory, and all of them must already be assigned.
    this.providePresenterProvider = ConditionModule_ProvidePresenterFactory.create(builder.conditionModule, provideSellApiProvider, rxAndroidSchedulersHookProvider, networkUtilsProvider);

    this.conditionListFragmentMembersInjector = ConditionListFragment_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(ConditionListFragment fragment) {  
    // Delegates to the members injector built over the presenter provider.
    conditionListFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private ConditionModule conditionModule;
    private SellApiModule sellApiModule;
    private BradaliaComponent bradaliaComponent;

    private Builder() {  
    }

    public ConditionComponent build() {  
      // A missing input fails here with the type's canonical name in the message, before any
      // provider is created.
      if (sellApiModule == null) {
        throw new IllegalStateException(SellApiModule.class.getCanonicalName() + " must be set");
      }
      if (conditionModule == null) {
        throw new IllegalStateException(ConditionModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerConditionComponent(this);
    }

    public Builder conditionModule(ConditionModule conditionModule) {  
      // Setters reject null immediately and return the builder so calls can be chained; calling
      // one twice keeps the last value.
      this.conditionModule = Preconditions.checkNotNull(conditionModule);
      return this;
    }

    public Builder sellApiModule(SellApiModule sellApiModule) {  
      this.sellApiModule = Preconditions.checkNotNull(sellApiModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {  
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
