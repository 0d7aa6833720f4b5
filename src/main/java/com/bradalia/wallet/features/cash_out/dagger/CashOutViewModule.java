/*
 * Supplies the cash-out screen's presenter to the dependency graph, binding the view given to the
 * constructor to the API, scheduler, network and preference objects that the graph resolves.
 */
package com.bradalia.wallet.features.cash_out.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.wallet.features.cash_out.CashOutView;
import com.bradalia.wallet.features.cash_out.presenters.CashOutPresenter;
import com.bradalia.wallet.features.cash_out.presenters.CashOutPresenterImpl;
import com.bradalia.wallet.models.api.WalletApi;

import dagger.Module;
import dagger.Provides;

@Module
public class CashOutViewModule {

    /**
     * Set once by the constructor; every presenter this module provides talks to this same view.
     */
    private CashOutView view;

    public CashOutViewModule(CashOutView view) {
        this.view = view;
    }

    @Provides
    public CashOutPresenter providePresenter(WalletApi walletApi,
                                             RxSchedulersHook rxSchedulersHook,
                                             NetworkUtils networkUtils,
                                             PreferenceHandler preferenceHandler) {
        // Builds a new presenter on each call, and nothing here caches it.
        return new CashOutPresenterImpl(view, walletApi, rxSchedulersHook, networkUtils, preferenceHandler);
    }
}
