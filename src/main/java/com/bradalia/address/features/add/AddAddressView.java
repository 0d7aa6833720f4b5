/*
 * Defines the contract between the add/edit address presenter and its screen, plus the constants
 * that AddAddressActivity and the fragment share. The presenter reads form input through the
 * getters and pushes state back through the setters, error calls and progress calls. Completion
 * goes out through onAddressAdded, onAddressEdited or onFatalError. The error setters take string
 * resource ids. The KEY_ and MODE_ constants define the intent extras that select add or edit
 * mode.
 */
package com.bradalia.address.features.add;

import android.content.Context;
import android.support.annotation.StringRes;

import com.bradalia.address.models.AddressItem;

import java.util.List;

public interface AddAddressView {

    int ACTIVITYY_PINCODE = 10;

    void showLoadingProgressBar(boolean show);

    void setPinError(@StringRes int stringId);

    void showPINCheckProgressBar(boolean show);

    void addEmailTextWatcher();

    void removeEmailTextWatchers();

    void showEmailAvailableImage(boolean show);

    void setEmailError(@StringRes int stringId);

    void showEmailCheckProgress(boolean show);

    void setDefaultDelivery(boolean defaultDelivery, boolean enabled);

    void setDefaultPickup(boolean defaultPickup, boolean enabled);

    void showContent(boolean show);

    void clearAllInputErrors();

    void setLocality(String locality);

    void setEmailText(String emailText);

    void showEmailExistsError(boolean show);

    void setAddressType(String addressType);

    Context getContext();

    void hideError();

    void setTitle(@StringRes int title);

    void showProgressDialog(@StringRes int message);

    void hideProgressDialog();

    void setLocalityError(@StringRes int error);

    void setFlatError(@StringRes int error);

    void setAddress(String address);

    void setAddressError(@StringRes int error);

    /**
     * The two default-address queries report the current state of the form's checkboxes, for the
     * presenter to include in the saved address.
     */
    boolean isDefaultDeliveryAddress();

    boolean isDefaultPickUpAddress();

    void setCity(String city);

    void setState(String state);

    void setNameError(@StringRes int error);

    void setMobileError(@StringRes int error);

    void setAlternateMobileError(@StringRes int error);

    void attachPincodeListener();

    void setDefaultPickupAddress(boolean isDefaultPickup);

    void onAddressAdded(AddressItem address);

    void onAddressEdited(AddressItem address);

    String getPin();

    String getFlatAddress();

    String getAddress();

    String getCity();

    String getName();

    String getMobile();

    String getAlternateMobile();

    void hideUserEmailLayout(int visibility);

    void showEditButton(boolean show);

    String getEmail();

    void setMobile(String mobile);

    void setAlternateMobile(String alternateMobile);

    void setCityAndState(String city, String state);

    void setPin(String pincode);

    String getAddressType();

    void setFlatAddress(String flatAddress);

    void setNameText(String name);

    void showError(int error);

    void showLocalitiesDialog(List<AddressItem> localityList);

    String getState();

    /**
     * The activity handles a fatal error by finishing without setting a result.
     */
    void onFatalError();

    void setDefaultPickup(boolean defaultPickup);

    void showToast(@StringRes int message);

    void showToast(String message);
    /**
     * KEY_MODE and KEY_ADDRESS_ITEM are the extra names that AddAddressActivity writes into its
     * intents and reads back in onCreate.
     */
    String KEY_MODE = "mode";
    String KEY_ADDRESS_ITEM = "addressItem";
    /**
     * The two modes are non-zero, so a missing mode extra, which Bundle.getInt reads as 0, matches
     * neither of them.
     */
    int MODE_ADD = 1;
    int MODE_EDIT = 2;

    String KEY_SHOW_HEADER = "show_header";
    String KEY_SHOW_CARD = "show_card";

    /**
     * VALUE_HOME and VALUE_OFFICE are the two address-type strings that setAddressType and
     * getAddressType exchange with the screen.
     */
    String VALUE_HOME = "home";
    String VALUE_OFFICE = "office";

}
