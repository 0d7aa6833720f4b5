/*
 * Fills CartFragment's package-visible presenter field for components that call injectMembers.
 * Every call takes a value from the provider, so whether the fragment gets a shared presenter or a
 * new one depends on the provider. A null fragment is rejected with a NullPointerException.
 */
package com.bradalia.checkout.features.cart;

import com.bradalia.checkout.features.cart.presenters.CartPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CartFragment_MembersInjector implements MembersInjector<CartFragment> {
    private final Provider<CartPresenter> presenterProvider;

    public CartFragment_MembersInjector(Provider<CartPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<CartFragment> create(Provider<CartPresenter> presenterProvider) {
        return new CartFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(CartFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    public static void injectPresenter(CartFragment instance, Provider<CartPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
