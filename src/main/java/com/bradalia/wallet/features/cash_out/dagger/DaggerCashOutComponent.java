/*
 * Implements CashOutComponent by wiring providers by hand. Four adapters read the parent
 * BradaliaComponent, the wallet API provider is layered on the API-factory adapter, and the
 * presenter factory combines these with CashOutViewModule. The chain ends in a members injector
 * that inject() applies to the activity. Callers go through builder(), the module setters, then
 * build(), which runs initialize() once. No provider here is wrapped in a cache, so each presenter
 * lookup builds a new object.
 */
package com.bradalia.wallet.features.cash_out.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.wallet.features.cash_out.CashOutActivity;
import com.bradalia.wallet.features.cash_out.CashOutActivity_MembersInjector;
import com.bradalia.wallet.features.cash_out.presenters.CashOutPresenter;
import com.bradalia.wallet.models.api.WalletApi;
import com.bradalia.wallet.models.api.dagger.WalletApiModule;
import com.bradalia.wallet.models.api.dagger.WalletApiModule_ProvideWalletApiFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Built only through Builder; cashOutViewModule and bradaliaComponent are required, and
 * walletApiModule gets a default.
 */
public final class DaggerCashOutComponent implements CashOutComponent {
  /**
   * Top of the chain; the members injector draws presenters from it.
   */
  private Provider<CashOutPresenter> providePresenterProvider;
  private Provider<ElApiFactory> elApiFactoryProvider;
  private Provider<WalletApi> provideWalletApiProvider;
  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;
  private Provider<NetworkUtils> networkUtilsProvider;
  private Provider<PreferenceHandler> preferenceHandlerProvider;
  /**
   * Last link built; inject() depends on initialize() having set it.
   */
  private MembersInjector<CashOutActivity> cashOutActivityMembersInjector;

  private DaggerCashOutComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Each provider is created before the one that takes it as an argument: elApiFactoryProvider
   * comes before provideWalletApiProvider, and all four inputs come before
   * providePresenterProvider. Reordering these steps would pass null into create().
   */
  private void initialize(final Builder builder) {  
    this.elApiFactoryProvider = new Factory<ElApiFactory>() {
      // Keeps the parent component captured at build time. Every get() asks it again, so sharing
      // depends only on what BradaliaComponent returns.
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ElApiFactory get() {  
        return Preconditions.checkNotNull(
        bradaliaComponent.elApiFactory(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // Uses the builder's WalletApiModule, which build() has already filled with a default if none
    // was set.
    this.provideWalletApiProvider = WalletApiModule_ProvideWalletApiFactory.create(builder.walletApiModule, elApiFactoryProvider);

    // A null answer from the parent throws NullPointerException with the component-method message
    // instead of reaching the presenter.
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

    this.preferenceHandlerProvider = new Factory<PreferenceHandler>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public PreferenceHandler get() {  
        return Preconditions.checkNotNull(
        bradaliaComponent.preferenceHandler(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // Takes the caller's CashOutViewModule, so the presenter is bound to whatever view that module
    // was constructed with.
    this.providePresenterProvider = CashOutViewModule_ProvidePresenterFactory.create(builder.cashOutViewModule, provideWalletApiProvider, rxAndroidSchedulersHookProvider, networkUtilsProvider, preferenceHandlerProvider);

    this.cashOutActivityMembersInjector = CashOutActivity_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(CashOutActivity cashOutActivity) {  
    // Works only after initialize() has run, which the private constructor ensures.
    cashOutActivityMembersInjector.injectMembers(cashOutActivity);
  }

  public static final class Builder {
    private CashOutViewModule cashOutViewModule;
    private BradaliaComponent bradaliaComponent;
    private WalletApiModule walletApiModule;
  
    private Builder() {  
    }
  
    public CashOutComponent build() {  
      // The default WalletApiModule is filled in before the required checks, so leaving out the
      // optional module never triggers an exception.
      if (walletApiModule == null) {
        this.walletApiModule = new WalletApiModule();
      }
      // A missing required piece throws IllegalStateException naming its class; the view module is
      // checked first, so when both are missing only it is reported.
      if (cashOutViewModule == null) {
        throw new IllegalStateException(CashOutViewModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCashOutComponent(this);
    }
  
    public Builder cashOutViewModule(CashOutViewModule cashOutViewModule) {  
      // Setters reject null at once with NullPointerException, and calling one twice keeps the
      // last value.
      this.cashOutViewModule = Preconditions.checkNotNull(cashOutViewModule);
      return this;
    }
  
    public Builder walletApiModule(WalletApiModule walletApiModule) {  
      this.walletApiModule = Preconditions.checkNotNull(walletApiModule);
      return this;
    }
  
    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {  
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
