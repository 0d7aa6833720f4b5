package com.bradalia.address.features.add.dagger;

import android.support.annotation.NonNull;

import com.bradalia.address.features.add.AddAddressView;
import com.bradalia.address.features.add.presenters.AddAddressPresenter;
import com.bradalia.address.features.add.presenters.AddAddressPresenterImpl;
import com.bradalia.address.models.api.AddressApi;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.utils.PreferenceHandler;

import dagger.Provides;

/**
 * Holds the add/edit address view; a new presenter is built on every request.
 */
@dagger.Module
public class AddAddressViewModule {

    private AddAddressView view;

    public AddAddressViewModule(@NonNull AddAddressView view) {
        this.view = view;
    }

    @Provides @NonNull
    public AddAddressPresenter providePresenter(@NonNull AddressApi addressApi, RxSchedulersHook hook,
                                                NetworkUtils networkUtils, PreferenceHandler preferenceHandler) {
        return new AddAddressPresenterImpl(view, addressApi, hook, networkUtils, preferenceHandler);
    }
}
