/*
 * Supplies the presenter for the address-selection screen and binds it to the view given at
 * construction. Each providePresenter call builds a new SelectAddressPresenterImpl from that view
 * and the three injected dependencies.
 */
package com.bradalia.address.features.select.dagger;

import android.support.annotation.NonNull;

import com.bradalia.address.features.select.SelectAddressView;
import com.bradalia.address.features.select.presenters.SelectAddressPresenter;
import com.bradalia.address.features.select.presenters.SelectAddressPresenterImpl;
import com.bradalia.address.models.api.AddressApi;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;

import dagger.Provides;

@dagger.Module
public class SelectAddressViewModule {

    /**
     * A module holds one view, so every presenter it produces reports to that same view.
     */
    private SelectAddressView view;

    public SelectAddressViewModule(@NonNull SelectAddressView view) {
        this.view = view;
    }

    @Provides @NonNull
    public SelectAddressPresenter providePresenter(@NonNull AddressApi addressApi, RxSchedulersHook hook, NetworkUtils networkUtils) {
        return new SelectAddressPresenterImpl(view, addressApi, hook, networkUtils);
    }
}
