/*
 * Declares what the presenter can ask the address-selection screen to do. It covers showing and
 * hiding the list, loading, error and progress states, short toasts, and opening the address
 * editor. It also covers reacting to deleted or selected addresses, an options menu and a
 * default-address change. SelectAddressViewModule passes an implementation into the presenter it
 * builds.
 */
package com.bradalia.address.features.select;

import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bradalia.address.models.AddressItem;

import java.util.List;

public interface SelectAddressView {

    void showContent(List<AddressItem> list, boolean hasDefaultPickUpAddress);
    void hideContent();
    /**
     * pullToRefresh lets the view tell a refresh gesture apart from a first load.
     */
    void showLoading(boolean pullToRefresh);
    void showError(String message);
    void showError(int resid);
    void hideError();
    void showProgressDialog(String message);
    void hideProgressDialog();

    void showShortToast(@NonNull String message);
    void showShortToast(int message);

    void onFatalError();
    void onEmptyList();

    void navigateToEditAddress(@NonNull AddressItem item, @NonNull String source);

    void onAddressDeleted(@NonNull String addressID);
    void onAddressSelected(@NonNull AddressItem item);
    /**
     * The three flags choose which entries the menu for the row at position offers; the menu is
     * anchored to that row's image.
     */
    void showOptions(ImageView anchor, int position, boolean showDelivery, boolean showPickUp, boolean deleteOption);
    void setDefaultAddress(boolean isDefaultPickup);
}
