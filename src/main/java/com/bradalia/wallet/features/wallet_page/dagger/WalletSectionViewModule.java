/*
 * Dagger module that holds the fragment's WalletSectionView and combines it with the graph's API,
 * scheduler hook and network utilities into a WalletSectionPresenterImpl.
 */
package com.bradalia.wallet.features.wallet_page.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.wallet.features.wallet_page.presenters.WalletSectionPresenter;
import com.bradalia.wallet.features.wallet_page.presenters.WalletSectionPresenterImpl;
import com.bradalia.wallet.features.wallet_page.section.WalletSectionView;
import com.bradalia.wallet.models.api.WalletApi;

import dagger.Provides;

@dagger.Module
public class WalletSectionViewModule {

    private WalletSectionView view;

    public WalletSectionViewModule(WalletSectionView view){
        this.view = view;
    }

    @Provides
    public WalletSectionPresenter providePresenter(WalletApi walletApi,
                                                    RxSchedulersHook rxSchedulersHook, NetworkUtils networkUtils){
        // Each call creates a new presenter, and every presenter from one module instance shares
        // the same view.
        return new WalletSectionPresenterImpl(view, walletApi, rxSchedulersHook, networkUtils);
    }
}
