/*
 * Declares a deprecated edit-profile contract that extends ImageSelectionBaseView with per-field
 * operations. Getters let a presenter read the entered username, email, about, mobile and city
 * text, and setters fill them back in. Show methods report availability checks, progress,
 * suggestions and errors for each field. Some of its constants reuse names from EditProfileView
 * with different values.
 */
package com.bradalia.profile.features.edit_profile;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.bradalia.image.image_selection.ImageSelectionBaseView;

import java.util.List;

@Deprecated
public interface EditProfileView2 extends ImageSelectionBaseView {

    /**
     * The values differ from EditProfileView: the result code is 24 here against 2 there, and
     * REQUEST_CODE_VERIFY_NUMBER is 23 against 3. The constant must come from the interface the
     * screen actually implements.
     */
    int RESULT_PICTURE_UPDATE_SUCCESS = 24;
    int REQUEST_CODE_VERIFY_NUMBER = 23;
    String KEY_NAVIGATION_URI = "navigation_uri";

    String KEY_ACCESS_TOKEN = "access_token";
    /**
     * Key strings also differ from EditProfileView: show_about here against showAbout there, and
     * user_id against userId. A bundle written with one set is not found under the other.
     */
    String KEY_SHOW_ABOUT = "show_about";
    String KEY_SHOW_EMAIL = "show_email";
    String KEY_USER_ID = "user_id";
    String KEY_RETURN_RESULT = "return_result";

    String SAVED_CURRENT_STATE = "saved_current_state";
    String SAVED_ORIGINAL_STATE = "saved_original_state";

    /**
     * These getters let a presenter pull the current input on demand.
     */
    String getUsername();

    String getEmail();

    String getAbout();

    String getMobileText();

    String getCity();

    void navigateToVerifyNumber(String mobileNumber, boolean isOtpVerified);

    void setProfileImage(@NonNull String url, int gender);

    void setResultAsOkAndFinish(@Nullable Bundle bundle);

    void setResultAsPictureUpdateSuccess();

    void navigateToUri(@NonNull String uri);

    void navigateToHome(@Nullable Bundle bundle);

    void showUsernameCheckProgress(boolean show);

    void showUsernameAvailable(boolean available);

    void showUsernameCancelButton(boolean show);

    void showUsernameError(@StringRes int messageRes);

    void showUsernameSuggestions(@NonNull List<String> suggestions);

    void hideUsernameSuggestions();

    void showEmailLayout(boolean show);

    void showEmailAvailable(boolean available);

    void showEmailCheckProgress(boolean show);

    void showEmailError(@StringRes int messageRes);

    void showMobileLayout(boolean show);

    /**
     * Takes visibility and verified state as two separate flags.
     */
    void showVerifyMobileButton(boolean show, boolean verified);

    void showAboutLayout(boolean show);

    void showContent(boolean show);

    void showLoadingProgress(boolean show);

    void showProgressDialog(@StringRes int messageRes);

    void hideProgressDialog();

    void showError(@StringRes int messageRes);

    void showShortToast(@StringRes int messageRes);

    void showLongToast(@StringRes int messageRes);

    void showSubmitButton(boolean show);

    void setToolbarTitle(@StringRes int title);

    void setSubmitButtonText(@StringRes int textRes);

    void onFatalError();

    void sendSignupFailEvent(@NonNull String error);

    /**
     * completionRatio is passed as a float, next to the source string of the event.
     */
    void sendProfileCompletedEvent(String source, float completionRatio);

    void setCity(@NonNull String city);

    void showCities(@NonNull List<String> listOfCity);

    void setEmail(@NonNull String email);

    void setAbout(@NonNull String about);

    void setUsername(@NonNull String username);

    void setMobileNumber(String mobileText);
}
