/*
 * Contract for the presenter behind the edit-store screen. It covers username checks, store-policy
 * answers, address selection and cancellation, putting the closet on sale, store, chat and GST
 * switches, and creating and submitting the store. The view reports user actions through these
 * callbacks. attachView takes the launch Bundle, and detachView ends that attachment.
 */
package com.bradalia.profile.features.edit_profile.edit_store.presenter;

import android.os.Bundle;

import com.bradalia.address.models.AddressItem;
import com.bradalia.profile.models.StorePolicyQuestions;

import java.util.List;

public interface EditStorePresenter {

    public void onUsernameTextChanged(String username);

    public void onUsernameCheckProgressVisibilityChanged(boolean isShown);

    public void onAnswerSelected(List<StorePolicyQuestions> questions, int radioSelected);



    public void onAddressSelected(AddressItem address);

    public void onEmptyAddress();

    public void onAddressAdded();

    public void onAddAddressCancelled();

    /**
     * The only callback here that returns a result. Callers get a boolean back for the given
     * discount.
     */
    public boolean putClosetOnSaleConfirmed(int closetDiscount);

    public void putClosetOnSaleRequested();

    public void setStoreEnabled(boolean enabled);
    public void setChatEnable(boolean enable);

    public void setGstDeclarationClicked(boolean isEnabled);

    public void attachView(Bundle bundle);

    public void detachView();

    public void onSetupStoreClicked();

    void putSaleRequest();

    void createStore();

    public void validateStoreName();

    public void enableChat(boolean isEnabled);

    public void setGSTINMandatory(boolean showGSTEdit);

    void submitStoreDetails();
}
