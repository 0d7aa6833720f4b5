/*
 * Declares what a presenter can ask of the store-editing screen. It has setters and show or hide
 * calls for the store name, about text, image, chat and store availability, tax type, GSTIN,
 * address, policy questions, closet discount and several dialogs. Getters read back what the user
 * has entered. The interface holds only constants and method signatures, so it keeps no shared
 * state.
 */
package com.bradalia.profile.features.edit_profile.edit_store;

import android.os.Bundle;

import com.bradalia.address.models.AddressItem;
import com.bradalia.profile.models.StorePolicyQuestions;

import java.util.List;

public interface EditStoreView {

    /**
     * Request codes 11 and 10 differ, so results from adding an address and from selecting one can
     * be told apart.
     */
    int REQUEST_CODE_ADD_ADDRESS = 11;
    int REQUEST_CODE_SELECT_ADDRESS = 10;

    /**
     * Shared string keys: code that puts a value and code that reads it must use the same
     * constant.
     */
    String KEY_SOURCE = "source";
    String KEY_ADDRESS_ITEM = "address_item";

    void showProgressDialog(String message);

    void hideProgressDialog();

    void showShortToast(int id);

    void showShortToast(String msg);

    void setResultAsOkAndFinish(Bundle bundle);

    void resetViews();

    void setAboutStore(String storeAboutString);

    void setChatEnabled(boolean chatEnabled);

    void setChatModeOn(boolean chatModeOn);

    void setStoreAvailable(boolean available);

    void ShowParentLayout(int visibility);

    void onFatalError(String message);

    void showLoadingBar(boolean show);

    void showSaveLoadingBar(boolean show);

    void setStoreName(String storeName);

    /**
     * Overloaded by showError(CharSequence) below; an int argument selects this form.
     */
    void showError(int id);

    void showStorenameAvailableImage(boolean show);

    void showStorenameCancelButton(boolean show);

    void showStorenameExistsError(boolean show);

    void showStorenameCheckProgress(boolean show);

    void hidePutClosetOnSaleDialog();

    boolean getStoreAvailability();

    void showStoreEnableLayout(int visibility);

    void showLoadingProgress(boolean show);

    void setQuestions(List<StorePolicyQuestions> questions);

    void ShowAddressLayout(int visibility);

    void showSaveButton();

    void setImage(String url);

    void showError(CharSequence charSequence);

    void showDummyView(int visibility);

    String getStoreName();

    String getAboutStore();

    void setStoreAddress(AddressItem item);

    String getAddressId();

    void showPutClosetOnSaleDialog(int discount);

    void showClosetSaleButton(boolean show, String text);

    void hidePolicyView(int visibility);

    String getAccountType();

    void onBusinessSelected();

    void setGstin(String gstin);

    void onIndividualSelected(boolean selected);

    void hideAdditionalSettings(boolean hide);

    void unselectTaxOptions(boolean unselect);

    void hideGstinView(boolean hide);

    String getGstin();

    void sendFbEvent();

    void hideAddressView(boolean hide);

    void showStoreSetUpDialog();

    void setClosetDiscount(int discount);

    void onEmptyList();

    void showListDialog(List<Integer> items);

    void showClosetMinClosetSizeDialog();

    void resetTaxDetails();
}
