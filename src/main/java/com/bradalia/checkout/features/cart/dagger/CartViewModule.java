/*
 * Supplies the cart presenter for injection: the view is fixed when the module is constructed, and
 * each presenter request builds a new CartPresenterImpl bound to that same view plus the API,
 * schedulers and network helpers the component supplies.
 */
package com.bradalia.checkout.features.cart.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.checkout.features.cart.CartView;
import com.bradalia.checkout.features.cart.presenters.CartPresenter;
import com.bradalia.checkout.features.cart.presenters.CartPresenterImpl;
import com.bradalia.checkout.models.api.CartApi;

import dagger.Module;
import dagger.Provides;

@Module
public class CartViewModule {
    private CartView view;

    public CartViewModule(CartView cartView) {
        this.view = cartView;
    }

    @Provides
    public CartPresenter providesPresenter(CartApi cartApi,
                                           RxSchedulersHook rxSchedulersHook,
                                           NetworkUtils networkUtils) {
        // Nothing is cached here, so two calls give two presenters sharing one view.
        return new CartPresenterImpl(view, cartApi, rxSchedulersHook, networkUtils);
    }
}
