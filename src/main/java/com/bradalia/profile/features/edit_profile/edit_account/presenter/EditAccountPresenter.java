/*
 * Declares what the presenter of the account-editing screen must handle. This covers attaching and
 * detaching the view, saving and restoring state, and text-change and availability checks for
 * email, username and mobile number. It also covers mobile verification, gallery or camera image
 * results, address outcomes and a two-step closet-sale flow. The interface holds no state;
 * implementations own whatever these calls share.
 */
package com.bradalia.profile.features.edit_profile.edit_account.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Size;

import com.bradalia.feedback.models.Question;

public interface EditAccountPresenter {

    /**
     * Receives the launching extras and reports a boolean outcome; detachView is its counterpart.
     */
    boolean attachView(Bundle extras);
    void detachView();

    void onEmailTextChanged(@NonNull String email);
    void updatePreference(Question question);

    void enableChat(boolean enable);

    boolean getChatEnable();

    void navigateAfterSignupComplete();

    void checkUsernameForAvailability(@NonNull @Size(min = 1) String username);
    void checkEmailForAvailability(@NonNull @Size(min = 1) String email);

    void updateVacationMode();

    void putClosetOnSaleRequested();
    /**
     * Second half of putClosetOnSaleRequested: receives the chosen discount and returns a boolean
     * outcome.
     */
    boolean putClosetOnSaleConfirmed(int discount);

    void saveInstance(Bundle outState);
    void restoreInstance(Bundle savedInstance);

    void onGalleryImageSelectionResult(Intent data);
    void onCameraImageSelectionResult(String imagePath);

    boolean isEmpty();

    void onVerifyMobileClicked(String phoneNumber);

    void onSubmitButtonClicked();
    void verifyNumber(String phoneNumber, String token, boolean withProfile);

    @NonNull
    String getSource();
    void recordSignupError(@NonNull String fieldName, @NonNull  String errorCode);

    void setMobileNumberVerified(boolean verified, String mobileNumber);
    void setMobileNumber(String number);
    void setChatEnable(boolean enable);

    void onAddressSelected();
    void onAddAddressCancelled();

    void onAddressAdded();
    void onEmptyAddress();

    void onEmailCheckProgressVisibilityChanged(boolean visible);
    void onUsernameCheckProgressVisibilityChanged(boolean visible);

    void onMobileTextChanged(@NonNull String number);

    void onUsernameSuggestionClicked(@NonNull @Size(min = 1) String username);
    void onUsernameTextChanged(@NonNull String username);
}
