/*
 * Adapts CashOutViewModule.providePresenter to the Factory interface. It holds the module and one
 * Provider for each method parameter, and each get() resolves all four dependencies and then asks
 * the module for a presenter. DaggerCashOutComponent builds it through create() and passes it to
 * the activity's members injector.
 */
package com.bradalia.wallet.features.cash_out.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.wallet.features.cash_out.presenters.CashOutPresenter;
import com.bradalia.wallet.models.api.WalletApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CashOutViewModule_ProvidePresenterFactory implements Factory<CashOutPresenter> {
  private final CashOutViewModule module;
  private final Provider<WalletApi> walletApiProvider;
  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;
  private final Provider<NetworkUtils> networkUtilsProvider;
  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  public CashOutViewModule_ProvidePresenterFactory(CashOutViewModule module, Provider<WalletApi> walletApiProvider, Provider<RxSchedulersHook> rxSchedulersHookProvider, Provider<NetworkUtils> networkUtilsProvider, Provider<PreferenceHandler> preferenceHandlerProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise null arguments get
    // through here and fail later inside get().
    assert module != null;
    this.module = module;
    assert walletApiProvider != null;
    this.walletApiProvider = walletApiProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
  }

  @Override 
  public CashOutPresenter get() {  
    // Every call pulls fresh values from the four providers and yields a new presenter; a null
    // result throws NullPointerException with the given message instead of being returned.
    return Preconditions.checkNotNull(
        module.providePresenter(walletApiProvider.get(), rxSchedulersHookProvider.get(), networkUtilsProvider.get(), preferenceHandlerProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point used by the component; it only forwards to the constructor.
   */
  public static Factory<CashOutPresenter> create(CashOutViewModule module, Provider<WalletApi> walletApiProvider, Provider<RxSchedulersHook> rxSchedulersHookProvider, Provider<NetworkUtils> networkUtilsProvider, Provider<PreferenceHandler> preferenceHandlerProvider) {  
    return new CashOutViewModule_ProvidePresenterFactory(module, walletApiProvider, rxSchedulersHookProvider, networkUtilsProvider, preferenceHandlerProvider);
  }
}
