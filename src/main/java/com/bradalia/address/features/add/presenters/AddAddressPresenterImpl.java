/*
 * Presenter for an add-or-edit address form that turns the typed PIN code into a list of
 * localities, keeps the chosen locality, runs a delayed email availability check, and checks and
 * submits the form through AddressApi. attachViewForAdding or attachViewForEditing sets mode and
 * source and must run before loadData, setData and saveAddress. Network work runs on the IO
 * scheduler and results come back on the main-thread scheduler from RxSchedulersHook. The
 * subscriptions are tracked so detachView can cancel them. currentPincode, localityList,
 * selectedLocalityId and hasUserSelectedLocality are shared across checkPin, showLocalities,
 * onLocalitySelected and isFormComplete, and stay consistent only if they are updated together.
 */
package com.bradalia.address.features.add.presenters;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Size;
import android.view.View;

import com.bradalia.R;
import com.bradalia.address.features.add.AddAddressView;
import com.bradalia.address.models.AddressItem;
import com.bradalia.address.models.api.AddressApi;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.location.GeoLocation;
import com.bradalia.location.GeoLocationPreferences;
import com.bradalia.location.GeoLocationProvider;
import com.bradalia.utils.AddressUtil;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.ListUtils;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ToastUtils;
import com.bradalia.utils.ValidationUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements AddAddressPresenter against an AddAddressView; every view call and field change is
 * made from subscriber callbacks delivered on the main-thread scheduler or from the handler's
 * thread, so the fields are not guarded by locks.
 */
public class AddAddressPresenterImpl implements AddAddressPresenter {

    private final String TAG = "AddAddressPresenterImpl";
    private AddAddressView addAddressView;
    private AddressApi addressApi;
    private RxSchedulersHook rxSchedulersHook;
    private NetworkUtils networkUtils;

    /**
     * Holds the locality, save, email and location subscriptions; it is recreated in attachView
     * and unsubscribed in detachView.
     */
    private CompositeSubscription _subscriptions;
    /**
     * Kept apart from _subscriptions so a PIN lookup can be cancelled on its own; an unsubscribed
     * RxJava CompositeSubscription unsubscribes anything added later, so checkPin replaces it
     * before each new lookup.
     */
    private CompositeSubscription _pincheckSubscriptions;

    private List<AddressItem> localityList;
    private String selectedLocalityId;
    /**
     * PIN whose locality lookup succeeded; null while no PIN has been confirmed, and
     * isFormComplete refuses to submit without it.
     */
    private String currentPincode;
    private boolean hasUserSelectedLocality = false;
    /**
     * True between starting a PIN lookup and its result; saveAddress returns early while it is
     * set.
     */
    private boolean isPincheckInProgress = false;
    /**
     * Set in attachView when the source is one of three pickup-related values; when true,
     * localities that cannot serve pickup are rejected.
     */
    private boolean shouldCheckPickupAvailability = false;
    /**
     * Pickup flag of the last locality passed to onLocalitySelected; saveAddress reads it in add
     * mode.
     */
    private boolean isPickupServiceable = false;

    private int mode;
    private AddressItem addressItemBeingEdited;
    private String source;
    private PreferenceHandler preferenceHandler;
    private GeoLocationProvider geoLocationProvider;
    private GeoLocationPreferences geoLocationPreferences;
    /**
     * Delay in milliseconds before an email check starts, because postDelayed takes milliseconds;
     * each keystroke inside this window restarts it.
     */
    private final int EMAIL_CHECK_DELAY = 750;
    /**
     * Email waiting for the delayed check; emailCheckRunnable skips the call when it is null or
     * empty.
     */
    private String emailStringPendingToBeChecked;
    private android.os.Handler handler;
    private boolean isEmailAvailable;
    private boolean isEmailCheckProgressShown;
    private Subscription emailCheckSubscription;
    /**
     * Starts true; cleared when an email is already stored for the user or for the edited address,
     * after which the email field is neither checked nor sent.
     */
    private boolean showEmailLayout = true;
    /**
     * While true, onEmailTextChanged still resets the indicators but does not schedule a network
     * check.
     */
    private boolean dontCheckEmailAfterTextChanged;

    public AddAddressPresenterImpl(@NonNull AddAddressView addAddressView, @NonNull AddressApi addressApi,
                                   @NonNull RxSchedulersHook rxSchedulersHook, @NonNull NetworkUtils networkUtils,
                                   PreferenceHandler preferenceHandler) {
        this.addAddressView = addAddressView;
        this.addressApi = addressApi;
        this.rxSchedulersHook = rxSchedulersHook;
        this.networkUtils = networkUtils;
        this.preferenceHandler = preferenceHandler;
        // A no-argument Handler binds to the Looper of the constructing thread, so
        // emailCheckRunnable runs on that same thread.
        this.handler = new android.os.Handler();
    }

    @Override
    public void attachViewForAdding(@NonNull String source, GeoLocationProvider geoLocationProvider, GeoLocationPreferences geoLocationPreferences) {
        this.mode = AddAddressView.MODE_ADD;
        this.source = source;
        this.geoLocationProvider = geoLocationProvider;
        this.geoLocationPreferences = geoLocationPreferences;
        attachView();
    }

    @Override
    public void attachViewForEditing(@NonNull String source, @NonNull AddressItem addressItem) {
        this.mode = AddAddressView.MODE_EDIT;
        this.source = source;
        this.addressItemBeingEdited = addressItem;
        attachView();
    }

    /**
     * Subscription containers are created here rather than in the constructor, so a presenter
     * detached with detachView can be attached again.
     */
    private void attachView() {
        _subscriptions = new CompositeSubscription();
        _pincheckSubscriptions = new CompositeSubscription();

        if (!StringUtils.isNullOrEmpty(preferenceHandler.getUserEmail())) {
            addAddressView.hideUserEmailLayout(View.GONE);
            showEmailLayout = false;
        }

        // source is compared with equals, so it must be non-null; any other value leaves pickup
        // checks off.
        shouldCheckPickupAvailability =
                (source.equals("schedule_pickup") ||
                        source.equals("sell") ||
                        source.equals("edit_store"));

        // Add mode loads the PIN code right away; edit mode takes its PIN from the edited address
        // in loadData.
        if (mode == AddAddressView.MODE_ADD) {
            setData();
        }
    }

    @Override
    public void setData() {
        // A saved PIN is shown and looked up at once; otherwise getPinCode tries to find it from
        // the device location.
        if (!StringUtils.isNullOrEmpty(preferenceHandler.getSelectedPinCode())) {
            addAddressView.attachPincodeListener();
            addAddressView.setPin(preferenceHandler.getSelectedPinCode());
            checkPin(preferenceHandler.getSelectedPinCode());
        } else {
            getPinCode();
        }
    }

    @Override
    public void onEmailTextChanged(@NonNull String email) {
        // Any pending delayed check or running request is cancelled first, so only the latest text
        // can set isEmailAvailable.
        cancelEmailChecksThreads();
        addAddressView.showEmailCheckProgress(false);
        addAddressView.showEmailAvailableImage(false);
        addAddressView.showEmailExistsError(false);
        emailStringPendingToBeChecked = null;

        if (email.isEmpty()) {
            isEmailAvailable = false;
            return;
        }

        String currentEmail = addressItemBeingEdited != null ? addressItemBeingEdited.getEmail() : null;
        if (!StringUtils.isNullOrEmpty(currentEmail) && email.equals(currentEmail)) {
            isEmailAvailable = true;
        } else {
            isEmailAvailable = false;
            if (!dontCheckEmailAfterTextChanged && ValidationUtils.isValidEmailAddress(email)) {
                emailStringPendingToBeChecked = email;
                handler.postDelayed(emailCheckRunnable, EMAIL_CHECK_DELAY);
            }
        }
    }

    /**
     * Stops both stages of an email check: the delayed runnable not yet run and the request
     * already in flight.
     */
    private void cancelEmailChecksThreads() {
        handler.removeCallbacks(emailCheckRunnable);
        if (emailCheckSubscription != null) {
            emailCheckSubscription.unsubscribe();
            emailCheckSubscription = null;
        }
    }

    /**
     * The flag is read by onEmailTextChanged, so it only suppresses checks that setEmailText
     * triggers while it is running.
     */
    private void setEmailTextWithoutPerformingCheck(String email) {
        dontCheckEmailAfterTextChanged = true;
        addAddressView.setEmailText(email);
        dontCheckEmailAfterTextChanged = false;
    }

    @Override
    public void detachView() {
        // Each container is null-checked because detachView may run before attachView has created
        // them.
        if (_subscriptions != null) _subscriptions.unsubscribe();
        if (emailCheckSubscription != null) emailCheckSubscription.unsubscribe();
        if (_pincheckSubscriptions != null) _pincheckSubscriptions.unsubscribe();
        handler.removeCallbacks(emailCheckRunnable);
        addAddressView.removeEmailTextWatchers();
    }

    /**
     * Resets the progress indicators and the error, then fills the form for the current mode;
     * content is hidden while the fields are being set.
     */
    @Override
    public void loadData() {
        addAddressView.showPINCheckProgressBar(false);
        addAddressView.showLoadingProgressBar(false);
        addAddressView.showEmailCheckProgress(false);

        addAddressView.hideError();
        addAddressView.showContent(false);

        switch (mode) {
            case AddAddressView.MODE_ADD:
                addAddressView.setTitle(R.string.add_address_title);

                // reset everything
                localityList = null;
                selectedLocalityId = null;

                addAddressView.setLocality("");
                addAddressView.setCityAndState("", "");

                String mobile = preferenceHandler.getUserMobileNumber();
                if (!StringUtils.isNullOrEmpty(mobile)) {
                    addAddressView.setMobile(mobile);
                }

                // In add mode the default-pickup control reflects whether pickup checking applies
                // for this source.
                addAddressView.setDefaultPickup(shouldCheckPickupAvailability);
                break;
            case AddAddressView.MODE_EDIT:
                addAddressView.setTitle(R.string.edit_address_title);

                // fill in the address being edited
                addAddressView.setNameText(addressItemBeingEdited.getName());
                if (!StringUtils.isNullOrEmpty(addressItemBeingEdited.getEmail())) {
                    // An edited address that already has an email hides the field, so
                    // isFormComplete skips email checks and saveAddress does not send an email.
                    showEmailLayout = false;
                    addAddressView.hideUserEmailLayout(View.GONE);
                }

                addAddressView.setAddress(addressItemBeingEdited.getStreetAddress());
                addAddressView.setFlatAddress(addressItemBeingEdited.getFlatNumber());

                addAddressView.setPin(addressItemBeingEdited.getPin());
                // currentPincode, selectedLocalityId and hasUserSelectedLocality are set from the
                // saved address, so isFormComplete passes the PIN and locality steps without a new
                // lookup.
                currentPincode = addressItemBeingEdited.getPin();
                selectedLocalityId = addressItemBeingEdited.getLocalityId();
                hasUserSelectedLocality = true;
                addAddressView.setLocality(addressItemBeingEdited.getLocalityName());
                addAddressView.setCityAndState(addressItemBeingEdited.getCity(), addressItemBeingEdited.getState());

                addAddressView.setMobile(addressItemBeingEdited.getMobileNumber());
                addAddressView.setAlternateMobile(addressItemBeingEdited.getAlternateMobileNumber());

                addAddressView.setAddressType(addressItemBeingEdited.getAddressType());

                addAddressView.setDefaultDelivery(addressItemBeingEdited.isDefaultDelivery(), addressItemBeingEdited.isDeliveryServicable());
                addAddressView.setDefaultPickup(addressItemBeingEdited.isDefaultPickUp(), addressItemBeingEdited.isPickUpServicable());
                break;
            default:
                break;
        }

        addAddressView.showContent(true);

        // Listeners are attached only after the PIN and the other fields above have been written.
        addAddressView.attachPincodeListener();
        if (showEmailLayout) addAddressView.addEmailTextWatcher();
    }

    @Override
    public void showLocalities() {
        // Opens the locality picker only for the PIN already confirmed; for example, with "56003"
        // typed and no confirmed PIN a PIN error is shown, while a six-digit PIN still being
        // checked returns silently.
        String currentPin = addAddressView.getPin();
        if (currentPincode == null) {
            if (currentPin.length() != 6) {
                addAddressView.setPinError(R.string.invalid_pincode_error);
                return;
            } else {
                return;
            }
        } else if (!currentPin.equals(currentPincode)) {
            return;
        }

        // Cached localities from checkPin are reused; a lookup runs only when the cache is null or
        // empty.
        if (localityList != null && !localityList.isEmpty()) {
            addAddressView.showLocalitiesDialog(localityList);
            return;
        }

        getLocalities(currentPincode, true);
    }

    /**
     * Loads localities for pin into localityList; with showProgress true it shows a progress
     * dialog and opens the picker when results arrive, and with false it only fills the cache.
     */
    private void getLocalities (final String pin, final boolean showProgress) {
        if (showProgress) {
            addAddressView.showProgressDialog(R.string.progress_localities_content);
        }

        Observable<List<AddressItem>> observable = addressApi.getLocalities(pin);
        // getLocalities can return null for a PIN the API cannot handle, so the method stops with
        // a toast instead of subscribing.
        if (observable == null) {
            AppLog.e(TAG, "observable is null -> pincode could be weird: " + pin);
            addAddressView.showToast(R.string.invalid_pincode_error);
            return;
        }

        Subscription subscription = observable
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<List<AddressItem>>() {
                    @Override
                    public void call(List<AddressItem> addressItems) {
                        addAddressView.showLoadingProgressBar(false);
                        localityList = addressItems;

                        if (showProgress) {
                            addAddressView.showLocalitiesDialog(localityList);
                            addAddressView.hideProgressDialog();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        addAddressView.showLoadingProgressBar(false);
                        addAddressView.showError(R.string.server_error);
                        if (showProgress) {
                            addAddressView.hideProgressDialog();
                        }
                    }
                });

        // Added to _subscriptions so detachView cancels the lookup and the callbacks no longer
        // reach the view.
        _subscriptions.add(subscription);
    }

    @Override
    public void onPincodeEditStarted() {
        cancelPinCheck();
    }

    @Override
    public void checkPin(String pin) {
        // A PIN that is not exactly six characters is treated as incomplete and wipes all PIN and
        // locality state, so a partial edit cannot keep an old confirmed PIN.
        if (pin.length() != 6) {
            // reset everything
            localityList = null;
            selectedLocalityId = null;
            hasUserSelectedLocality = false;
            currentPincode = null;
            return;
        } else if (pin.equals(currentPincode)) {
            addAddressView.setLocality("Select locality");
            addAddressView.setCityAndState("","");
            hasUserSelectedLocality = false;
            return;
        }

        // A new PIN makes the cached localities stale before the lookup starts.
        localityList = null;
        selectedLocalityId = null;

        // Cancels any lookup still running for an earlier PIN, so a late reply cannot overwrite
        // the new one.
        _pincheckSubscriptions.unsubscribe();
        _pincheckSubscriptions = new CompositeSubscription();

        // Offline, no lookup is made and no error is shown.
        if (!networkUtils.isConnected()) {
            return;
        }

        addAddressView.showPINCheckProgressBar(true);
        isPincheckInProgress = true;

        Observable<List<AddressItem>> pinObservable = addressApi.getLocalities(pin);
        if (pinObservable == null) {
            AppLog.e(TAG, "observable is null -> pincode could be weird: " + pin);
            addAddressView.showToast(R.string.invalid_pincode_error);
            return;
        }

        Subscription subscription = pinObservable
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<List<AddressItem>>() {
                    @Override
                    public void call(List<AddressItem> addressItems) {
                        // An empty or null list means no locality serves this PIN and is handled
                        // like a failed lookup.
                        if (addressItems == null || addressItems.size() <= 0) {
                            // pin is not valid
                            isPincheckInProgress = false;
                            onPincodeError(pin);
                            return;
                        }
                        isPincheckInProgress = false;
                        addAddressView.showPINCheckProgressBar(false);
                        onPincodeResult(addressItems, pin);

                        // The edit button is shown only for pickup-related sources.
                        if (shouldCheckPickupAvailability) {
                            addAddressView.showEditButton(true);
                        } else {
                            addAddressView.showEditButton(false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        isPincheckInProgress = false;
                        throwable.printStackTrace();
                        onPincodeError(pin);
                    }
                });

        _pincheckSubscriptions.add(subscription);
    }

    /**
     * Records the confirmed PIN and its localities; with exactly one locality it is chosen at once
     * through onLocalitySelected, which can still reject it for pickup.
     */
    private void onPincodeResult(List<AddressItem> items, String pin) {
        this.currentPincode = pin;
        this.localityList = items;
        if (this.localityList.size() == 1) {
            onLocalitySelected(this.localityList.get(0));
        } else {
            selectedLocalityId = null;
            addAddressView.setLocality("Select locality");
            addAddressView.setCityAndState("","");
            hasUserSelectedLocality = false;
        }
    }

    /**
     * Clears the confirmed PIN and the locality state and marks the PIN field as non-serviceable,
     * so the form cannot be saved until a lookup succeeds.
     */
    private void onPincodeError(String pin) {
        currentPincode = null;
        localityList = null;
        addAddressView.showPINCheckProgressBar(false);
        addAddressView.setPinError(R.string.non_serviceable_area_error);
        selectedLocalityId = null;
        addAddressView.setLocality("");
        addAddressView.setCityAndState("", "");
    }

    /**
     * Leaves _pincheckSubscriptions unsubscribed; checkPin makes a new container before it adds
     * the next lookup.
     */
    @Override
    public void cancelPinCheck() {
        _pincheckSubscriptions.unsubscribe();
        isPincheckInProgress = false;
        addAddressView.showPINCheckProgressBar(false);
    }

    @Override
    public void onLocalitySelected(AddressItem addressItem) {
        // Stored before the check so saveAddress can read pickup serviceability even when the
        // locality is rejected below.
        isPickupServiceable = addressItem.isPickUpServicable();

        // For pickup-related sources a locality that cannot serve pickup is refused and the choice
        // cleared, so isFormComplete then fails on the locality step.
        if (shouldCheckPickupAvailability && !addressItem.isPickUpServicable()) {
            addAddressView.showToast(R.string.error_pickup_unavailable);
            selectedLocalityId = null;
            addAddressView.setLocality("");
            addAddressView.setCityAndState("", "");
            hasUserSelectedLocality = false;
        } else {
            selectedLocalityId = addressItem.getLocalityId();
            addAddressView.setLocality(addressItem.getLocalityName());
            addAddressView.setCityAndState(addressItem.getCity(), addressItem.getState());
            hasUserSelectedLocality = true;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one error shows at a
     * time; for example, a missing locality hides any name or mobile errors.
     */
    @Override
    public boolean isFormComplete() {
        // clear all input errors
        addAddressView.clearAllInputErrors();

        if (StringUtils.isNullOrEmpty(currentPincode)) {
            addAddressView.setPinError(R.string.invalid_pincode_error);
            return false;
        }

        // Both flags are needed: edit mode and onLocalitySelected set them together, and the PIN
        // paths clear them.
        if (!hasUserSelectedLocality || selectedLocalityId == null) {
            addAddressView.setLocalityError(R.string.error_locality_required);
            return false;
        }

        if (StringUtils.isBlank(addAddressView.getName())) {
            addAddressView.setNameError(R.string.error_address_name);
            return false;
        }

        if (showEmailLayout) {
            String email = addAddressView.getEmail();
            if (StringUtils.isBlank(email)) {
                addAddressView.setEmailError(R.string.email_required);
                return false;
            }
            if (!ValidationUtils.isValidEmailAddress(email)) {
                addAddressView.setEmailError(R.string.enter_valid_email);
                return false;
            }
            // isEmailAvailable is true only after a successful check or when the edited address's
            // own email is unchanged, so an email whose check is still pending or failed blocks
            // submission.
            if (!isEmailAvailable) {
                addAddressView.setEmailError(R.string.email_exists);
                return false;
            }
        }

        if (StringUtils.isBlank(addAddressView.getFlatAddress())) {
            addAddressView.setFlatError(R.string.error_address_flat_address);
            return false;
        }

        if (StringUtils.isBlank(addAddressView.getAddress())) {
            addAddressView.setAddressError(R.string.error_address_street_address);
            return false;
        }

        String mobileNumber = addAddressView.getMobile();
        // The mobile number must be exactly ten characters and pass isValidMobileNumber; for
        // example, "98765" fails on length before validation.
        if (StringUtils.isBlank(mobileNumber) || mobileNumber.length() != 10 || !ValidationUtils.isValidMobileNumber(mobileNumber)) {
            addAddressView.setMobileError(R.string.error_address_mobile_number);
            return false;
        }

        String altMobile = addAddressView.getAlternateMobile();
        // The alternate number is optional: empty text passes, but text of only spaces is not
        // empty and then fails the blank check.
        if (!StringUtils.isNullOrEmpty(altMobile)) {
            if (StringUtils.isBlank(altMobile) || altMobile.length() != 10 || !ValidationUtils.isValidMobileNumber(altMobile)) {
                addAddressView.setAlternateMobileError(R.string.error_address_mobile_number);
                return false;
            }
        }

        return true;
    }

    @Override
    public void saveAddress() {
        // don't let user pass if pincheck is in progress
        if (isPincheckInProgress) {
            return;
        }

        boolean isFormComplete = isFormComplete();
        if (!isFormComplete) {
            return;
        }

        if (!networkUtils.isConnected()) {
            addAddressView.showToast(R.string.internet_error);
            return;
        }

        // Only add mode repeats the pickup check; edit mode relies on the locality chosen earlier.
        if (mode == AddAddressView.MODE_ADD && shouldCheckPickupAvailability && !isPickupServiceable) {
            addAddressView.showToast(R.string.error_pickup_unavailable);
            return;
        }

        // The default type comes from the source and is passed to addAddress or editAddress.
        String defaultType = AddressUtil.getDefaultType(source);
        AddressItem addressItem = new AddressItem();
        addressItem.setPin(addAddressView.getPin());
        addressItem.setLocalityId(selectedLocalityId);
        addressItem.setCity(addAddressView.getCity());
        addressItem.setState(addAddressView.getState());

        addressItem.setName(addAddressView.getName());
        if (showEmailLayout) addressItem.setEmail(addAddressView.getEmail());
        addressItem.setStreetAddress(addAddressView.getAddress());
        addressItem.setFlatNumber(addAddressView.getFlatAddress());
        addressItem.setMobileNumber(addAddressView.getMobile());
        addressItem.setAlternateMobileNumber(addAddressView.getAlternateMobile());

        addressItem.setDefaultDelivery(addAddressView.isDefaultDeliveryAddress());
        addressItem.setDefaultPickUp(addAddressView.isDefaultPickUpAddress());
        addressItem.setAddressType(addAddressView.getAddressType());

        // For sources without pickup checking, no default type is sent and default pickup is
        // forced to true, overriding the value read from the view.
        if (!shouldCheckPickupAvailability) {
            defaultType = null;
            addressItem.setDefaultPickUp(true);
        }

        int progressTextId;
        int errorTextId;
        boolean isEditing;
        Observable<AddressItem> addressObservable;

        if (mode == AddAddressView.MODE_ADD) {
            progressTextId = R.string.progress_add_address_content;
            errorTextId = R.string.add_address_error;
            addressObservable = addressApi.addAddress(addressItem, defaultType);
            isEditing = false;
        } else if (mode == AddAddressView.MODE_EDIT) {
            // The edited address's id is copied onto the new item so the API updates that record
            // and does not create another.
            addressItem.setAddressId(addressItemBeingEdited.getAddressId());
            addressObservable = addressApi.editAddress(addressItem,defaultType);
            progressTextId = R.string.progress_edit_address_content;
            isEditing = true;
            errorTextId = R.string.edit_address_error;
        } else {
            return;
        }

        // Final copies are needed because the anonymous subscriber classes can only capture final
        // or effectively final locals.
        final boolean editing = isEditing;
        final int finalErrorRes = errorTextId;
        addAddressView.showProgressDialog(progressTextId);

        Subscription saveSubscription = addressObservable
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<AddressItem>() {
                    @Override
                    public void call(AddressItem addressItem) {
                        addAddressView.hideProgressDialog();
                        addAddressView.setDefaultPickupAddress(addressItem.isDefaultPickUp());
                        if (!editing) {
                            // save email
                            if (showEmailLayout) preferenceHandler.setUserEmail(addAddressView.getEmail());
                            addAddressView.onAddressAdded(addressItem);
                        } else {
                            addAddressView.onAddressEdited(addressItem);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        addAddressView.hideProgressDialog();
                        addAddressView.setDefaultPickupAddress(false);

                        // API errors carry their own display message; any other failure falls back
                        // to the add or edit error chosen above.
                        if (throwable instanceof  ELAPIThrowable) {
                            addAddressView.showToast(((ELAPIThrowable) throwable).getErrorDisplay());
                        } else {
                            addAddressView.showToast(finalErrorRes);
                        }
                    }
                });

        _subscriptions.add(saveSubscription);
    }

    @Override
    public void checkEmailForAvailability(@NonNull @Size(min = 1) String email) {
        if (!networkUtils.isConnected()) return;
        addAddressView.showEmailCheckProgress(true);

        // The subscription is kept both in the field, so cancelEmailChecksThreads can cancel it
        // alone, and in _subscriptions, so detachView cancels it.
        emailCheckSubscription = addressApi
                .checkEmail(email, "")
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isAvailable) {
                        addAddressView.showEmailCheckProgress(false);
                        if (isAvailable) {
                            isEmailAvailable = true;
                            addAddressView.showEmailAvailableImage(true);
                        } else {
                            isEmailAvailable = false;
                            addAddressView.showEmailExistsError(true);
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
     * Shows the email-exists error on failure; isEmailAvailable was already set to false before
     * the request, so submission stays blocked.
     */
    private void onCheckEmailForAvailabilityError(Throwable e) {
        AppLog.w(TAG, e);
        addAddressView.showEmailExistsError(true);
        addAddressView.showEmailCheckProgress(false);
    }

    /**
     * Runs EMAIL_CHECK_DELAY after the last valid change; it clears the indicators, starts the
     * check and then clears the pending email, so the same text is never checked twice from one
     * post.
     */
    private Runnable emailCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (StringUtils.isNullOrEmpty(emailStringPendingToBeChecked)) {
                return;
            }

            isEmailAvailable = false;
            addAddressView.showEmailCheckProgress(false);
            addAddressView.showEmailExistsError(false);
            addAddressView.showEmailAvailableImage(false);
            checkEmailForAvailability(emailStringPendingToBeChecked);
            emailStringPendingToBeChecked = null;
        }
    };

    @Override
    public void onEmailCheckProgressVisibilityChanged(boolean shown) {
        isEmailCheckProgressShown = shown;
    }

    /**
     * Finds a PIN from the device location: a location stored in geoLocationPreferences is tried
     * first, and a fresh location is requested only when it is missing or yields no PIN.
     */
    private void getPinCode() {
        if (!networkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.internet_error);
            return;
        }

        if(geoLocationPreferences != null && geoLocationPreferences.getLocation() != null){
            String pinCode = getPinCodeFromLocation(geoLocationPreferences.getLocation());
            if (!StringUtils.isNullOrEmpty(pinCode)) {
                preferenceHandler.saveSelectedPinCode(pinCode);
                // Saves the PIN and runs setData again, which reads the PIN back from
                // preferenceHandler.
                setData();
                return;
            }
        }

        addAddressView.showProgressDialog(com.bradalia.R.string.fetching_location);

        // geoLocationProvider and geoLocationPreferences are set only by attachViewForAdding,
        // which is the only path that reaches setData and so this method.
        Subscription subscription = geoLocationProvider
                .getLocation(null, null, null)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<GeoLocation.Location>() {
                    @Override
                    public void call(GeoLocation.Location location) {
                    addAddressView.hideProgressDialog();
                    if (location != null) {
                        AppLog.d(TAG, "saveString location in preferences");
                        // The new location is stored before decoding, so later calls can use the
                        // cached location; when no PIN is found the dialog is closed and nothing
                        // else happens.
                        geoLocationPreferences.setLocation(location);
                        String pinCode = getPinCodeFromLocation(location);
                        if (!StringUtils.isNullOrEmpty(pinCode)) {
                            preferenceHandler.saveSelectedPinCode(pinCode);
                            setData();
                        }
                    } else {
                        AppLog.e(TAG, "location is null");
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                    addAddressView.hideProgressDialog();
                }
            });

            _subscriptions.add(subscription);
    }

    /**
     * Reverse-geocodes the location, asking for at most one result, and returns its postal code;
     * it returns null when there is no result, no postal code, or an IOException from the
     * geocoder.
     */
    private String getPinCodeFromLocation(GeoLocation.Location location) {
        String pinCode = null;
        try {
            Geocoder geocoder = new Geocoder(addAddressView.getContext(), Locale.getDefault());
            // Geocoder.isPresent reports whether the platform has a geocoding service; without one
            // a toast is shown and null is returned.
            if(Geocoder.isPresent()){
                List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (!ListUtils.isNullOrEmpty(addresses)) {
                    pinCode = addresses.get(0).getPostalCode();
                }

            }else{
                ToastUtils.showShortToast(R.string.something_went_wrong);
            }
        } catch (IOException e) {
            e.printStackTrace();
            pinCode = null;
        }
        return pinCode;
    }

}
