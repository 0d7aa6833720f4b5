/*
 * Defines what the edit-account screen's UI must offer to whatever drives it. It covers showing
 * and hiding sections and progress indicators, reading and writing the username, city, email,
 * name, about and mobile fields, and adding and removing text watchers on some of them. It also
 * covers reporting errors through messages, dialogs and toasts, and navigating away or finishing
 * with a result. Alongside the methods it holds shared string keys and integer request codes, so
 * both sides of an exchange refer to the same values.
 */
package com.bradalia.profile.features.edit_profile.edit_account;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.support.annotation.StringRes;

import com.bradalia.address.models.AddressItem;
import com.bradalia.feedback.models.Question;

import java.util.List;

public interface EditAccountView {
    /**
     * Each constant's string value is the literal bundle key, so the side that writes an entry and
     * the side that reads it must use the same constant.
     */
    String EXTRA_SAVED_USERNAME_TEXT = "saved_username_text";
    String EXTRA_SAVED_CITY_TEXT = "saved_city_text";
    String EXTRA_SAVED_EMAIL_TEXT = "saved_email_text";
    String EXTRA_SAVED_ABOUT_TEXT = "saved_about_text";
    String EXTRA_SAVED_UPDATED_IMAGE_PATH = "saved_updated_image_path";
    String EXTRA_SHOWED_CAMERA_RATIONALE_ONCE = "showed_camera_rationale_once";
    String EXTRA_SHOWED_READ_WRITE_RATIONALE_ONCE = "showed_read_write_rationale_once";
    String EXTRA_IS_UPDATE_PROFILE_SUCCESS = "is_update_profile_success";
    String EXTRA_EDIT_PROFILE_ITEM = "edit_profile_item";
    String EXTRA_CITY_LIST = "city_list";

    String KEY_NAVIGATE_TO_URI = "navigate_to_uri";

    String EXTRA_CAMERA_IMAGE_PATH = "camera_image_path";

    String KEY_NAVIGATION_URI = "navigation_uri";
    String KEY_RETURN_RESULT = "return_result";
    /**
     * Some key values are camelCase and others snake_case. Only the string value has to match on
     * both sides, not the constant's name.
     */
    String KEY_PROFILE_IMAGE_URL = "profileImageUrl";
    String KEY_SHOW_ABOUT = "showAbout";
    String KEY_USERNAME_SUGGESTIONS = "usernameList";
    String KEY_SOURCE = "source";
    String KEY_CURRENT_USERNAME = "current_username";
    String KEY_CURRENT_CITY = "current_city";
    String KEY_CURRENT_EMAIL = "current_email";
    String KEY_LOGIN_KEY = "loginKey";
    String KEY_GENDER = "gender";
    String KEY_USER_ID = "userId";
    String KEY_SHOW_EMAIL = "show_email";
    String KEY_LOGIN_REFERRAL_CHECKED = "login_referral_checked";

    String KEY_SHOW_REFERRAL_DIALOG_ITEM = "show_referral_dialog_item";

    /**
     * The codes 3, 10, 11 and 12 are all distinct, which lets a result handler tell which request
     * returned. Any new code must avoid these values.
     */
    int REQUEST_CODE_SELECT_ADDRESS = 10;
    int REQUEST_CODE_ADD_ADDRESS = 11;
    int REQUEST_CODE_VERIFY_NUMBER = 3;
    int REQUEST_CODE_USER_ONBOARDING = 12;

    void showContent(boolean show);

    void showSaveLoadingBar(boolean show);

    void showLoadingBar(boolean show);

    void showEmailLayout(boolean show);

    void showAboutLayout(boolean show);

    void showMobileLayout(boolean show);

    void showSubmitButton(boolean show);

    void setProfileImage(@NonNull String url, int gender);

    void showListDialog(List<Integer> items);

    void showVerifyMobileButton(boolean show, boolean allowMobileChange);

    void setFocusMobileNumber(boolean focus);

    void setResultAsOkAndFinish(@Nullable Bundle data);

    void onVerificationResult(Boolean result);

    void navigateToVerifyNumber(String phoneNumber, boolean isVerified);

    void navigateToUri(Uri uri);

    void setUsernameText(String username);

    void setCityText(String city);

    void setEmailText(String email);

    String getUsernameText();

    @NonNull
    String getCityText();

    String getEmailText();

    void setName(String firstname, String lastname);

    String getFirstnameText();

    String getLastnameText();

    void setAboutText(String about);

    String getAboutText();

    void setMobileNumber(String mobileNumber);

    /**
     * Like getCityText, this must never return null.
     */
    @NonNull
    String getMobileText();

    void setCityList(@NonNull @Size(min = 1) List<String> list);

    void addUsernameTextWatcher();

    void addEmailTextWatcher();

    void removeUsernameTextWatchers();

    void removeEmailTextWatchers();

    void addMobileTextWatcher();

    void removeMobileTextWatchers();

    /**
     * Unlike the boolean show methods, this and the chat and closet layout methods take an int,
     * which is passed through as given.
     */
    void showNameLayout(int showNameLayout);

    boolean getClosetAvailability();

    void setClosetAvailable(boolean isAvailable);

    /**
     * Two overloads accept either a string resource id or ready-made text, so a message that
     * arrives as text needs no resource of its own.
     */
    void showError(int resId);

    void showError(CharSequence message);

    void hideError();

    void updateCrashlyticsInfo(@NonNull String userId,
                               @NonNull String username,
                               @NonNull String userEmail);

    void clearCrashlyticsInfo();

    void showClosetMinClosetSizeDialog();

    void showPutClosetOnSaleDialog(int defaultProgress);

    void hidePutClosetOnSaleDialog();

    void showShortToast(@StringRes int resId);

    void showUsernameSuggestions(@NonNull List<String> list);

    void hideUsernameSuggestions();

    void onFatalError(@NonNull String message);

    void showUsernameAvailableImage(boolean show);

    void showUsernameCancelButton(boolean show);

    void showUsernameCheckProgress(boolean show);

    void showUsernameExistsError(boolean show);

    void showEmailAvailableImage(boolean show);

    void showEmailCheckProgress(boolean show);

    void showEmailExistsError(boolean show);

    void showChatEnableLayout(int showChatEnableLayout);

    void showClosetEnableLayout(int showClosetEnableLayout);

    void setStoreAddress(AddressItem pickedAddress);

    void setChatEnabled(boolean isEnabled);

    void resetViews();

    boolean isEmpty();

    void showClosetSaleButton(boolean show, String message);

    void navigateToHome(Bundle extras);

    void startTabsService();

    void showProgressDialog(String msg);

    void hideProgressDialog();

    void navigateToUserOnBoarding(String userId);

    void showToast(CharSequence errorMessage);

    void hideAddressView(boolean hideAddress);

    void showLoadingProgress(boolean show);

    void addQuestions(List<Question> questions);

    /**
     * Unlike showShortToast, this takes literal text rather than a resource id.
     */
    void showLongToast(@NonNull String message);
}
