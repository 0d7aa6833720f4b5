/*
 * Presenter behind the edit-profile screen. attachView checks the launch extras, settles the
 * credentials, and either reuses a kept profile item or, for the home source, fetches one through
 * an Rx chain; every subscription lives in one CompositeSubscription that detachView cancels. A
 * camera or gallery pick is resized into a temp JPEG in the cache, shown, and its path handed to
 * the image API; the upload outcome comes back as an EventBus event, so registerForEvents must run
 * before onProfilePictureUpdateInEditProfile can fire. The source string read from the extras
 * steers loading, post-update navigation, back-press logging and save-button visibility. A
 * restored item is reused only if restoreInstance runs before attachView, and signup extras
 * replace it anyway.
 */
package com.bradalia.profile.features.edit_profile.presenters;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.bradalia.R;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.profile.Gender;
import com.bradalia.profile.features.edit_profile.EditProfileActivity;
import com.bradalia.profile.features.edit_profile.EditProfileView;
import com.bradalia.profile.models.EditProfileItem;
import com.bradalia.profile.models.api.EditProfileApi;
import com.bradalia.profile.models.api.UploadProfilePhotoJob;
import com.bradalia.sell.api.ImageApi;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.BitmapUtils;
import com.bradalia.utils.FileProvider;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class EditProfilePresenterImpl implements EditProfilePresenter {

    private final String TAG = "EditProfilePresenterImpl";
    private EditProfileView editProfileView;
    private ImageApi imageApi;
    private EditProfileApi editProfileApi;
    private AppLog appLog;
    private PreferenceHandler preferenceHandler;
    private FileProvider fileProvider;
    private RxSchedulersHook rxSchedulersHook;
    private NetworkUtils networkUtils;
    private EventBus eventBus;
    /**
     * Cache file holding the latest resized pick. Each pick replaces this reference, and
     * detachView deletes whichever file it points to at that moment.
     */
    private File imageTempFile;
    /**
     * Holds one of signup, home, sell or my_account once parseDataFromIntentExtras accepts the
     * extras.
     */
    private String source = "";
    private String userId, loginKey, profileImageUrl;
    private String userCurrentUsername, userCurrentEmail, userCurrentCity;
    private int userGender;
    private boolean showEmailLayout = true;
    private boolean showAboutLayout = true;
    private boolean showMobileLayout = true;
    private boolean sendBackResults = false;
    /**
     * Starts true and turns false only after attachView succeeds. The profile-load callbacks check
     * it so that a result arriving after detachView never reaches the view.
     */
    private boolean isViewDetached = true;
    private boolean newUser = false;
    private boolean navigateToUri = false;
    private Uri navigationUri = null;

    private boolean isLoginReferralChecked;
    /**
     * Written by saveInstance and read back by restoreInstance, so after a successful update
     * onBackPressed stops logging a cancelled signup, even across recreation.
     */
    private boolean isUpdateProfileSuccess;


    private EditProfileItem editProfileItem;
    private boolean isUsernameAvailable, isEmailAvailable;
    private boolean isUsernameCheckProgressShown, isEmailCheckProgressShown;

    private boolean dontCheckUsernameAfterTextChanged, dontCheckEmailAfterTextChanged;
    private List<String> usernameSuggestionList;

    private String savedEmailText, savedAboutText, savedCityText;
    private List<String> cityList;
    /**
     * updatedImagePath is the path last passed to setProfileImage, and saveInstance writes it out
     * under saved_updated_image_path.
     */
    private String savedUpdatedImagePath, updatedImagePath;

    /**
     * Owns every Rx subscription this presenter starts. Once a CompositeSubscription is
     * unsubscribed, it immediately unsubscribes anything added later, which is why attachView
     * replaces it.
     */
    private CompositeSubscription _subscriptions;

    /**
     * Only stores the collaborators; no work starts until attachView.
     */
    public EditProfilePresenterImpl(@NonNull EditProfileView editProfileView, @NonNull AppLog appLog,
                                    @NonNull PreferenceHandler preferenceHandler, @NonNull FileProvider fileProvider,
                                    ImageApi imageApi, EditProfileApi editProfileApi,
                                    RxSchedulersHook rxSchedulersHook, NetworkUtils networkUtils,
                                    EventBus eventBus) {
        this.editProfileView = editProfileView;
        this.editProfileApi = editProfileApi;
        this.imageApi = imageApi;
        this.appLog = appLog;
        this.preferenceHandler = preferenceHandler;
        this.fileProvider = fileProvider;
        this.rxSchedulersHook = rxSchedulersHook;
        this.networkUtils = networkUtils;
        this.eventBus = eventBus;
    }

    /**
     * Returns false when the screen can't be set up. A missing or empty bundle and an invalid
     * source report a fatal error first. A sell or my_account launch without stored credentials
     * returns false without reporting anything.
     */
    @Override
    public boolean attachView(Bundle bundle) {
        // Done before anything else, so loads started by a re-attach after detachView have a live
        // composite to join.
        if(_subscriptions == null || _subscriptions.isUnsubscribed()) {
            _subscriptions = new CompositeSubscription();
        }

        if (bundle == null || bundle.isEmpty()) {
            editProfileView.onFatalError("intent extras is null or empty");
            return false ;
        }

        if (!parseDataFromIntentExtras(bundle)) {
            return false;
        }


        // Cleared before loadData so callbacks reach the view, even ones a synchronous scheduler
        // delivers at once.
        isViewDetached = false;
        loadData(userId, loginKey);

        return true;
    }

    /**
     * Copies the extras into fields and returns whether setup can go on. Example: source sell with
     * an empty stored login key returns false. userId and loginKey from the extras are replaced
     * only when both stored values are non-empty.
     */
    private boolean parseDataFromIntentExtras(@NonNull Bundle bundle) {
        String source = bundle.getString("source", "");
        // A missing source key fails here as well, because the default value is none of the four
        // accepted sources.
        if (!source.equals("signup") && !source.equals("home") && !source.equals("sell") && !source.equals("my_account")) {
            editProfileView.onFatalError("invalid source " + source);
            return false;
        }

        this.source = source;

        userId = bundle.getString("userId") ;
        loginKey = bundle.getString("loginKey") ;
        profileImageUrl = bundle.getString("profileImageUrl");

        userCurrentUsername = bundle.getString("current_username");
        userCurrentEmail = bundle.getString("current_email");
        userCurrentCity = bundle.getString("current_city");
        showEmailLayout = bundle.getBoolean("show_email", true);
        userGender = bundle.getInt("gender", Gender.UNSPECIFIED);
        usernameSuggestionList = bundle.getStringArrayList("usernameList");
        showAboutLayout = bundle.getBoolean("showAbout", true);
        sendBackResults = bundle.getBoolean("return_result", false);

        navigateToUri = bundle.getBoolean("navigate_to_uri", false);
        if (bundle.containsKey("navigation_uri")) {
            navigationUri = bundle.getParcelable("navigation_uri");
        }

        isLoginReferralChecked = bundle.getBoolean("login_referral_checked", false);
        newUser = bundle.getBoolean("new_user", false);
        boolean is_available = bundle.getBoolean("is_available", false);

        // Signup builds the item directly from the extras, so loadData takes its reuse path and
        // never calls the profile API. This also overwrites any item restoreInstance put back.
        if (source.equals("signup")) {
            editProfileItem = new EditProfileItem(userCurrentUsername, userCurrentEmail, profileImageUrl,
                    null, userCurrentCity, null, false, is_available, 0, false, 0);
        }

        // These sources use the stored credentials rather than those in the extras.
        if (source.equals("sell") || source.equals("my_account")) {
            String userIdStr = preferenceHandler.getUserId();
            String loginKeyStr = preferenceHandler.getLoginKey();

            if (StringUtils.isNullOrEmpty(userIdStr) || StringUtils.isNullOrEmpty(loginKeyStr)) {
                return false;
            }

            userId = userIdStr;
            loginKey = loginKeyStr;
        }

        return true;
    }

    /**
     * Can be called more than once, because every step checks its state first. After unsubscribe,
     * pending profile loads and image jobs no longer deliver callbacks.
     */
    @Override
    public void detachView() {
        isViewDetached = true;
        if(_subscriptions != null) {
            _subscriptions.unsubscribe();
        }

        if (imageTempFile != null && imageTempFile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            imageTempFile.delete();
        }
        imageTempFile = null;
    }

    /**
     * The isRegistered check lets repeated calls pass, since EventBus throws when the same
     * subscriber registers twice.
     */
    @Override
    public void registerForEvents() {
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public void unregisterForEvents() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    /**
     * Saves the kept item, the last image path and the success flag. restoreInstance reads back
     * the item and the flag.
     */
    @Override
    public void saveInstance(Bundle bundle) {
        bundle.putParcelable("edit_profile_item", editProfileItem);
        bundle.putString("saved_updated_image_path", updatedImagePath);
        bundle.putBoolean("is_update_profile_success", isUpdateProfileSuccess);
    }

    @Override
    public void restoreInstance(Bundle bundle) {
        if (bundle != null ) {
            editProfileItem = bundle.getParcelable("edit_profile_item");
            // The current flag is the default, so a bundle without the key leaves it unchanged.
            isUpdateProfileSuccess = bundle.getBoolean("is_update_profile_success", isUpdateProfileSuccess);
        }
    }

    /**
     * Resets the view, then takes the first matching path. A kept item is shown directly. Signup
     * without credentials is logged and fails fatally. Home fetches from the server. Sell and
     * my_account without a kept item do nothing more here.
     */
    private void loadData(String userId, String loginKey) {
        editProfileView.resetViews();
        if (editProfileItem != null) {
            setData(editProfileItem);
            if (savedUpdatedImagePath != null) {
                setProfileImage(savedUpdatedImagePath);
            }
            return;
        }

        if (getSource().equals("signup")) {
            if (StringUtils.isNullOrEmpty(userId) || StringUtils.isNullOrEmpty(loginKey)) {
                String userIdError = "User ID or Login Key is null or empty";
                recordSignupError(userIdError, userIdError);
                editProfileView.onFatalError(userIdError);
                editProfileItem = null;
                return;
            }
        } else if (getSource().equals("home")) {
            loadMyProfileDetails(userId, loginKey);
        }
    }

    /**
     * Offline, it shows an internet error and returns before the spinner appears. Online, it shows
     * the spinner, fetches on the IO scheduler and delivers on the main thread. Success goes to
     * setData, which hides the spinner; failure is logged, drops the item and shows a server
     * error.
     */
    private void loadMyProfileDetails(String userId, String loginKey) {
        if (!networkUtils.isConnected()) {
            editProfileView.showError(R.string.internet_error);
            editProfileItem = null;
            return;
        }

        editProfileView.showLoadingProgress(true);

        Subscription subscription = editProfileApi.getMyProfile(userId, loginKey)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<EditProfileItem>() {
                    @Override
                    public void call(EditProfileItem editProfileItem) {
                        if (isViewDetached) {
                            return;
                        }
                        setData(editProfileItem);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        AppLog.w(TAG, throwable);
                        if (isViewDetached) {
                            return;
                        }
                        editProfileItem = null;
                        editProfileView.showError(R.string.server_error);
                    }
                });

        // Tracked so detachView can cancel the request.
        _subscriptions.add(subscription);
    }

    /**
     * Keeps the item so saveInstance persists it and a later attach reuses it. It then switches
     * the title and submit text to update mode and shows the item's image URL along with
     * userGender.
     */
    private void setData(@NonNull EditProfileItem editProfileItem) {
        this.editProfileItem = editProfileItem;
        editProfileView.showLoadingProgress(false);
        editProfileView.setTopTitle(R.string.editprofile_update_title);
        editProfileView.setSubmitText(R.string.editprofile_update_submit_text);
        editProfileView.setProfileImage(editProfileItem.getProfileImageUrl(), userGender);
    }

    @Override
    public void onSubmitButtonClicked(){
    }

    /**
     * Stores the credentials plus the new username, email and image URL, then routes by source.
     * Signup clears the new-user and guest flags and moves on; home finishes with an OK result.
     * The toast and the success flag apply to every source.
     */
    private void onUpdateProfileSuccess(@NonNull EditProfileItem editProfileItem) {
        editProfileView.hideProgressDialog();
        preferenceHandler.setLoginKey(loginKey);
        preferenceHandler.setUserId(userId);
        preferenceHandler.setUserName(editProfileItem.getUsername());
        preferenceHandler.setUserEmail(editProfileItem.getEmail());
        preferenceHandler.setUserImageUrl(editProfileItem.getProfileImageUrl());

        if (getSource().equals("signup")) {
            preferenceHandler.setIsNewUser(false);
            preferenceHandler.setGuestLoggedIn(false);
            // Clears the referral option only when the launch extras said the login referral was
            // checked.
            if (isLoginReferralChecked) {
                preferenceHandler.setLoginReferralOptionShown(false);
            }
            navigateAfterSignupComplete();
        } else if (getSource().equals("home")) {
            editProfileView.setResultAsOkAndFinish(null);
        }

        editProfileView.showShortToast(R.string.profile_update_success);
        isUpdateProfileSuccess = true;
    }

    /**
     * Returning a result beats following a URI, which beats going home. Example: return_result
     * false and navigate_to_uri true with no navigation_uri extra ends at home.
     */
    private void navigateAfterSignupComplete() {
        if (sendBackResults) {
            Bundle result = new Bundle();
            editProfileView.setResultAsOkAndFinish(result);
        } else if (navigateToUri && navigationUri != null) {

            editProfileView.navigateToUri(navigationUri);
        } else  {
            Bundle bundle = new Bundle();
            editProfileView.navigateToHome(bundle);
        }
    }

    @Override
    public void recordSignupError(@NonNull String message, @NonNull String logMessage) {
        appLog.writeToFile(message);
    }

    @Override
    public void onCameraImageSelectionResult(@NonNull String imagePath) {
        resizeAndSetProfileImage(imagePath, R.string.camera_selection_error);
    }

    /**
     * A gallery result carries a URI, which is converted to a file path before resizing; a result
     * without one shows the gallery error toast.
     */
    @Override
    public void onGalleryImageSelectionResult(@NonNull Intent data) {
        Uri uri = data.getData();
        if (uri == null) {
            AppLog.e(TAG, "uri is null");
            editProfileView.showShortToast(R.string.gallery_selection_error);
        } else {
            resizeAndSetProfileImage(fileProvider.getFilePathFromUri(uri), R.string.gallery_selection_error);
        }
    }

    /**
     * Creates a timestamp-named temp JPEG first; if that fails, the user sees errorResId and
     * nothing else runs. Resizing and writing happen on the IO scheduler inside doOnNext. On the
     * main thread, success shows the temp file and uploads its path under the store id when
     * EditProfileActivity.isFromStore is set, otherwise under the user id.
     */
    private void resizeAndSetProfileImage(@NonNull String imagePath, @StringRes final int errorResId) {
        String fileName = "profile_image_" + System.currentTimeMillis();
        try {
            imageTempFile = fileProvider.createTempFileInCacheDir(fileName, ".jpg");
        } catch (IOException e) {
            AppLog.w(TAG, e);
            editProfileView.showShortToast(errorResId);
            return;
        }

        Subscription subscription = fileProvider.getResizedBitmapFromFile(imagePath)
                .doOnNext(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        try {
                            BitmapUtils.writeBitmapToFile(bitmap, imageTempFile);
                        } catch (IOException e) {
                            // Freed before rethrowing, because the success callback that normally
                            // recycles it won't run. The wrapped exception reaches the error
                            // callback, which shows the same errorResId toast.
                            bitmap.recycle();
                            throw new RuntimeException(e);
                        }
                    }
                })
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        // The pixels are already on disk, so the bitmap can be freed before its
                        // path is used.
                        bitmap.recycle();
                        String absolutePath = imageTempFile.getAbsolutePath();
                        setProfileImage(absolutePath);

                        if (EditProfileActivity.isFromStore) {
                            imageApi.uploadProfilePhoto(absolutePath, preferenceHandler.getStoreId(), loginKey);
                        } else {
                            imageApi.uploadProfilePhoto(absolutePath, userId, loginKey);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        AppLog.w(TAG, throwable);
                        editProfileView.showShortToast(errorResId);
                    }
                });

        _subscriptions.add(subscription);
    }

    /**
     * Shows the local file and records its path for saveInstance.
     */
    private void setProfileImage(@NonNull String resizedImagePath) {
        editProfileView.setProfileImage(resizedImagePath, userGender);
        updatedImagePath = resizedImagePath;
    }

    @Override
    @NonNull
    public String getSource() {
        return source;
    }

    /**
     * Only logs and never navigates; the caller decides whether to leave. A signup that hasn't
     * updated successfully is logged as cancelled.
     */
    @Override
    public void onBackPressed() {
        if ("signup".equals(getSource()) && !isUpdateProfileSuccess) {
            String signupCancelled = "User pressed back button";
            recordSignupError(signupCancelled, signupCancelled);
        }
    }

    /**
     * Receives upload result events on the main thread while registered. Success reports back only
     * when the screen came from home. Failure picks a store or profile toast by the same
     * isFromStore flag the upload used. Any other event type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfilePictureUpdateInEditProfile(UploadProfilePhotoJob.PictureUpdateResponseEvent event) {
        int eventType = event.getEvent();

        // 2: upload succeeded, 1: upload failed
        if (eventType == UploadProfilePhotoJob.PictureUpdateResponseEvent.EVENT_SUCCESS) {
            if (getSource().equals("home")) {
                editProfileView.setResultAsPictureUpdateSuccess();
            }
        } else if (eventType == UploadProfilePhotoJob.PictureUpdateResponseEvent.EVENT_FAILURE) {
            if (EditProfileActivity.isFromStore) {
                editProfileView.showShortToast(R.string.update_store_picture_error);
            } else {
                editProfileView.showShortToast(R.string.update_profile_picture_error);
            }
        }
    }

    /**
     * Passes true to hideSaveButton for sell and false for my_account. Signup and home make no
     * call.
     */
    @Override
    public void showSaveButton() {
        if (getSource().equals("sell")) {
            editProfileView.hideSaveButton(true);
        } else if (getSource().equals("my_account")) {
            editProfileView.hideSaveButton(false);
        }
    }
}
