/*
 * Declares the cart screen's presenter contract: lifecycle hooks, view attach and detach, loading
 * and reloading, item removal, navigation by list position, and whether the cart allows moving
 * forward.
 */
package com.bradalia.checkout.features.cart.presenters;

public interface CartPresenter {
    void pause();
    void resume();

    void attachView();
    void detachView();

    void loadData();
    void reloadData();

    void removeItemFromCart(int position);
    boolean requestRemoveItemFromCart(int position);

    boolean navigateToPost(int position);
    boolean navigateToProfile(int position);

    boolean canMoveForward();
}
