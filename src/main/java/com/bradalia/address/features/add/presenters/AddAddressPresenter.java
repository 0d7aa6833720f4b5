package com.bradalia.address.features.add.presenters;

import android.support.annotation.NonNull;
import android.support.annotation.Size;

import com.bradalia.address.models.AddressItem;
import com.bradalia.location.GeoLocationPreferences;
import com.bradalia.location.GeoLocationProvider;

/**
 * Presenter of the add/edit address form. One of the two attach methods must run before any
 * other call.
 */
public interface AddAddressPresenter {

    void attachViewForAdding(@NonNull String source, GeoLocationProvider geoLocationProvider,
                             GeoLocationPreferences geoLocationPreferences);

    void attachViewForEditing(@NonNull String source, @NonNull AddressItem addressItem);

    void detachView();

    void loadData();

    /**
     * Fills the pin from the saved pin code, or from the device location when none is saved.
     */
    void setData();

    void onPincodeEditStarted();

    void checkPin(String pin);

    void cancelPinCheck();

    void showLocalities();

    void onLocalitySelected(AddressItem addressItem);

    boolean isFormComplete();

    void saveAddress();

    void onEmailTextChanged(@NonNull String email);

    void checkEmailForAvailability(@NonNull @Size(min = 1) String email);

    void onEmailCheckProgressVisibilityChanged(boolean shown);
}
