package com.bradalia.wallet.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.wallet.models.api.VolleyWalletApi;
import com.bradalia.wallet.models.api.WalletApi;

import dagger.Module;
import dagger.Provides;

/**
 * Binds WalletApi to the Volley implementation; each request builds a new one.
 */
@Module
public class WalletApiModule {

    public WalletApiModule() {

    }

    @Provides
    public WalletApi provideWalletApi(ElApiFactory apiFactory) {
        return new VolleyWalletApi(apiFactory);
    }
}
