/*
 * Contract between the address-selection screen and its presenter. attachView and detachView
 * bracket the screen's lifetime, and the other calls act on positions in the displayed address
 * list.
 */
package com.bradalia.address.features.select.presenters;

import android.support.annotation.NonNull;
import android.widget.ImageView;

public interface SelectAddressPresenter {

    void attachView(@NonNull String source, boolean isPickUpCheckNeeded);

    void detachView();

    void loadData();

    void deleteAddress(int position);

    void editAddress(int position);

    void showOptions(ImageView anchorView, int position);

    void selectAddress(int position);

    boolean showAddAddress();

    boolean isDefaultPickUpServiceable();

    void onDefaultPickupRequested(int position);

    void onDefaultDeliveryRequested(int position);
}
