/*
 * Dagger module that keeps the activity's WalletView and builds a WalletPresenterImpl for it from
 * the PreferenceHandler that the graph supplies.
 */
package com.bradalia.wallet.features.wallet_page.dagger;

import com.bradalia.utils.PreferenceHandler;
import com.bradalia.wallet.features.wallet_page.WalletView;
import com.bradalia.wallet.features.wallet_page.presenters.WalletPresenter;
import com.bradalia.wallet.features.wallet_page.presenters.WalletPresenterImpl;

import dagger.Provides;

@dagger.Module
public class WalletViewModule {

    private WalletView view;

    public WalletViewModule(WalletView view){
        this.view = view;
    }

    @Provides
    public WalletPresenter providePresenter(PreferenceHandler preferenceHandler){
        // Each call returns a new presenter bound to this module's single view.
        return new WalletPresenterImpl(view, preferenceHandler);
    }

}
