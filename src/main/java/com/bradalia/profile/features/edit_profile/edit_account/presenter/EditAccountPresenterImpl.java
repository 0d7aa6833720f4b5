/*
 * Presenter for an account-editing screen. attachView reads the launch extras, picks a mode from
 * the "source" value, and loads the profile into the view through setData, either from the server
 * or from saved state. Username and email fields are checked for availability after a 750 ms pause
 * on a Handler, and then by an API call. The result sets the availability flags that validateForm
 * reads on submit. Saving, closet discount, chat mode, vacation mode, mobile verification and
 * profile image upload each run an Rx call on the IO scheduler, deliver on the main thread and
 * register in one CompositeSubscription. detachView undoes attachView: it unsubscribes everything,
 * cancels pending checks, deletes resized temp images and removes text watchers.
 */
package com.bradalia.profile.features.edit_profile.edit_account.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.support.annotation.StringRes;
import android.view.View;

import com.bradalia.R;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.feedback.models.Choice;
import com.bradalia.feedback.models.Question;
import com.bradalia.misc.mobile_verification.module.api.VerificationApi;
import com.bradalia.onboarding.models.Preference;
import com.bradalia.profile.Gender;
import com.bradalia.profile.features.edit_profile.EditProfileActivity;
import com.bradalia.profile.features.edit_profile.edit_account.EditAccountView;
import com.bradalia.profile.models.EditProfileItem;
import com.bradalia.profile.models.api.EditProfileApi;
import com.bradalia.sell.api.ImageApi;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.BitmapUtils;
import com.bradalia.utils.FileProvider;
import com.bradalia.utils.ListUtils;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ToastUtils;
import com.bradalia.utils.ValidationUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Subscriber callbacks are observed on the main-thread scheduler from rxSchedulersHook, and the
 * debounce runnables run on the Handler's thread. The state fields below are therefore read and
 * written from those callbacks, not from the IO scheduler.
 */
public class EditAccountPresenterImpl implements EditAccountPresenter {
    /**
     * Tag passed to every appLog call in this class.
     */
    private final String TAG = "EditAccountPresenterImpl";

    /**
     * Every UI change goes through this view. It is never cleared on detach, so asynchronous
     * callbacks check isViewDetached before touching it.
     */
    private EditAccountView editProfileView;

    private EditProfileApi editProfileApi;
    private ImageApi imageApi;

    private AppLog appLog;
    private PreferenceHandler preferenceHandler;
    private FileProvider fileProvider;
    private RxSchedulersHook rxSchedulersHook;
    private NetworkUtils networkUtils;
    private EventBus eventBus;
    private VerificationApi verificationApi;

    /**
     * new Handler() binds to the Looper of the constructing thread, so the presenter has to be
     * built on a thread that has one. The debounce runnables then run on that thread.
     */
    public EditAccountPresenterImpl(@NonNull EditAccountView editProfileView,
                                    @NonNull AppLog appLog,
                                    @NonNull PreferenceHandler preferenceHandler,
                                    @NonNull FileProvider fileProvider,
                                    ImageApi imageApi, VerificationApi verificationApi, EditProfileApi editProfileApi,
                                    RxSchedulersHook rxSchedulersHook,
                                    NetworkUtils networkUtils, EventBus eventBus, ELEventLogger eventLogger) {
        this.editProfileView = editProfileView;
        this.editProfileApi = editProfileApi;
        this.imageApi = imageApi;
        this.verificationApi = verificationApi;
        this.appLog = appLog;
        this.preferenceHandler = preferenceHandler;
        this.fileProvider = fileProvider;
        this.rxSchedulersHook = rxSchedulersHook;
        this.networkUtils = networkUtils;
        this.eventBus = eventBus;
        this.eventLogger = eventLogger;

        // This handler only carries the username and email debounce runnables. The progress-dialog
        // dismissal uses mHandler, which attachView creates.
        handler = new Handler();
    }


    /**
     * Starts true, so any callback that arrives before a successful attachView is dropped. It
     * turns false only after the extras parse cleanly.
     */
    private boolean isViewDetached = true;
    /**
     * sendBackResults, navigateToUri and navigationUri come from the extras and are read only by
     * navigateAfterSignupComplete.
     */
    private boolean sendBackResults = false;
    private boolean navigateToUri = false;
    private Uri navigationUri = null;

    /**
     * The loaded profile. Null means it is not loaded yet or the load failed, and the text-change,
     * mobile and verification handlers return early in that case.
     */
    private EditProfileItem editProfileItem;
    /**
     * Set only after a save succeeds, and carried through saveInstance and restoreInstance.
     */
    private boolean isUpdateProfileSuccess;
    /**
     * Cache of city names. Once it is non-empty, getCityListAndLoadInView reuses it instead of
     * calling the API again.
     */
    private List<String> cityList;
    /**
     * Suggestions from the extras. When the profile has no username, setData prefills the first
     * one, and typing any entry counts as available without a server check.
     */
    private List<String> usernameSuggestionList;

    /**
     * True only while setUsernameTextWithoutPerformingCheck writes text. A watcher-driven
     * onUsernameTextChanged then skips scheduling a server check.
     */
    private boolean dontCheckUsernameAfterTextChanged;
    private boolean isUsernameAvailable;
    /**
     * Mirrors the view's progress indicator through onUsernameCheckProgressVisibilityChanged.
     * validateForm refuses to submit while it is true.
     */
    private boolean isUsernameCheckProgressShown;
    /**
     * Non-null from the moment a check is scheduled until the runnable hands it to
     * checkUsernameForAvailability. This covers the wait before the request exists.
     */
    private String usernameStringPendingToBeChecked;
    private Handler handler;
    /**
     * Every keystroke removes and reposts the runnable. Typing "a","ab","abc" within 750 ms
     * therefore sends one check, for "abc", 750 ms after the last key.
     */
    private final int USERNAME_CHECK_DELAY = 750;
    /**
     * Kept so the next keystroke or a suggestion click can unsubscribe a check that is still in
     * flight and stop its late result from setting the flag.
     */
    private Subscription usernameCheckSubscription;

    /**
     * Email counterparts of the username fields above; they follow the same rules, without the
     * suggestion list.
     */
    private boolean dontCheckEmailAfterTextChanged;
    private boolean isEmailAvailable;
    private boolean isEmailCheckProgressShown;
    private String emailStringPendingToBeChecked;
    private final int EMAIL_CHECK_DELAY = 750;
    private Subscription emailCheckSubscription;

    /**
     * imageTempFile is the most recently created resized image. imageTempFiles holds every one
     * created, so detachView can delete them all.
     */
    private File imageTempFile;
    private final List<File> imageTempFiles = new ArrayList<>();

    /**
     * In RxJava 1, an unsubscribed CompositeSubscription unsubscribes anything added to it later.
     * That is why attachView replaces it after a detach.
     */
    private CompositeSubscription _subscriptions;
    /**
     * Created in attachView. dismissProgressDialogAfterDelay uses it, so callIsVerifiedApi needs
     * attachView to have run first.
     */
    private Handler mHandler;
    /**
     * Empty until parseDataFromIntentExtras accepts one of "signup", "home", "sell" or
     * "my_account". setData, loadData and onUpdateProfileSuccess branch on it.
     */
    private String source = "";
    private String userId, loginKey, profileImageUrl, userCurrentUsername, userCurrentEmail, userCurrentCity;
    private int userGender;
    /**
     * These flags decide which fields validateForm checks and which values onSubmitButtonClicked
     * sends; a hidden field is sent as null.
     */
    private boolean showEmailLayout = true;
    private boolean showAboutLayout = true;
    private boolean showMobileLayout = true;
    private boolean isLoginReferralChecked;
    /**
     * Tab position from the extras. setData moves focus to the mobile field only when it is 0 and
     * the number is not verified.
     */
    private int selectedIndex;
    private int discount;
    /**
     * putClosetOnSaleRequested compares the uploaded item count with this value when no discount
     * is set yet.
     */
    private int MIN_CLOSET_SIZE_FOR_CLOSET_DISCOUNT = 5;

    /**
     * When true, setData skips adding the preference questions, and a successful signup save
     * starts the tabs service.
     */
    private boolean newUser = false;

    private ELEventLogger eventLogger;

    /**
     * Returns false when the bundle is null or empty (after onFatalError) or when parsing rejects
     * the extras. It returns true once loading has started.
     */
    @Override
    public boolean attachView(Bundle intentData) {
        mHandler = new Handler();

        // A new composite is needed after detachView, because the old one is unsubscribed and
        // would cancel anything added to it.
        if(_subscriptions == null || _subscriptions.isUnsubscribed()) {
            _subscriptions = new CompositeSubscription();
        }

        if(intentData == null || intentData.isEmpty()) {
            editProfileView.onFatalError("intent extras is null or empty");
            return false;
        }

        if(!parseDataFromIntentExtras(intentData)){
            return false;
        }

        // Cleared before loadData, so the profile and city callbacks that loadData starts are not
        // dropped by their isViewDetached checks.
        isViewDetached = false;
        loadData(userId, loginKey);
        return true;
    }

    /**
     * Returns false only for an unrecognised source, or for "sell" without stored credentials.
     * Otherwise it fills the fields and configures the view for the mode.
     */
    private boolean parseDataFromIntentExtras(@NonNull Bundle data) {
        String source = data.getString("source", "");
        // A missing key falls back to "", which fails this test and is treated as fatal.
        boolean isSourceValid = source.equals("signup") || source.equals("home") || source.equals("sell") || source.equals("my_account");
        if(isSourceValid) {
            this.source = source;
        } else {
            editProfileView.onFatalError("invalid source");
            return false;
        }

        userId = data.getString("userId");
        loginKey = data.getString("loginKey");
        profileImageUrl = data.getString("profileImageUrl");
        userCurrentUsername = data.getString("current_username");
        userCurrentEmail = data.getString("current_email");
        userCurrentCity = data.getString("current_city");
        showEmailLayout = data.getBoolean("show_email", true);
        userGender = data.getInt("gender", Gender.UNSPECIFIED);
        usernameSuggestionList = data.getStringArrayList("usernameList");
        showAboutLayout = data.getBoolean("showAbout", true);
        sendBackResults = data.getBoolean("return_result", false);
        navigateToUri = data.getBoolean("navigate_to_uri", false);
        newUser = data.getBoolean("new_user", false);

        // Read only when present, so navigationUri otherwise stays null and
        // navigateAfterSignupComplete goes to home unless results are returned.
        if(data.containsKey("navigation_uri")) {
            navigationUri = data.getParcelable("navigation_uri");
        }


        isLoginReferralChecked = data.getBoolean("login_referral_checked", false);

        data.getBoolean("is_available", false);

        // Signup builds the item from the extras with a zero discount and no address, so loadData
        // finds a non-null item and renders it without a server fetch. This also replaces any item
        // that restoreInstance put back.
        if(this.source.equals("signup")) {
            editProfileView.hideAddressView(true);

            editProfileView.showClosetEnableLayout(View.GONE);
            editProfileView.showChatEnableLayout(View.GONE);
            editProfileView.showNameLayout(View.GONE);

            editProfileItem = new EditProfileItem(userCurrentUsername,
                    userCurrentEmail,
                    profileImageUrl,
                    null,
                    userCurrentCity,
                    null,
                    false,
                    true,
                    0,
                    false,
                    0);

        }

        // Sell mode takes credentials from preferences, overriding the extras. If either is
        // missing, attach fails without a fatal-error call.
        if(this.source.equals("sell")) {
            editProfileView.hideAddressView(false);

            String userId = preferenceHandler.getUserId();
            String loginKey = preferenceHandler.getLoginKey();


            editProfileView.showClosetEnableLayout(View.VISIBLE);
            editProfileView.showChatEnableLayout(View.VISIBLE);
            editProfileView.showNameLayout(View.VISIBLE);


            if(StringUtils.isNullOrEmpty(userId) || StringUtils.isNullOrEmpty(loginKey)) {
                return false;
            }

            this.userId = userId;
            this.loginKey = loginKey;


        }


        // Bundle.getInt defaults to 0 when the key is absent, which counts as the first tab in
        // setData.
        selectedIndex = data.getInt("tab_pos");


        return true;
    }

    /**
     * With an item already present (from signup extras or restoreInstance), the item is rendered
     * and typed text is reapplied. Otherwise "home" and "sell" fetch from the server, and "signup"
     * with missing credentials reports a fatal error.
     */
    private void loadData(String userId,  String loginKey) {
        editProfileView.resetViews();

        if(editProfileItem != null) {
            setData(editProfileItem);


            // The saved texts are applied after setData, which writes the item's own values into
            // the same fields. Restored edits therefore win over the stored profile.
            if(savedUsernameText != null) {
                // Set without the dontCheck flag, so if the view's watcher fires, a restored
                // username that differs from the item is debounced and checked like typed text.
                editProfileView.setUsernameText(savedUsernameText);
            }

            if(savedEmailText != null) {
                editProfileView.setEmailText(savedEmailText);
            }

            if(savedCityText != null) {
                editProfileView.setCityText(savedCityText);
            }

            if(savedAboutText != null) {
                editProfileView.setAboutText(savedAboutText);
            }

            return;
        }

        if(getSource().equals("signup")) {

            if(StringUtils.isNullOrEmpty(userId) || StringUtils.isNullOrEmpty(loginKey)) {
                String errorMessage = "User ID or Login Key is null or empty";
                recordSignupError(errorMessage, errorMessage);
                editProfileView.onFatalError(errorMessage);
                editProfileItem = null;
            }
        }
        else if(getSource().equals("home")) {

            loadMyProfileDetails(userId, loginKey);

        } else if (getSource().equals("sell")) {
            loadMyProfileDetails(userId, loginKey);

        }
    }


    /**
     * Only message is written to the app log file; onUpdateProfileError passes a stack-trace
     * string as message.
     */
    @Override
    public void recordSignupError(@NonNull String message, @NonNull String errorMessage){
        appLog.writeToFile(message);
    }

    /**
     * Also reused to refresh after an address change or a discount update. On success the whole
     * view is re-rendered through setData.
     */
    private void loadMyProfileDetails(String userId, String loginKey) {
        // Offline, the item is cleared, so later handlers that need it return early until a load
        // succeeds.
        if(!networkUtils.isConnected()) {
            editProfileView.showError(R.string.internet_error);
            editProfileItem = null;
            return;
        }

        editProfileView.showLoadingProgress(true);
        Subscription profileDetailsSubscription = editProfileApi.getMyProfile(userId, loginKey)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<EditProfileItem>() {
                    @Override
                    public void call(EditProfileItem editProfileItem) {
                        // A result for a detached view is discarded, because the view may no
                        // longer exist.
                        if(isViewDetached){
                            return;
                        }

                        setData(editProfileItem);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        appLog.w(TAG, throwable);

                        if(isViewDetached){
                            return;
                        }

                        // Clearing the item on failure keeps the text handlers from comparing
                        // against stale data.
                        editProfileItem = null;
                        editProfileView.showError(R.string.server_error);
                    }
                });

        _subscriptions.add(profileDetailsSubscription);
    }

    /**
     * This is the only place that renders a profile. It stores the item first, so handlers
     * triggered by the text writes below already see it.
     */
    private void setData(@NonNull EditProfileItem editProfileItem) {
        this.editProfileItem = editProfileItem;
        editProfileView.showLoadingProgress(false);
        editProfileView.setProfileImage(editProfileItem.getProfileImageUrl(), userGender);

        // Username precedence: the profile's own name, then the first suggestion, then empty.
        // Neither prefilled value is sent to the server, because both are treated as available.
        String username = editProfileItem.getUsername();
        if(!StringUtils.isNullOrEmpty(username)) {
            setUsernameTextWithoutPerformingCheck(username);

            isUsernameAvailable = true;
            editProfileView.hideUsernameSuggestions();
        } else if(!ListUtils.isNullOrEmpty(usernameSuggestionList)){
            setUsernameTextWithoutPerformingCheck(usernameSuggestionList.get(0));

            isUsernameAvailable = true;
            editProfileView.showUsernameCancelButton(true);
            editProfileView.hideUsernameSuggestions();
        }

        // Email is prefilled and trusted only when the layout is shown; otherwise validateForm and
        // submit ignore email completely.
        if(showEmailLayout) {
            String email = editProfileItem.getEmail();
            if(!StringUtils.isNullOrEmpty(email)) {
                setEmailTextWithoutPerformingCheck(email);
                isEmailAvailable = true;
            }
            editProfileView.showEmailLayout(true);
        } else {
            editProfileView.showEmailLayout(false);
        }

        editProfileView.setCityText(editProfileItem.getCity());

        // The address view is only revealed here when the profile has an address. Signup hides it
        // in parseDataFromIntentExtras.
        if(editProfileItem.getAddressItem() != null){
            editProfileView.setStoreAddress(editProfileItem.getAddressItem());
            editProfileView.hideAddressView(false);

        }


        editProfileView.setClosetAvailable(editProfileItem.isAvailable());

        discount = editProfileItem.getClosetDiscount();
        boolean discountAvailable = editProfileItem.isClosetDiscountAvailable();
        // A discount of 0 or below shows "Not Set"; 15 shows "15%". The raw value is also kept in
        // the discount field.
        String discountText =  discount <= 0 ? "Not Set" : discount  + "%";

        editProfileView.showClosetSaleButton(discountAvailable, discountText);

        // Signup hides the mobile field and excludes it from validation and submit. Home and sell
        // show it with a watcher, and home also fills the name and chat toggle.
        if(getSource().equals("signup")){
            showMobileLayout = false;
            editProfileView.showMobileLayout(false);

        } else if(getSource().equals("home")){
            showMobileLayout = true;

            editProfileView.addMobileTextWatcher();
            editProfileView.setMobileNumber(editProfileItem.getMobileNumber());
            editProfileView.showMobileLayout(true);

            editProfileView.setChatEnabled(preferenceHandler.isChatEnabledByUser());
            editProfileView.setName(editProfileItem.getFirstName(),editProfileItem.getLastName());

        } else if (getSource().equals("sell")) {
            showMobileLayout = true;

            editProfileView.addMobileTextWatcher();
            editProfileView.setMobileNumber(editProfileItem.getMobileNumber());
            editProfileView.showMobileLayout(true);

        }

        // The cached list is used when available; otherwise the list is fetched in the background
        // while the form is already shown.
        getCityListAndLoadInView();

        editProfileView.showSubmitButton(true);
        editProfileView.showContent(true);

        // Watchers are added after the initial values are written. On a later reload the values
        // above still go through the WithoutPerformingCheck setters.
        editProfileView.addUsernameTextWatcher();
        editProfileView.addEmailTextWatcher();

        // New users get no questions. The item's preference list is still what updatePreference
        // edits and what submit converts.
        if(!newUser) {
            editProfileView.addQuestions(editProfileItem.getPreferences());
        }

        if(selectedIndex == 0 && !preferenceHandler.IsUserNumberVerified()) {
            editProfileView.setFocusMobileNumber(true);
        }
    }

    @NonNull
    @Override
    public String getSource() {
        return this.source;
    }


    /**
     * Any in-flight or queued check is cancelled first, so its late result cannot overwrite the
     * availability set for the chosen suggestion.
     */
    @Override
    public void onUsernameSuggestionClicked(@NonNull @Size(min = 1) String selectedUsername) {
        cancelUsernameCheckThreads();

        setUsernameTextWithoutPerformingCheck(selectedUsername);

        isUsernameAvailable = true;
        editProfileView.showUsernameAvailableImage(true);
        editProfileView.hideUsernameSuggestions();
    }

    /**
     * Offline it returns without changes, so isUsernameAvailable stays false from the runnable and
     * validateForm reports the name as taken. A response of {"data":{"exists":false}} marks it
     * available, while exists=true shows the error and the server's suggestions.
     */
    @Override
    public void checkUsernameForAvailability(@NonNull @Size(min = 1) String username) {
        if(!networkUtils.isConnected()) {
            return;
        }

        editProfileView.showUsernameCheckProgress(true);


        usernameCheckSubscription = editProfileApi.checkUsername(username, loginKey)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject jsonObject) {


                        // Hidden before parsing, so the progress is cleared even when the JSON
                        // lacks "data" or "exists" and the flag keeps its prior false value.
                        editProfileView.showUsernameCheckProgress(false);

                        try {

                            jsonObject = jsonObject.getJSONObject("data");

                            isUsernameAvailable = !jsonObject.getBoolean("exists");

                            if(isUsernameAvailable) {
                                editProfileView.showUsernameAvailableImage(true);
                            } else {
                                editProfileView.showUsernameExistsError(true);

                                JSONArray suggestionsArray = jsonObject.getJSONArray("suggestions");
                                List<String> usernames = new ArrayList<>();
                                for(int i = 0 ; i < suggestionsArray.length() ; i++){
                                    usernames.add(suggestionsArray.get(i).toString());
                                    editProfileView.showUsernameSuggestions(usernames);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onCheckUsernameForAvailabilityError(throwable);
                    }
                });

        // Kept both in the field, for cancellation on the next keystroke, and in the composite,
        // for cancellation on detach.
        _subscriptions.add(usernameCheckSubscription);
    }

    /**
     * A failed request leaves isUsernameAvailable false and shows the taken-name error, so submit
     * stays blocked until a later check succeeds.
     */
    private void onCheckUsernameForAvailabilityError(Throwable e){
        appLog.w(TAG, e);
        editProfileView.showUsernameExistsError(true);
        editProfileView.showUsernameCheckProgress(false);
    }

    /**
     * Returns false at once while either check is pending or running. Otherwise it collects every
     * field error and shows them together: a blank username plus the city "NY" gives two entries
     * in one dialog.
     */
    boolean validateForm() {
        // The pending string covers the 750 ms wait, and the progress flag covers the request
        // itself, so together they block submit for the whole check.
        if(isUsernameCheckProgressShown || !StringUtils.isNullOrEmpty(usernameStringPendingToBeChecked)){
            editProfileView.showShortToast(R.string.username_check_in_progress);
            return false;
        }

        if(isEmailCheckProgressShown || !StringUtils.isNullOrEmpty(emailStringPendingToBeChecked)) {
            editProfileView.showShortToast(R.string.email_check_in_progress);
            return false;
        }

        List<Integer> errors = new ArrayList<>();

        {
            String username = editProfileView.getUsernameText();
            if (StringUtils.isBlank(username)) {
                errors.add(R.string.username_required);
            }  else if (!ValidationUtils.isValidUsername(username)) {
                errors.add(R.string.invalid_username);
            } else if(ValidationUtils.containsFourConsecutiveNumbers(username)) {
                errors.add(R.string.four_numbers_in_username);
            } else if (!isUsernameAvailable) {
                errors.add(R.string.username_exists);
            }


            String city = editProfileView.getCityText();
            // Any city shorter than 3 characters fails. getCityText must not return null here.
            if(city.length() < 3) {
                errors.add(R.string.city_minimum_characters);
            }
        }


        if(showEmailLayout) {
            String email = editProfileView.getEmailText();
            if (StringUtils.isBlank(email)) {
                errors.add(R.string.email_required);
            } else if(!ValidationUtils.isValidEmailAddress(email)) {
                errors.add(R.string.enter_valid_email);
            } else if(!isEmailAvailable) {
                errors.add(R.string.email_exists);
            }
        }


        // With a number already on the profile, the field is required and must equal that number
        // and be verified. With none stored, empty passes, but any valid typed number fails with
        // verify_mobile_first until setMobileNumber stores it.
        if(showMobileLayout) {
            String mobileNumber = editProfileView.getMobileText();
            boolean isMobileNumberAvailable =  !StringUtils.isNullOrEmpty((editProfileItem != null) ? editProfileItem.getMobileNumber() : null);
            boolean isMobileNumberEmpty = mobileNumber.isEmpty();
            boolean isMobileNumberValid = ValidationUtils.isValidMobileNumber(mobileNumber);

            if(isMobileNumberAvailable){
                if(isMobileNumberEmpty){
                    errors.add(R.string.mobile_required);
                } else if(!isMobileNumberValid){
                    errors.add(R.string.enter_valid_mobile);
                } else if(!mobileNumber.equals(editProfileItem.getMobileNumber()) || !editProfileItem.isMobileNumberVerified()){
                    errors.add(R.string.verify_mobile_first);
                }
            }else if (!isMobileNumberEmpty){
                if(!isMobileNumberValid) {
                    errors.add(R.string.enter_valid_mobile);
                } else {
                    errors.add(R.string.verify_mobile_first);
                }
            }
        }

        if(errors.size() == 0) {
            return true;
        }

        editProfileView.showListDialog(errors);
        return false;
    }

    /**
     * Only a true result is recorded; false leaves the item's verified flag as it was. The number
     * is also saved to preferences.
     */
    @Override
    public void setMobileNumberVerified(boolean isVerified, String mobileNumber) {
        if(editProfileItem == null) {
            appLog.e(TAG, "EditProfileItem is null");
            return;
        }

        if(isVerified){
            preferenceHandler.saveUserMobileNumber(mobileNumber);
            editProfileItem.setMobileNumberVerified(isVerified);

        }
    }

    /**
     * Reuses a non-empty cache. Offline it does nothing and the list stays unset. A failed fetch
     * clears the cache, so the next setData tries again.
     */
    private void getCityListAndLoadInView() {
        if(!ListUtils.isNullOrEmpty(cityList)) {
            editProfileView.setCityList(cityList);
            return;
        }

        if(!networkUtils.isConnected()){
            return;
        }

        Subscription getCitySubscription = editProfileApi.getCities(loginKey)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> strings) {
                        if(isViewDetached){
                            return;
                        }

                        // An empty response is not cached, so the next setData asks the server
                        // again.
                        if(!ListUtils.isNullOrEmpty(strings)) {
                            editProfileView.setCityList(strings);
                            cityList = strings;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        appLog.w(TAG, throwable);
                        cityList = null;
                    }
                });
        _subscriptions.add(getCitySubscription);
    }

    /**
     * Resets the check UI and pending state, then decides availability. Empty counts as
     * unavailable; a suggestion or the profile's own name counts as available; any other valid
     * name is checked later. With stored "abc", typing "abcd" schedules a check and deleting back
     * to "abc" marks it available with no request.
     */
    @Override
    public void onUsernameTextChanged(@NonNull String usernameText) {
        if(editProfileItem == null) {
            appLog.e(TAG, "EditProfileItem is null");
            return;
        }


        // Cancelled before anything else, so a result for the previous text cannot land after this
        // text is evaluated.
        cancelUsernameCheckThreads();

        editProfileView.showUsernameCheckProgress(false);
        editProfileView.showUsernameAvailableImage(false);
        editProfileView.showUsernameExistsError(false);
        editProfileView.showUsernameCancelButton(false);
        usernameStringPendingToBeChecked = null;

        // Suggestions are offered again only when the profile has no username of its own.
        if(usernameText.isEmpty()){
            if(StringUtils.isNullOrEmpty(editProfileItem.getUsername()) && !ListUtils.isNullOrEmpty(usernameSuggestionList)){
                editProfileView.showUsernameSuggestions(usernameSuggestionList);
            }

            isUsernameAvailable = false;
            return;
        }

        if(!ListUtils.isNullOrEmpty(usernameSuggestionList) && usernameSuggestionList.indexOf(usernameText) != -1){
            isUsernameAvailable = true;
            editProfileView.showUsernameAvailableImage(true);
            return;
        }

        String usernameFromEditProfileItem = editProfileItem.getUsername();
        if(!StringUtils.isNullOrEmpty(usernameFromEditProfileItem) && usernameText.equals(usernameFromEditProfileItem)){
            isUsernameAvailable = true;
            return;
        }


        isUsernameAvailable = false;

        // Badly formatted names are never sent to the server; validateForm reports them instead,
        // so the flag stays false.
        if(!dontCheckUsernameAfterTextChanged && ValidationUtils.isValidUsername(usernameText) && !ValidationUtils.containsFourConsecutiveNumbers(usernameText)) {
            usernameStringPendingToBeChecked = usernameText;
            handler.postDelayed(usernameCheckRunnable, USERNAME_CHECK_DELAY);
        }
    }

    /**
     * Both stages are cancelled: the queued runnable, and the request already started by a
     * runnable that has run.
     */
    private void cancelUsernameCheckThreads() {
        handler.removeCallbacks(usernameCheckRunnable);
        if(usernameCheckSubscription != null) {
            usernameCheckSubscription.unsubscribe();
            usernameCheckSubscription = null;
        }
    }

    /**
     * The flag only suppresses a check if the view's watcher calls onUsernameTextChanged
     * synchronously inside setUsernameText.
     */
    private void setUsernameTextWithoutPerformingCheck(String text) {
        dontCheckUsernameAfterTextChanged = true;
        editProfileView.setUsernameText(text);
        dontCheckUsernameAfterTextChanged = false;
    }

    /**
     * Runs 750 ms after the last username change. It clears the pending string only after the
     * request is started, so validateForm sees a check in progress for the whole hand-over.
     */
    private Runnable usernameCheckRunnable = new Runnable() {
        @Override
        public void run() {

            if (StringUtils.isNullOrEmpty(usernameStringPendingToBeChecked)) {
                return;
            }

            isUsernameAvailable = false;


            editProfileView.showUsernameCheckProgress(false);
            editProfileView.showUsernameExistsError(false);
            editProfileView.showUsernameAvailableImage(false);
            editProfileView.showUsernameCancelButton(false);

            checkUsernameForAvailability(usernameStringPendingToBeChecked);
            // If the check returned early because the device is offline, clearing the string here
            // leaves the name marked unavailable with no progress shown.
            usernameStringPendingToBeChecked = null;

            editProfileView.hideUsernameSuggestions();
        }
    };

    /**
     * Filled from the view, this flag covers the running request in validateForm's in-progress
     * guard.
     */
    @Override
    public void onUsernameCheckProgressVisibilityChanged(boolean isShown) {
        isUsernameCheckProgressShown = isShown;
    }


    /**
     * Same flow as onUsernameTextChanged, without suggestions or the four-consecutive-digit rule.
     * Empty is unavailable, the profile's own email is available, and any other valid address is
     * checked after 750 ms.
     */
    @Override
    public void onEmailTextChanged(@NonNull String emailText) {
        if(editProfileItem == null) {
            appLog.e(TAG, "EditProfileItem is null");
            return;
        }

        cancelEmailChecksThreads();

        editProfileView.showEmailCheckProgress(false);
        editProfileView.showEmailAvailableImage(false);
        editProfileView.showEmailExistsError(false);
        emailStringPendingToBeChecked = null;

        if(emailText.isEmpty()){
            isEmailAvailable = false;
            return;
        }

        String emailFromEditProfileItem = editProfileItem.getEmail();
        if(!StringUtils.isNullOrEmpty(emailFromEditProfileItem) && emailText.equals(emailFromEditProfileItem)){
            isEmailAvailable = true;
            return;
        }

        isEmailAvailable = false;

        if(!dontCheckEmailAfterTextChanged && ValidationUtils.isValidEmailAddress(emailText)) {
            emailStringPendingToBeChecked = emailText;
            handler.postDelayed(emailCheckRunnable, EMAIL_CHECK_DELAY);
        }
    }

    /**
     * Removes the queued email runnable and unsubscribes any running email request.
     */
    private void cancelEmailChecksThreads() {
        handler.removeCallbacks(emailCheckRunnable);
        if(emailCheckSubscription != null) {
            emailCheckSubscription.unsubscribe();
            emailCheckSubscription = null;
        }
    }

    /**
     * The flag suppresses a check only if the email watcher fires synchronously inside
     * setEmailText.
     */
    private void setEmailTextWithoutPerformingCheck(String emailText) {
        dontCheckEmailAfterTextChanged = true;
        editProfileView.setEmailText(emailText);
        dontCheckEmailAfterTextChanged = false;
    }

    /**
     * Mirrors usernameCheckRunnable. The pending string is cleared only after the request has been
     * started.
     */
    private Runnable emailCheckRunnable = new Runnable() {
        @Override
        public void run() {

            if (StringUtils.isNullOrEmpty(emailStringPendingToBeChecked)) {
                return;
            }

            isEmailAvailable = false;

            editProfileView.showEmailCheckProgress(false);
            editProfileView.showEmailExistsError(false);
            editProfileView.showEmailAvailableImage(false);

            checkEmailForAvailability(emailStringPendingToBeChecked);
            emailStringPendingToBeChecked = null;
        }
    };

    /**
     * The API result is a Boolean, taken directly as availability. Offline it returns without
     * changes, leaving isEmailAvailable false from the runnable.
     */
    @Override
    public void checkEmailForAvailability(@NonNull @Size(min = 1) String email) {
        if(!networkUtils.isConnected()) {
            return;
        }

        editProfileView.showEmailCheckProgress(true);

        emailCheckSubscription = editProfileApi.checkEmail(email, loginKey)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isAvailable) {
                        editProfileView.showEmailCheckProgress(false);

                        if(isAvailable) {
                            isEmailAvailable = true;
                            editProfileView.showEmailAvailableImage(true);
                        } else {
                            isEmailAvailable = false;
                            editProfileView.showEmailExistsError(true);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onCheckEmailForAvailabilityError(throwable);
                    }
                });

        _subscriptions.add(emailCheckSubscription);
    }

    /**
     * A failure shows the taken-address error and leaves isEmailAvailable false, so submit stays
     * blocked.
     */
    private void onCheckEmailForAvailabilityError(Throwable e){
        appLog.w(TAG, e);
        editProfileView.showEmailExistsError(true);
        editProfileView.showEmailCheckProgress(false);
    }

    /**
     * The view reports its email progress visibility here, and validateForm reads the flag.
     */
    @Override
    public void onEmailCheckProgressVisibilityChanged(boolean isShown) {
        isEmailCheckProgressShown = isShown;
    }

    /**
     * Steps run in order: validate, then check connectivity, then read the fields and call the
     * API. Hidden email, about and mobile fields are sent as null, and referralCode is always null
     * here.
     */
    @Override
    public void onSubmitButtonClicked() {
        if(!validateForm()) {
            return;
        }

        if(!networkUtils.isConnected()) {
            editProfileView.showShortToast(R.string.internet_error);
            return;
        }

        String username = editProfileView.getUsernameText();
        String firstName = editProfileView.getFirstnameText();
        String lastName = editProfileView.getLastnameText();
        String email = null;
        if(showEmailLayout) {
            email = editProfileView.getEmailText();

        }
        // City, about and mobile are trimmed before sending; username and email are sent as typed.
        String city = editProfileView.getCityText().trim();

        String about = null;
        if(showAboutLayout) {
            about = editProfileView.getAboutText().trim();
        }

        String referralCode = null;

        String phoneNumber = null;
        if(showMobileLayout){
            phoneNumber = editProfileView.getMobileText().trim();
        }

        boolean isClosetOnSale = editProfileView.getClosetAvailability();

        // Shown before the request; onUpdateProfileSuccess and onUpdateProfileError both hide it.
        editProfileView.showSaveLoadingBar(true);
        callUpdateProfileApi(username, email, city, about, referralCode, phoneNumber, isClosetOnSale, firstName, lastName);

    }

    /**
     * A newly added address only shows after the full profile is fetched again and re-rendered by
     * setData.
     */
    @Override
    public void onAddressAdded() {
        loadMyProfileDetails(userId, loginKey);
    }

    /**
     * Selecting an address refreshes the same way as adding one.
     */
    @Override
    public void onAddressSelected() {
        loadMyProfileDetails(userId, loginKey);
    }

    @Override
    public void onEmptyAddress() {
        editProfileView.setStoreAddress(null);
    }

    /**
     * Sends the form values together with the current answers from the item's question list.
     * Results arriving after detach are dropped.
     */
    private void callUpdateProfileApi(@NonNull String username,
                                      @Nullable String email,
                                      @NonNull String city,
                                      @Nullable String about,
                                      @Nullable String referralCode,
                                      @Nullable String mobileNumber,
                                      boolean isAvailable,
                                      String firstName,
                                      String LastName) {


            // This becomes null when no question has a selected choice.
            List<Preference> preferences =convertQuestionListToPreferences(editProfileItem.getPreferences());
            Subscription updateProfileSubscription = editProfileApi.editProfile(userId,
                    loginKey, username, city, email, about, referralCode, mobileNumber, isAvailable,preferences,firstName, LastName)
                    .subscribeOn(rxSchedulersHook.getIOScheduler())
                    .observeOn(rxSchedulersHook.getMainThreadScheduler())
                    .subscribe(new Action1<EditProfileItem>() {
                        @Override
                        public void call(EditProfileItem editProfileItem) {
                            if (isViewDetached) {
                                return;
                            }

                            onUpdateProfileSuccess(editProfileItem);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (isViewDetached) {
                                return;
                            }

                            onUpdateProfileError(throwable);
                        }
                    });

            _subscriptions.add(updateProfileSubscription);


    }

    /**
     * Observable.just(...).flatMap(from) with no scheduler runs synchronously on the calling
     * thread, so preferences is full when subscribe returns. A question with choice c1 selected
     * and c2 not becomes one preference (question id, [c1]); questions with nothing selected are
     * skipped.
     */
    private List<Preference> convertQuestionListToPreferences(List<Question> questions) {
        List<Preference> preferences= new ArrayList<>();
        Observable.just(questions)
                .flatMap(Observable::from)
                .subscribe(new Subscriber<Question>() {

                    @Override
                    public void onCompleted() {

                    }

                    // In RxJava 1, an exception thrown in onNext is routed here. The preferences
                    // gathered before that question are still returned.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Question question) {
                        Preference preference = new Preference();

                        List<Choice> choiceList= question.getChoices();
                        List<String> selectedChoices= new ArrayList<>();

                        for(Choice choice: choiceList){
                            if(choice.getIsSelected()){
                                selectedChoices.add(choice.getId());
                            }
                        }
                        if(selectedChoices.size()>0) {
                            preference.setChoices(selectedChoices);
                            preference.setQuestion(question.getId());
                            preferences.add(preference);
                        }
                    }
                });

        // When nothing is selected, this returns null rather than an empty list, and editProfile
        // receives null.
        if(preferences.size()>0){
            return preferences;
        } else
            return null;
    }

    /**
     * The credentials and the server's username, email and image are written to preferences.
     * Signup then leaves guest mode, starts the tabs service for new users and goes to onboarding.
     * Home finishes with an OK result, and the other sources stay on the screen.
     */
    private void onUpdateProfileSuccess(@NonNull EditProfileItem editProfileItem) {
        editProfileView.showSaveLoadingBar(false);

        preferenceHandler.setLoginKey(loginKey);
        preferenceHandler.setUserId(userId);
        preferenceHandler.setUserName(editProfileItem.getUsername());
        preferenceHandler.setUserEmail(editProfileItem.getEmail());
        preferenceHandler.setUserImageUrl(editProfileItem.getProfileImageUrl());

        if(getSource().equals("signup")) {
            preferenceHandler.setGuestLoggedIn(false);

            if(newUser){
                editProfileView.startTabsService();
            }
            preferenceHandler.setIsNewUser(false);
            navigateToOnBoarding();

        } else if(getSource().equals("home")) {

            editProfileView.setResultAsOkAndFinish(null);
        }
        editProfileView.showShortToast(R.string.profile_update_success);

        isUpdateProfileSuccess = true;

    }


    /**
     * Reads the user id from preferences, which onUpdateProfileSuccess has just written.
     */
    private void navigateToOnBoarding() {
        editProfileView.navigateToUserOnBoarding(preferenceHandler.getUserId());

    }

    /**
     * Chooses in order: return an empty OK result if the caller asked for one, open navigationUri
     * if set and requested, or go home.
     */
    @Override
    public void navigateAfterSignupComplete() {
        if(sendBackResults) {

            Bundle returnData = new Bundle();
            editProfileView.setResultAsOkAndFinish(returnData);
        } else if(navigateToUri && navigationUri != null) {
            editProfileView.navigateToUri(navigationUri);
        } else {
            Bundle bundle = new Bundle();
            editProfileView.navigateToHome(bundle);
        }
    }



    /**
     * An ELAPIThrowable with errorType from 470 to 477 and non-empty display text shows the
     * server's own message in a long toast; every other failure shows the generic message.
     */
    private void onUpdateProfileError(@NonNull Throwable throwable) {
        appLog.w(TAG, throwable);

        editProfileView.showSaveLoadingBar(false);

        if(throwable instanceof ELAPIThrowable) {
            ELAPIThrowable elapiThrowable = (ELAPIThrowable) throwable;
            String errorDisplay = elapiThrowable.getErrorDisplay();
            int errorType = elapiThrowable.getErrorType();

            if(errorType >= 470 && errorType <= 477 && !StringUtils.isNullOrEmpty(errorDisplay)) {
                editProfileView.showLongToast(errorDisplay);
            } else {
                editProfileView.showShortToast(R.string.profile_update_fail);
            }

        } else {
            editProfileView.showShortToast(R.string.profile_update_fail);
        }

        // A signup that fails to save logs the stack trace, then clears the stored credentials and
        // crash-report info, so no half-finished session stays stored.
        if ("signup".equals(getSource())){
                recordSignupError(StringUtils.buildStackTraceString(throwable.getStackTrace()), "Update Profile API Error: " + throwable.getMessage());

                preferenceHandler.clearUserCredentialsAndSettings();
                editProfileView.clearCrashlyticsInfo();
        }
    }

    /**
     * The verify button shows only for a non-empty, valid number that differs from the stored one
     * or is not yet verified. With a verified stored number, retyping it hides the button, and
     * changing one digit shows it.
     */
    @Override
    public void onMobileTextChanged(@NonNull String mobileNumber) {
        if(editProfileItem == null) {
            appLog.e(TAG, "EditProfileItem is null");
            return;
        }

        boolean showButton = !mobileNumber.isEmpty() &&
                ValidationUtils.isValidMobileNumber(mobileNumber) &&
                (!mobileNumber.equals(editProfileItem.getMobileNumber()) || !editProfileItem.isMobileNumberVerified());

        editProfileView.showVerifyMobileButton(showButton, true);
    }

    /**
     * The profile must be loaded; the check itself is in callIsVerifiedApi.
     */
    @Override
    public void onVerifyMobileClicked(@NonNull String phoneNumber) {
        if(editProfileItem == null) {
            appLog.e(TAG, "EditProfileItem is null");
            return;
        }

        callIsVerifiedApi(phoneNumber);
    }

    /**
     * Updates only the in-memory item, which validateForm and onMobileTextChanged compare against.
     */
    @Override
    public void setMobileNumber(String mobileNumber) {
        if(editProfileItem == null) {
            appLog.e(TAG, "EditProfileItem is null");
            return;
        }
        editProfileItem.setMobileNumber(mobileNumber);
    }

    /**
     * Always reports false.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    /**
     * Each step in order: drop late callbacks, cancel every request, cancel queued checks, delete
     * temp images and unhook watchers. The composite cannot be reused afterwards, so the next
     * attachView creates a new one.
     */
    @Override
    public void detachView() {
        isViewDetached = true;
        if(_subscriptions != null) {
            _subscriptions.unsubscribe();
        }

        cancelUsernameCheckThreads();
        cancelEmailChecksThreads();
        usernameStringPendingToBeChecked = null;
        emailStringPendingToBeChecked = null;

        // The resized profile images are cache temp files and are removed on detach.
        if(imageTempFile != null) {
            if(imageTempFile.exists()){
                imageTempFile.delete();
            }
        }
        // The list also contains imageTempFile, so every file created since the last detach is
        // covered; the exists check skips any already deleted.
        for(File tempFile : imageTempFiles) {
            if(tempFile.exists()){
                tempFile.delete();
            }
        }
        imageTempFiles.clear();


        imageTempFile = null;

        editProfileView.removeUsernameTextWatchers();
        editProfileView.removeEmailTextWatchers();
        editProfileView.removeMobileTextWatchers();
    }

    /**
     * cityList is cast to ArrayList, so this only succeeds when it is null or an ArrayList. The
     * image path goes in under a key that restoreInstance reads into savedUpdatedImagePath.
     */
    @Override
    public void saveInstance(Bundle outState) {
        outState.putParcelable("edit_profile_item", editProfileItem);
        outState.putStringArrayList("city_list", (ArrayList<String>) cityList);
        outState.putString("saved_updated_image_path", updatedImagePath);
        outState.putString("saved_username_text", editProfileView.getUsernameText());
        outState.putString("saved_email_text", editProfileView.getEmailText());
        outState.putString("saved_city_text", editProfileView.getCityText());
        outState.putString("saved_about_text", editProfileView.getAboutText());
        outState.putBoolean("is_update_profile_success", isUpdateProfileSuccess);
    }

    /**
     * Each getString or getBoolean default keeps the current value when a key is absent. A
     * restored item makes loadData skip the server fetch, except for signup, where parsing
     * rebuilds the item from the extras.
     */
    @Override
    public void restoreInstance(Bundle savedInstanceState) {
        if(savedInstanceState != null) {
            editProfileItem = savedInstanceState.getParcelable("edit_profile_item");
            cityList = savedInstanceState.getStringArrayList("city_list");
            savedUpdatedImagePath = savedInstanceState.getString("saved_updated_image_path", savedUpdatedImagePath);
            savedUsernameText = savedInstanceState.getString("saved_username_text", savedUsernameText);
            savedEmailText = savedInstanceState.getString("saved_email_text", savedEmailText);
            savedCityText = savedInstanceState.getString("saved_city_text", savedCityText);
            savedAboutText = savedInstanceState.getString("saved_about_text", savedAboutText);
            isUpdateProfileSuccess = savedInstanceState.getBoolean("is_update_profile_success", isUpdateProfileSuccess);
        }
    }

    @Override
    public void onAddAddressCancelled() {

    }

    /**
     * Offline, or with no profile, nothing opens. With no discount set and, for example, 3
     * uploaded items (below 5), the minimum-size dialog shows; once a discount such as 10 exists,
     * the sale dialog opens whatever the item count.
     */
    @Override
    public void putClosetOnSaleRequested() {
        if(!networkUtils.isConnected()) {
            editProfileView.showError(R.string.internet_error);
            return;
        }

        if(editProfileItem == null) {
            return;
        }

        if(editProfileItem.getClosetDiscount() == 0
                && editProfileItem.getUploadedItems() < MIN_CLOSET_SIZE_FOR_CLOSET_DISCOUNT) {
            editProfileView.showClosetMinClosetSizeDialog();
            return;
        }

        editProfileView.showPutClosetOnSaleDialog(editProfileItem.getClosetDiscount());
    }

    /**
     * Returns false when offline, when no profile is loaded, or when the discount is unchanged;
     * true means the request was started. On success it hides the dialog, records the discount,
     * reloads the profile and logs the event.
     */
    @Override
    public boolean putClosetOnSaleConfirmed(int discount) {
        if(!networkUtils.isConnected()) {
            editProfileView.showError(R.string.internet_error);
            return false;
        }

        if(editProfileItem == null) {
            return false;
        }

        if(discount == editProfileItem.getClosetDiscount()) {
            return false;
        }

        Subscription closetOnSaleSubscription = editProfileApi.updateClosetDiscount(discount)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .delay(300, TimeUnit.MILLISECONDS)
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        editProfileView.showError(R.string.profile_closet_discount_failed);
                        editProfileView.hidePutClosetOnSaleDialog();
                    }

                    @Override
                    public void onNext(Boolean isSuccess) {
                        editProfileView.hidePutClosetOnSaleDialog();
                        // The qualified this is needed because the parameter and the field share
                        // the name discount.
                        EditAccountPresenterImpl.this.discount = discount;
                        loadMyProfileDetails(userId, loginKey);

                        eventLogger.logClosetDiscountChange(EditAccountPresenterImpl.this.discount);
                    }
                });

        _subscriptions.add(closetOnSaleSubscription);
        return true;

    }



    /**
     * Filled only by restoreInstance, read only by loadData to reapply the typed text after
     * rendering.
     */
    String savedUsernameText, savedEmailText, savedCityText, savedAboutText, savedUpdatedImagePath;
    /**
     * The path of the most recent resized image, set by setProfileImage and written out by
     * saveInstance.
     */
    private String updatedImagePath;

    /**
     * Copies the answered choices onto every question in the item with the same id, ignoring case.
     * The next submit sends them through convertQuestionListToPreferences, so the item must be
     * loaded first.
     */
    @Override
    public void updatePreference(Question question) {

        for (Question ques: editProfileItem.getPreferences()){
            if(question.getId().equalsIgnoreCase(ques.getId()))
            {
                ques.setChoices(question.getChoices());
            }
        }

    }

    /**
     * The response's "success" value goes to the view; a missing or non-boolean key is reported as
     * false. An API error message is shown as a toast through ToastUtils, and any other failure
     * shows a generic toast.
     */
    @Override
    public void verifyNumber(String phoneNumber, String token, boolean withProfile) {
        Subscription verifyNumberSub = verificationApi.verifyNumber(phoneNumber, token,withProfile)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof ELAPIThrowable){
                            String message = ((ELAPIThrowable) e).getErrorMessage();
                            if(!StringUtils.isNullOrEmpty(message)) {
                                ToastUtils.showShortToast(message);
                                return;
                            }
                        }

                        ToastUtils.showShortToast(R.string.something_went_wrong);
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        Boolean success = false;
                        try {
                            success = jsonObject.getBoolean("success");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        editProfileView.onVerificationResult(success);
                    }
                });

        _subscriptions.add(verifyNumberSub);
    }

    /**
     * Changes only the local preference; enableChat is the call that updates the server.
     */
    @Override
    public void setChatEnable(boolean enable) {
        preferenceHandler.setChatEnabledByUser(enable);
    }

    @Override
    public boolean getChatEnable() {
        return preferenceHandler.isChatEnabledByUser();
    }

    /**
     * Logged-in users only. The local preference is set to the requested value once the server
     * call emits, and it is left unchanged on error.
     */
    @Override
    public void enableChat(boolean enable) {

    if(!preferenceHandler.isUserLoggedIn()){
        return;
    }

        appLog.d(TAG, "enable chat: " + enable);
        Subscription enableChatSub = editProfileApi.setChatMode(enable)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Boolean success) {
                        appLog.d(TAG, "chat mode toggled success: " + success);
                        preferenceHandler.setChatEnabledByUser(enable);

                    }
                });

        _subscriptions.add(enableChatSub);
    }

    /**
      set vacation mode
     */
    @Override
    public void updateVacationMode() {
        // Calls editProfile with empty strings, null preferences and only the view's current
        // availability flag. The returned item and any error are not applied to the screen.
        if(!preferenceHandler.isUserLoggedIn()){
            return;
        }

        final boolean isClosetOnSale = editProfileView.getClosetAvailability();
        Subscription setAvailabilitySubscription = editProfileApi.editProfile(userId,
                loginKey,"","","","","","", isClosetOnSale,null,"","")
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<EditProfileItem>() {
                    @Override
                    public void call(EditProfileItem item) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

        _subscriptions.add(setAvailabilitySubscription);
    }


    /**
     * The chosen URI is shown at once as a preview, and then the file it resolves to is resized
     * and uploaded. A result without a URI only shows the gallery error toast.
     */
    @Override
    public void onGalleryImageSelectionResult(Intent data) {
        Uri uri = data.getData();
        if(uri == null) {
            appLog.e(TAG, "uri is null");
            editProfileView.showShortToast(R.string.gallery_selection_error);
            return;
        }

        editProfileView.setProfileImage(data.getData().toString(), userGender);

        String imagePath = fileProvider.getFilePathFromUri(uri);
        resizeAndSetProfileImage(imagePath, R.string.gallery_selection_error);
    }

    /**
     * The camera file is previewed as is, then resized and uploaded through the same path as a
     * gallery image.
     */
    @Override
    public void onCameraImageSelectionResult(String imagePath) {
        editProfileView.setProfileImage(imagePath, userGender);

        resizeAndSetProfileImage(imagePath, R.string.camera_selection_error);
    }

    /**
     * Creates a uniquely named jpg in the cache, then resizes the image and writes it there on the
     * IO scheduler. On the main thread it shows the file and uploads it. A failed write recycles
     * the bitmap and rethrows, so the error handler shows errorMessageRes.
     */
    private void resizeAndSetProfileImage(@NonNull String imagePath, @StringRes int errorMessageRes) {
        String tempImageFileName = "profile_image_" + System.currentTimeMillis();
        try {
            // The millisecond timestamp keeps names apart between picks, so an earlier file is not
            // overwritten while its upload may still read it.
            imageTempFile = fileProvider.createTempFileInCacheDir(tempImageFileName, ".jpg");
        } catch (IOException e) {
            appLog.w(TAG, e);
            editProfileView.showShortToast(errorMessageRes);
            return;
        }
        // A final local copy, so a later pick that replaces imageTempFile cannot redirect this
        // pipeline's write or upload.
        final File tempFile = imageTempFile;
        imageTempFiles.add(tempFile);

        Subscription bitmapSubscription = fileProvider.getResizedBitmapFromFile(imagePath)
                .doOnNext(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        try {
                            BitmapUtils.writeBitmapToFile(bitmap, tempFile);
                        } catch (IOException e) {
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
                        // The bitmap is already on disk, so its memory can be released before the
                        // file is used.
                        bitmap.recycle();

                        String updatedImagePath = tempFile.getAbsolutePath();

                        setProfileImage(updatedImagePath);

                        // When EditProfileActivity.isFromStore is set, the photo is uploaded under
                        // the stored store id instead of the user id.
                        if(EditProfileActivity.isFromStore) {
                            imageApi.uploadProfilePhoto(updatedImagePath, preferenceHandler.getStoreId(), loginKey);

                        }else {
                            imageApi.uploadProfilePhoto(updatedImagePath, userId, loginKey);

                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        appLog.w(TAG, throwable);
                        editProfileView.showShortToast(errorMessageRes);
                    }
                });

        _subscriptions.add(bitmapSubscription);
    }

    /**
     * Updates the preview and records the path that saveInstance keeps.
     */
    private void setProfileImage(String imagePath) {
        editProfileView.setProfileImage(imagePath, userGender);
        this.updatedImagePath = imagePath;
    }

    /**
     * Rejects an empty number or a missing connection with a toast. It then asks the server
     * whether the number is verified on any account: false opens the verification screen, and true
     * shows a toast. A response without data.isNumberAlreadyVerified is treated as false.
     */
    private void callIsVerifiedApi(String phoneNumber) {
        if(phoneNumber== null || phoneNumber.isEmpty()){
            editProfileView.showToast("Something went wrong");
            return;
        }

        if(!networkUtils.isConnected()) {
            editProfileView.showToast("Unable To Connect. Please check your network connection");
            return;
        }

        // The dialog is dismissed 500 ms after either outcome, through
        // dismissProgressDialogAfterDelay.
        editProfileView.showProgressDialog("Please wait");

        if(!StringUtils.isNullOrEmpty(source)) {
            source.equals("edit_profile");
        }

        Subscription isNumberVerifiedSub = verificationApi.isNumberAlreadyVerified(phoneNumber)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissProgressDialogAfterDelay();
                        editProfileView.showToast("Something went worng, Please try again later");
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        dismissProgressDialogAfterDelay();
                        Boolean alreadyVerified = false;
                        try {
                            alreadyVerified = jsonObject.getJSONObject("data").getBoolean("isNumberAlreadyVerified");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if(!alreadyVerified){
                            editProfileView.navigateToVerifyNumber(phoneNumber, false);
                        } else {
                            editProfileView.showToast("The number is already verified with another account, try another number");
                        }
                    }
                });
        _subscriptions.add(isNumberVerifiedSub);
    }

    /**
     * Uses mHandler, which attachView creates, so it must not run before attachView.
     */
    private void dismissProgressDialogAfterDelay() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                editProfileView.hideProgressDialog();
            }
        }, 500);
    }


}
