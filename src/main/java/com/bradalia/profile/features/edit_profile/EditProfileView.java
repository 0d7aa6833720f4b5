/*
 * Declares what an edit-profile screen offers its presenter: shared request codes, result codes
 * and bundle keys. Its methods toggle progress, content and error displays, set titles and images,
 * show toasts and dialogs, and end the screen with a result or a navigation. It holds only
 * constants and abstract methods, so all behaviour lies in the implementing class.
 */
package com.bradalia.profile.features.edit_profile;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import java.util.List;

public interface EditProfileView {

    /**
     * The request codes 1 to 5 declared here are all distinct, so a callback can tell camera,
     * gallery, number verification and the two permission requests apart by code.
     */
    int REQUEST_CODE_CAMERA = 1;
    int REQUEST_CODE_GALLERY = 2;

    /**
     * This is a result code rather than a request code, so its equal value with
     * REQUEST_CODE_GALLERY matters only if the two are ever compared with each other.
     */
    int RESULT_PICTURE_UPDATE_SUCCESS = 2;

    String EXTRA_EDIT_PROFILE_ITEM = "edit_profile_item";
    String EXTRA_IS_UPDATE_PROFILE_SUCCESS = "is_update_profile_success";
    String EXTRA_CITY_LIST = "city_list";
    String EXTRA_SAVED_CITY_TEXT = "saved_city_text";

    String SAVED_EDIT_STORE_FRAGMENT = "edit_store";
    String SAVED_EDIT_ACCOUNT_FRAGMENT = "edit_wallet";

    String EXTRA_SAVED_UPDATED_IMAGE_PATH = "saved_updated_image_path";

    /**
     * Keys mix camelCase and snake_case literals. A Bundle lookup matches the exact string, so
     * readers and writers must both go through these constants.
     */
    String KEY_LOGIN_KEY = "loginKey";
    String KEY_USER_ID = "userId";
    String KEY_PROFILE_IMAGE_URL = "profileImageUrl";
    String KEY_USERNAME_SUGGESTIONS = "usernameList";

    String KEY_CURRENT_CITY = "current_city";
    String KEY_CURRENT_USERNAME = "current_username";
    String KEY_CURRENT_EMAIL = "current_email";
    String KEY_IS_STORE = "is_edit_store";
    String KEY_SHOW_ABOUT = "showAbout";
    String KEY_SHOW_EMAIL = "show_email";
    String KEY_IS_AVAILABLE = "is_available";
    String KEY_GENDER = "gender";
    String KEY_NAVIGATION_URI = "navigation_uri";
    String KEY_NAVIGATE_TO_URI = "navigate_to_uri";
    String KEY_LOGIN_REFERRAL_CHECKED = "login_referral_checked";
    String KEY_SHOW_REFERRAL_DIALOG_ITEM = "show_referral_dialog_item";
    String KEY_SOURCE = "source";
    String KEY_TAB_POS = "tab_pos";
    String KEY_RETURN_RESULT = "return_result";


    String EXTRA_SHOWED_CAMERA_RATIONALE_ONCE = "showed_camera_rationale_once";
    String EXTRA_SHOWED_READ_WRITE_RATIONALE_ONCE = "showed_read_write_rationale_once";
    String EXTRA_CAMERA_IMAGE_PATH = "camera_image_path";

    int REQUEST_CODE_CAMERA_PERMISSION = 4;
    int REQUEST_CODE_READ_WRITE_PERMISSION = 5;
    int REQUEST_CODE_VERIFY_NUMBER = 3;

    String EXTRA_SAVED_USERNAME_TEXT = "saved_username_text";
    String EXTRA_SAVED_ABOUT_TEXT = "saved_about_text";
    String EXTRA_SAVED_EMAIL_TEXT = "saved_email_text";


    void navigateToHome(@Nullable Bundle bundle);

    void showContent(boolean show);

    void hideProgressDialog();

    void showProgressDialog(String message);

    void setTopTitle(@StringRes int title);

    void setResultAsOkAndFinish(@Nullable Bundle bundle);

    void setResultAsPictureUpdateSuccess();

    void setProfileImage(@NonNull String url, int gender);

    /**
     * Overloaded with showError(CharSequence) below: an int argument always selects this version,
     * and a String selects the other.
     */
    void showError(int error);

    void showLoadingProgress(boolean show);

    void navigateToUri(@NonNull Uri uri);

    void showSubmitButton(boolean show);

    void showStoreSkipText(int textRes);

    void setSubmitText(@StringRes int submitText);

    void showListDialog(List<Integer> list);

    /**
     * Takes a message string, unlike the no-argument onFatalError in EditProfileView2.
     */
    void onFatalError(@NonNull String errorMessage);

    void showLongToast(@NonNull String message);

    void hideSaveButton(boolean isPostAuth);

    void resetViews();

    void showShortToast(@StringRes int message);

    void showError(CharSequence errorMsg);

    void hideError();
}
