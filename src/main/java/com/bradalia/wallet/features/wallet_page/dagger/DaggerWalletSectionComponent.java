/*
 * Assembles the graph that injects WalletSectionFragment. The Builder gathers a
 * WalletSectionViewModule, an optional WalletApiModule and the parent BradaliaComponent.
 * initialize() then wires providers in dependency order: the parent's ElApiFactory feeds the
 * WalletApi factory, and that factory, together with the parent's scheduler hook and network
 * utilities, feeds the presenter factory, which in turn feeds the fragment's members injector.
 * None of these providers cache, so each presenter request asks every upstream provider again.
 */
package com.bradalia.wallet.features.wallet_page.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.wallet.features.wallet_page.presenters.WalletSectionPresenter;
import com.bradalia.wallet.features.wallet_page.section.WalletSectionFragment;
import com.bradalia.wallet.features.wallet_page.section.WalletSectionFragment_MembersInjector;
import com.bradalia.wallet.models.api.WalletApi;
import com.bradalia.wallet.models.api.dagger.WalletApiModule;
import com.bradalia.wallet.models.api.dagger.WalletApiModule_ProvideWalletApiFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Injects WalletSectionFragment. Its presenter needs a WalletApi built from the parent's
 * ElApiFactory, plus schedulers and network utilities from BradaliaComponent.
 */
public final class DaggerWalletSectionComponent implements WalletSectionComponent {
  /**
   * Assigned only in initialize(); the WalletApi factory is its one consumer.
   */
  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<WalletApi> provideWalletApiProvider;

  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;

  private Provider<NetworkUtils> networkUtilsProvider;

  private Provider<WalletSectionPresenter> providePresenterProvider;

  private MembersInjector<WalletSectionFragment> walletSectionFragmentMembersInjector;

  private DaggerWalletSectionComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * provideWalletApiProvider needs elApiFactoryProvider, and the presenter factory needs the three
   * providers above it, so reordering these assignments would hand a null provider to a factory.
   */
  private void initialize(final Builder builder) {  
    // Each parent-backed provider below reads from bradaliaComponent lazily on every get(). A null
    // result throws NullPointerException instead of being injected.
    this.elApiFactoryProvider = new Factory<ElApiFactory>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ElApiFactory get() {  
        return Preconditions.checkNotNull(
            bradaliaComponent.elApiFactory(),
            "Cannot return null from a non-@Nullable component method");
      }
    };
    // builder.walletApiModule is never null here, because build() creates a default
    // WalletApiModule when none was set.
    this.provideWalletApiProvider =
        WalletApiModule_ProvideWalletApiFactory.create(builder.walletApiModule, elApiFactoryProvider);
    this.rxAndroidSchedulersHookProvider = new Factory<RxSchedulersHook>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public RxSchedulersHook get() {  
        return Preconditions.checkNotNull(
            bradaliaComponent.rxAndroidSchedulersHook(),
            "Cannot return null from a non-@Nullable component method");
      }
    };
    this.networkUtilsProvider = new Factory<NetworkUtils>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public NetworkUtils get() {  
        return Preconditions.checkNotNull(
            bradaliaComponent.networkUtils(),
            "Cannot return null from a non-@Nullable component method");
      }
    };
    // The providers are passed as API, scheduler hook and network utilities, matching the
    // parameter order of WalletSectionViewModule.providePresenter.
    this.providePresenterProvider =
        WalletSectionViewModule_ProvidePresenterFactory.create(builder.walletSectionViewModule, provideWalletApiProvider, rxAndroidSchedulersHookProvider, networkUtilsProvider);
    this.walletSectionFragmentMembersInjector =
        WalletSectionFragment_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(WalletSectionFragment fragment) {  
    // The members injector draws the fragment's presenter from providePresenterProvider.
    walletSectionFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private WalletSectionViewModule walletSectionViewModule;

    private WalletApiModule walletApiModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {  
    }

    public WalletSectionComponent build() {  
      // A missing WalletApiModule is filled in before the required checks, so only the view module
      // or the parent can make build() fail.
      if (walletApiModule == null) {
        this.walletApiModule = new WalletApiModule();
      }
      if (walletSectionViewModule == null) {
        // When both required parts are absent, the view module is the one reported.
        throw new IllegalStateException(WalletSectionViewModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerWalletSectionComponent(this);
    }

    public Builder walletApiModule(WalletApiModule walletApiModule) {  
      // Replaces the default module that build() would otherwise create, and rejects null at once.
      this.walletApiModule = Preconditions.checkNotNull(walletApiModule);
      return this;
    }

    public Builder walletSectionViewModule(WalletSectionViewModule walletSectionViewModule) {  
      // A null argument throws NullPointerException here, and leaving this unset makes build()
      // throw IllegalStateException.
      this.walletSectionViewModule = Preconditions.checkNotNull(walletSectionViewModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {  
      // Same rule: null fails here, and an unset parent fails in build().
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
