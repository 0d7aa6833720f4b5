/*
 * Builds the object graph that injects WalletActivity. The Builder collects a WalletViewModule and
 * the parent BradaliaComponent, and build() checks both before calling the constructor.
 * initialize() then chains three pieces in dependency order: a PreferenceHandler provider that
 * reads from the parent, a presenter factory fed by that provider, and a members injector fed by
 * the presenter factory. inject() hands the activity to that injector. None of the providers cache
 * anything, so each presenter request goes back to the module.
 */
package com.bradalia.wallet.features.wallet_page.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.wallet.features.wallet_page.WalletActivity;
import com.bradalia.wallet.features.wallet_page.WalletActivity_MembersInjector;
import com.bradalia.wallet.features.wallet_page.presenters.WalletPresenter;
import com.bradalia.wallet.models.api.dagger.WalletApiModule;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires WalletActivity's presenter from WalletViewModule and the PreferenceHandler that
 * BradaliaComponent exposes.
 */
public final class DaggerWalletComponent implements WalletComponent {
  /**
   * Feeds the presenter factory and asks the parent component on every get().
   */
  private Provider<PreferenceHandler> preferenceHandlerProvider;

  private Provider<WalletPresenter> providePresenterProvider;

  private MembersInjector<WalletActivity> walletActivityMembersInjector;

  private DaggerWalletComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters because each assignment uses the provider assigned just before it, so moving a
   * later line up would pass a null provider into a factory.
   */
  private void initialize(final Builder builder) {  
    this.preferenceHandlerProvider = new Factory<PreferenceHandler>() {
      // build() has already rejected a null parent, so this field is non-null once initialize()
      // runs.
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public PreferenceHandler get() {  
        // For example, if the parent's preferenceHandler() returns null, this throws
        // NullPointerException with the message below instead of handing null to the presenter.
        return Preconditions.checkNotNull(
            bradaliaComponent.preferenceHandler(),
            "Cannot return null from a non-@Nullable component method");
      }
    };
    this.providePresenterProvider =
        WalletViewModule_ProvidePresenterFactory.create(builder.walletViewModule, preferenceHandlerProvider);
    this.walletActivityMembersInjector =
        WalletActivity_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(WalletActivity activity) {  
    // Delegates to the injector built in initialize(), which takes its presenter from
    // providePresenterProvider.
    walletActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private WalletViewModule walletViewModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {  
    }

    /**
     * Both walletViewModule and bradaliaComponent must be set, or build() throws
     * IllegalStateException.
     */
    public WalletComponent build() {  
      // The checks run in this order, so when neither part is set the message names
      // WalletViewModule.
      if (walletViewModule == null) {
        throw new IllegalStateException(WalletViewModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerWalletComponent(this);
    }

    public Builder walletViewModule(WalletViewModule walletViewModule) {  
      // A null argument throws NullPointerException here, while never calling this leaves the
      // field null and makes build() throw IllegalStateException.
      this.walletViewModule = Preconditions.checkNotNull(walletViewModule);
      return this;
    }

    /** 
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op. 
     */
    @Deprecated
    public Builder walletApiModule(WalletApiModule walletApiModule) {  
      // Null is still rejected even though the argument is then dropped.
      Preconditions.checkNotNull(walletApiModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {  
      // Same rule as the view module: null fails here, and an unset parent fails in build().
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
