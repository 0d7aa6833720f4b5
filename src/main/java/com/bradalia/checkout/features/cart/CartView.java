/*
 * Lists the calls a presenter makes on the cart screen: delivering the feed, switching between
 * loading, empty and error states, dialogs and snackbars, header text, navigation and reload
 * requests. CartFragment implements it and hands itself to CartViewModule.
 */
package com.bradalia.checkout.features.cart;

import android.support.annotation.NonNull;

import com.bradalia.checkout.models.CartFeed;

public interface CartView {
    void setData(CartFeed cartFeed);
    void notifyDatasetChanged();
    void showRefreshing(boolean refreshing);
    void loadData();
    void reloadData();
    void onAuthenticationError();
    void showLoading();
    void showError(CharSequence message);
    void showError(int resId);
    void showDeleteDialog(int position);
    void showEmptyCart();
    void setItemsText(CharSequence itemsText);
    void setOrderTotal(CharSequence orderTotal);
    void showProgressDialog(boolean show);
    void showSnackBar(CharSequence message);
    void showSnackBar(int resId);
    void navigateToPost(@NonNull String productId, @NonNull String source);
    void navigateToProfile(@NonNull String userId, @NonNull String source);
    boolean canMoveForward();
}
