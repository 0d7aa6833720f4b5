/*
 * Drives an Android screen for creating or editing a seller's store, sitting between an
 * EditStoreView and the EditProfileApi calls. attachView checks the launch source; loadData then
 * reuses the cached EditStoreItem, creates a store when preferences hold no store id, or fetches
 * store details, and always fetches the profile for the closet-discount and chat controls. Each
 * network call subscribes on the IO scheduler, delivers on the main-thread scheduler and is added
 * to one CompositeSubscription that detachView clears. Store-name typing is debounced through a
 * Handler before an availability check. Submission runs isFormComplete, which copies the form into
 * fields that editStoreDetails then sends.
 */
package com.bradalia.profile.features.edit_profile.edit_store.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Size;
import android.view.View;

import com.bradalia.R;
import com.bradalia.address.models.AddressItem;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.profile.features.edit_profile.edit_store.EditStoreView;
import com.bradalia.profile.models.EditProfileItem;
import com.bradalia.profile.models.EditStoreItem;
import com.bradalia.profile.models.StorePolicyQuestions;
import com.bradalia.profile.models.api.EditProfileApi;
import com.bradalia.sell.api.ImageApi;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.FileProvider;
import com.bradalia.utils.ListUtils;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class EditStorePresenterImpl implements EditStorePresenter {

    /**
     * Upload count below which a closet with no discount yet cannot be put on sale;
     * putClosetOnSaleRequested compares it with the profile's uploaded items.
     */
    private static final int MIN_CLOSET_SIZE_FOR_CLOSET_DISCOUNT = 5;
    private String TAG = "EditStorePresenterImpl";

    private final EditStoreView editStoreView;
    private final EditProfileApi editProfileApi;
    private final PreferenceHandler preferenceHandler;
    private final RxSchedulersHook rxSchedulersHook;
    private final NetworkUtils networkUtils;
    private final ELEventLogger eventLogger;

    /**
     * Holds every request started by this presenter so detachView can cancel them together;
     * attachView recreates it when it is null or already unsubscribed.
     */
    private CompositeSubscription _subscriptions;
    /**
     * Profile loaded by loadMyProfileDetails; putClosetOnSaleRequested does nothing while this is
     * still null.
     */
    EditProfileItem  profileItem;

    /**
     * storeName, aboutStore, storeAvailable, addressId, gstin and accountType are a snapshot of
     * the form written only when isFormComplete passes, and submitStoreDetails sends exactly these
     * values.
     */
    private String storeName;
    private String aboutStore;
    private boolean storeAvailable;
    private boolean dontCheckUsernameAfterTextChanged;
    private boolean isUsernameAvailable;
    private boolean isGSTINMandatory;
    /**
     * Working copy of the store shown on screen; loadData reuses it instead of refetching, and it
     * is reset to null when a load fails so the next load starts fresh.
     */
    private EditStoreItem editStoreItem;
    private String addressId;
    /**
     * Server id of the store, read from preferences or returned by createStore, and passed to
     * every store call.
     */
    private String catalogId;
    /**
     * Launch source from the extras, limited to signup, home, sell or my_account; several branches
     * hide sections or blank fields based on it.
     */
    private String source;
    private List<AddressItem> addressList;
    /**
     * Must be true before isFormComplete accepts the form; set by the view or by setData when a
     * valid saved GSTIN is found.
     */
    private boolean gstDeclarationClicked;

    /**
     * Current closet discount percent, shown in the put-on-sale dialog and replaced after a
     * successful update.
     */
    private int discount;
    private String gstin;
    private String accountType;
    /**
     * Runs the delayed store-name check on the thread that built the presenter.
     */
    private Handler handler;
    /**
     * In-flight name check, kept separately so a new keystroke can cancel it before its result
     * reaches the view.
     */
    private Subscription usernameCheckSubscription;
    /**
     * Name waiting for the debounce delay to end; null means nothing is queued.
     */
    private String usernameStringPendingToBeChecked;
    /**
     * Debounce delay in milliseconds: a check starts only after 750 ms without another text
     * change.
     */
    private final int USERNAME_CHECK_DELAY = 750;
    private int MIN_STORE_SIZE_FOR_DISCOUNT = 5;

    public EditStorePresenterImpl(EditStoreView editStoreView, AppLog appLog,
            PreferenceHandler preferenceHandler, FileProvider fileProvider,
            ImageApi imageApi, EditProfileApi editProfileApi, RxSchedulersHook rxSchedulersHook,
            NetworkUtils networkUtils, EventBus eventBus, ELEventLogger eventLogger) {
        this.editStoreView = editStoreView;
        this.editProfileApi = editProfileApi;
        this.preferenceHandler = preferenceHandler;
        this.rxSchedulersHook = rxSchedulersHook;
        this.networkUtils = networkUtils;
        // Handler() with no Looper binds to the calling thread's Looper, so the presenter must be
        // built on a thread that has one, normally the main thread.
        this.handler = new Handler();
        this.eventLogger = eventLogger;
    }

    @Override
    public void attachView(Bundle extras) {
        // detachView only clears the composite, which leaves it usable, so it is replaced only
        // when it is missing or was fully unsubscribed.
        if(_subscriptions == null || _subscriptions.isUnsubscribed()) {
            _subscriptions = new CompositeSubscription();
        }

        // Without extras there is no source to validate, so the screen is closed through
        // onFatalError.
        if(extras == null || extras.isEmpty()) {
            editStoreView.onFatalError("intent extras is null or empty");
            return;
        }

        // parseDataFromIntentExtras has already reported the failure to the view, so this only
        // stops loading.
        if(!parseDataFromIntentExtras(extras)) {
            return;
        }

        loadData();
    }

    private boolean parseDataFromIntentExtras(Bundle extras) {

        // A missing source becomes "" and then fails the whitelist below, reaching onFatalError
        // instead of a null check.
        String source = extras.getString("source", "");

        if(!source.equals("signup") && !source.equals("home")
                && !source.equals("sell") && !source.equals("my_account")) {
            editStoreView.onFatalError("invalid source " + source);
            return false;
        }

        this.source = source;

        // Quick setup from sell or signup skips address, additional settings and tax choice.
        if(this.source.equals("sell") || this.source.equals("signup")) {
            editStoreView.hideAddressView(true);
            editStoreView.hideAdditionalSettings(true);
            editStoreView.unselectTaxOptions(true);
        }

        return true;
    }

    private void loadData() {

        // Views are reset first so cached or fetched values are applied to a clean form.
        editStoreView.resetViews();

        // A cached item from an earlier attach is shown without a network call; otherwise the
        // stored id picks between creating a new store and loading the existing one.
        if(this.editStoreItem != null) {
            setData(this.editStoreItem);
        } else  {
            catalogId = preferenceHandler.getStoreId();

            if(StringUtils.isNullOrEmpty(catalogId)) {
                createStore();
            } else {
                loadStoreDetails(catalogId, null);
            }
        }

        // The profile fetch runs whatever the store branch did, so closet discount and chat mode
        // are filled on every attach.
        String loginKey = preferenceHandler.getLoginKey();
        String userId = preferenceHandler.getUserId();
        loadMyProfileDetails(userId, loginKey);
    }

    /**
     * addressId may be null to let the server choose the address; onAddressSelected passes a
     * specific one.
     */
    private void loadStoreDetails(@NonNull String catalogId, String addressId) {
        if(!networkUtils.isConnected()) {
            editStoreView.showError(R.string.internet_error);
            // Clearing the cached item makes the next loadData refetch instead of reusing stale
            // data.
            editStoreItem = null;
            return;
        }

        editStoreView.showLoadingBar(true);

        Subscription s = editProfileApi.getStoreDetails(catalogId, addressId)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Subscriber<EditStoreItem>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLog.w(TAG, e);

                        editStoreView.showLoadingBar(false);
                        // The cached item is dropped on failure so a retry does not show a
                        // half-loaded store.
                        EditStorePresenterImpl.this.editStoreItem = null;
                        eventLogger.logPendingStoreFailed();
                        editStoreView.showError(R.string.server_error);
                    }

                    @Override
                    public void onNext(EditStoreItem editStoreItem) {
                        setData(editStoreItem);
                        editStoreView.showLoadingBar(false);

                        // A missing store-size preference counts as -1; a negative size logs the
                        // pending-store event, while "0" or more logs nothing. For example "-1"
                        // logs and "0" does not.
                        int storeSize  = -1;
                        if (preferenceHandler.getStoreSize()!= null) {
                            storeSize =  Integer.parseInt(preferenceHandler.getStoreSize());
                        }

                        if (storeSize < 0) {
                            eventLogger.logPendingStore();
                        }
                    }
                });

        _subscriptions.add(s);
    }

    /**
     * Fills the closet-discount and chat controls and keeps the profile that
     * putClosetOnSaleRequested later needs.
     */
    private void loadMyProfileDetails(String userId, String loginKey) {

        if(!networkUtils.isConnected()) {
            editStoreView.showError(R.string.internet_error);
            return;
        }

        editStoreView.showLoadingProgress(true);

        Subscription s = editProfileApi.getMyProfile(userId, loginKey)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<EditProfileItem>() {
                    @Override
                    public void call(EditProfileItem editProfileItem) {
                        editStoreView.setClosetDiscount(editProfileItem.getClosetDiscount());
                        editStoreView.setChatModeOn(editProfileItem.isChatModeOn());

                        discount = editProfileItem.getClosetDiscount();
                        profileItem = editProfileItem;
                        // A discount of zero or less is labelled "Not Set"; 15 becomes "15%".
                        editStoreView.showClosetSaleButton(editProfileItem.isClosetDiscountAvailable(),
                                (editProfileItem.getClosetDiscount() <= 0) ? "Not Set" : editProfileItem.getClosetDiscount() + "%");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        AppLog.w(TAG, throwable);
                        editStoreView.showError(R.string.server_error);
                    }
                });

        _subscriptions.add(s);
    }

    @Override
    public void submitStoreDetails() {

        // isFormComplete both shows errors and fills the snapshot fields, so it must pass before
        // the request is built from them.
        if(!isFormComplete()) {
            return;
        }

        if(!networkUtils.isConnected()) {
            editStoreView.showError(R.string.internet_error);
            return;
        }

        editStoreView.showSaveLoadingBar(true);

        // Policy answers come from editStoreItem, which onAnswerSelected and setData keep current,
        // rather than from the form snapshot.
        Subscription s = editProfileApi.editStoreDetails(storeName, aboutStore, storeAvailable,
                addressId, catalogId, editStoreItem.getQuestions(), gstin, accountType)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLog.w(TAG, e);
                        editStoreView.showSaveLoadingBar(false);

                        // Errors from the API wrapper carry display text, which is shown as is;
                        // any other error shows the generic server error.
                        if(e instanceof ELAPIThrowable) {
                            ELAPIThrowable throwable = (ELAPIThrowable) e;
                            throwable.getErrorType();
                            String errorDisplay = throwable.getErrorDisplay();

                            editStoreView.showShortToast(errorDisplay);
                        } else {
                            editStoreView.showError(R.string.server_error);
                        }

                    }

                    @Override
                    public void onNext(Boolean success) {
                        editStoreView.showSaveLoadingBar(false);

                        if(eventLogger != null) {
                            eventLogger.logStoreSetup();
                        }

                        onUpdateStoreSuccessful();
                    }
                });

        _subscriptions.add(s);
    }

    @Override
    public void createStore() {

        // The cached item is cleared, as in loadStoreDetails, so a later attach retries.
        if(!networkUtils.isConnected()) {
            editStoreView.showError(R.string.internet_error);
            editStoreItem = null;
            return;
        }

        editStoreView.showLoadingBar(true);

        // From sell, only the basic fields stay visible; my_account shows the additional settings.
        if(source.equals("sell")) {
            editStoreView.ShowAddressLayout(View.GONE);
            editStoreView.hidePolicyView(View.GONE);
            editStoreView.hideGstinView(true);
            editStoreView.showDummyView(View.VISIBLE);
            editStoreView.hideAdditionalSettings(true);
            editStoreView.unselectTaxOptions(true);
        } else if (source.equals("my_account")) {
            editStoreView.hideAdditionalSettings(false);
        }

        Subscription s = editProfileApi.createStore()
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLog.w(TAG, e);

                        editStoreView.showLoadingBar(false);
                        eventLogger.logPendingStoreFailed();
                        editStoreView.showError(R.string.server_error);
                    }

                    @Override
                    public void onNext(String catId) {
                        // Saving the new id means the next loadData loads this store instead of
                        // creating another one.
                        preferenceHandler.saveStoreId(catId);

                        catalogId = catId;

                        editStoreView.showLoadingBar(false);
                        editStoreView.ShowParentLayout(View.VISIBLE);
                        editStoreView.showSaveButton();

                        // An empty item is created so that answer selection and submission have an
                        // object to write to before any details are loaded.
                        if (editStoreItem == null) {
                            editStoreItem = new EditStoreItem();
                        }

                        eventLogger.logPendingStore();
                    }
                });

        _subscriptions.add(s);
    }

    @Override
    public void onAddressAdded() {
        // Reloads with no address id after one is added.
        loadStoreDetails(catalogId, null);
    }

    @Override
    public void onAddressSelected(AddressItem address) {
        if(address != null) {
            // A null address is ignored and keeps the current one.
            loadStoreDetails(catalogId, address.getAddressId());
        }
    }

    @Override
    public void onEmptyAddress() {
        editStoreView.setStoreAddress(null);
    }

    @Override
    public void validateStoreName() {
        if(!networkUtils.isConnected()) {
            editStoreView.showError(R.string.internet_error);
            return;
        }

        editStoreView.showLoadingBar(true);

        // Checks the presenter's stored storeName, which is set only after isFormComplete passes.
        Subscription s = editProfileApi.validateStoreNameApi(catalogId, storeName)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLog.w(TAG, e);

                        editStoreView.showLoadingBar(false);
                        editStoreView.showError(R.string.server_error);
                    }

                    @Override
                    public void onNext(Boolean available) {
                        editStoreView.showLoadingBar(false);
                    }
                });

        _subscriptions.add(s);
    }

    @Override
    public void onSetupStoreClicked() {

        // The setup dialog appears only after validation, which also fills the values that
        // submitStoreDetails sends.
        if (!isFormComplete()) {
            return;
        }

        editStoreView.showStoreSetUpDialog();
    }

    /**
     * Mutates the list in place and returns it. Requires at least one question, since get(0)
     * throws on an empty list. The first question is always shown, and its default choice's
     * actions list the ids of the other questions to show. Each later question is shown only if
     * its id is in that list; with no default choice (a negative index) or no actions, all later
     * questions are hidden.
     */
    private List<StorePolicyQuestions> updateList(List<StorePolicyQuestions> questions) {

        StorePolicyQuestions firstQuestion = questions.get(0);
        firstQuestion.setShow(true);

        List<String> list = null;
        if(firstQuestion.getDefaultSelected() >= 0) {
            list = firstQuestion.getChoices().get(firstQuestion.getDefaultSelected()).getActions();
        }
        for (int i=1; i < questions.size(); i++){
            StorePolicyQuestions question = questions.get(i);
            if (!ListUtils.isNullOrEmpty(list)) {
                // The inner loop can set show to false before a later action matches, but a match
                // sets it to true and breaks, so the flag ends true only when some action equals
                // this question's id.
                for (String actions : list) {
                    if (question.get_id().equals(actions)) {
                        questions.get(i).setShow(true);
                        break;
                    }
                    questions.get(i).setShow(false);
                }
            } else {
                questions.get(i).setShow(false);
            }
        }
        return questions;
    }

    @Override
    public void onAnswerSelected(List<StorePolicyQuestions> questions, int pos) {
        // Only the first answer controls which follow-up questions are visible, so visibility is
        // recomputed only when it changes.
        if(pos == 0){
            questions = updateList(questions);
        }
        // Requires editStoreItem to be non-null, which loadStoreDetails or createStore ensures
        // once they succeed.
        this.editStoreItem.setQuestions(questions);
        this.editStoreView.setQuestions(questions);
    }

    private void onUpdateStoreSuccessful() {

        // A store size that is missing, negative or zero marks a first setup. For example, "-1"
        // fires the view event, then stores "0" and the store id, while "3" skips the block. The
        // size must parse as an integer.
        int storeSize  = -1;
        if (preferenceHandler.getStoreSize()!= null) {
            storeSize =  Integer.parseInt(preferenceHandler.getStoreSize());
        }
        if (storeSize <= 0) {
            editStoreView.sendFbEvent();
            preferenceHandler.saveStoreSize("0");
            preferenceHandler.saveStoreId(catalogId);
        }
        // The enabled flag is saved on every successful update, first setup or not.
        preferenceHandler.setIsStoreEnable(storeAvailable);

        editStoreView.showShortToast(R.string.store_update_success);
        editStoreView.setResultAsOkAndFinish(null);
    }

    @Override
    public void detachView() {
        // Removes a pending debounced check first so the Runnable cannot start a request after the
        // view has gone.
        cancelUsernameCheckThreads();

        if(_subscriptions != null) {
            // clear() unsubscribes every request but keeps the composite, so attachView can reuse
            // it.
            _subscriptions.clear();
        }

    }

    /**
     * Merges server data into editStoreItem and the view; when called from loadData with the
     * cached item, data and editStoreItem are the same object.
     */
    public void setData(@NonNull EditStoreItem data) {
        editStoreView.ShowParentLayout(View.VISIBLE);

        if (editStoreItem == null) {
            editStoreItem = new EditStoreItem();

            String size = preferenceHandler.getStoreSize();
            // With no recorded store size, or "-1", the store has not been saved yet, so the save
            // button is shown.
            if (StringUtils.isNullOrEmpty(size) || size.equalsIgnoreCase("-1")) {
                editStoreView.showSaveButton();
            }

        }

        //showing current values
        if (data != null){
            if (!StringUtils.isNullOrEmpty(data.getStoreName())) {
                editStoreItem.setStoreName(data.getStoreName());
                // The item keeps the server name, but the text field is filled only for
                // my_account; other sources start with an empty name field.
                editStoreView.setStoreName(
                        source.equals("my_account") ? data.getStoreName() : ""
                );
            }

            if(!StringUtils.isNullOrEmpty(data.getAboutStore())) {
                editStoreItem.setAboutStore(data.getAboutStore());
                editStoreView.setAboutStore(data.getAboutStore());
            }

            editStoreView.setStoreAvailable(data.getIsAvailable());
            editStoreItem.setAvailable(data.getIsAvailable());
            // The availability is stored in preferences as well as in the item and the switch.
            preferenceHandler.setIsStoreEnable(data.getIsAvailable());
            editStoreView.setChatEnabled(preferenceHandler.isChatEnabledByUser());

            if (data.getAddressItem() != null){
                editStoreItem.setAddressItem(data.getAddressItem());
                editStoreView.setStoreAddress(data.getAddressItem());
                editStoreView.hideAddressView(false);
            } else {
                editStoreView.hideAddressView(true);
            }

            editStoreView.setImage(data.getStoreImageUrl());
            editStoreItem.setStoreImageUrl(data.getStoreImageUrl());

            boolean isAnyQuestionSelected = false;
            //only add questions if not already selected
            if(editStoreItem.getQuestions() != null && editStoreItem.getQuestions().size() > 0) {
                for (StorePolicyQuestions question : editStoreItem.getQuestions()) {
                    if(question.getDefaultSelected() > 0  && question.show()) {
                        isAnyQuestionSelected = true;
                        break;
                    }
                }
            }
            if(!isAnyQuestionSelected) {
                editStoreItem.setQuestions(data.getQuestions());
                editStoreView.setQuestions(data.getQuestions());
                updateList(data.getQuestions()); // show answer questions according to choice
            }
            editStoreView.setQuestions(editStoreItem.getQuestions());

            // A store with no name opened from sell is treated as new, so the same reduced form as
            // createStore is shown.
            if(source.equals("sell") && StringUtils.isNullOrEmpty(data.getStoreName())){
                editStoreView.ShowAddressLayout(View.GONE);
                editStoreView.hidePolicyView(View.GONE);
                editStoreView.hideGstinView(true);
                editStoreView.showDummyView(View.VISIBLE);
                editStoreView.setStoreName("");
                editStoreView.unselectTaxOptions(true);
                editStoreView.resetTaxDetails();
            }

            // Tax details are restored only for my_account: no account type resets them, and a
            // valid saved GSTIN also counts as the declaration being accepted.
            if(source.equals("my_account")) {
                if(StringUtils.isNullOrEmpty(data.getAccountType())) {
                    editStoreView.resetTaxDetails();
                }  else {
                    if(!StringUtils.isNullOrEmpty(data.getGstin()) && ValidationUtils.isValidGSTINNumber(data.getGstin())) {
                        editStoreItem.setGstin(data.getGstin());
                        editStoreView.setGstin(data.getGstin());
                        gstDeclarationClicked = true;

                        if(data.getAccountType().equals("business")) {
                            editStoreView.onBusinessSelected();
                        } else {
                            editStoreView.onIndividualSelected(true);
                        }

                    } else {
                        // An account type without a valid GSTIN is shown as individual, with false
                        // passed to onIndividualSelected.
                        editStoreView.onIndividualSelected(false);
                    }
                }
            }
        }
    }

    /**
     * Collects every failing rule into one list so the user sees all problems in one dialog; the
     * snapshot fields are written only when the list is empty.
     */
    public boolean isFormComplete() {
        List<Integer> errorMessages = new ArrayList<>();

        String storeName = editStoreView.getStoreName();


        //----------store name------------
        if(StringUtils.isNullOrEmpty(storeName)){
            errorMessages.add(R.string.store_name_required);
        } else if (!ValidationUtils.isValidStorename(storeName)){
            errorMessages.add(R.string.invalid_store_name);
        } else if(ValidationUtils.containsFourConsecutiveNumbers(storeName)) {
            errorMessages.add(R.string.four_numbers_in_store_name);
        }
        //---------------------------------

        String aboutStore = editStoreView.getAboutStore();
        // Non-digits are removed first so a number split by spaces or dashes is still caught, for
        // example "Call 98-765" becomes "98765".
        String aboutStoreDigits = aboutStore.replaceAll("[^\\d]", "");
        if (!StringUtils.isNullOrEmpty(aboutStore) &&
                ValidationUtils.containsMobileNumber(aboutStoreDigits)){
            errorMessages.add(R.string.no_numbers_in_store_about);
        }


        if (!gstDeclarationClicked) {
            errorMessages.add(R.string.gst_declaration_msg);
        }

        String gstin = editStoreView.getGstin();
        // GSTIN is required only when the view has set it mandatory; otherwise any value, even an
        // invalid one, is accepted and sent.
        if(isGSTINMandatory) {
            if(StringUtils.isNullOrEmpty(gstin) || !ValidationUtils.isValidGSTINNumber(gstin)) {
                errorMessages.add(R.string.invalid_gst_error_msg);
            }
        }


        if(errorMessages.size() == 0) {
            this.storeName = editStoreView.getStoreName();
            this.aboutStore = editStoreView.getAboutStore();
            this.storeAvailable = editStoreView.getStoreAvailability();
            this.addressId = editStoreView.getAddressId();
            this.gstin = editStoreView.getGstin();
            this.accountType = editStoreView.getAccountType();

            return true;
        } else {
            editStoreView.showListDialog(errorMessages);
            return false;
        }
    }

    /**
     * The caller must pass a non-empty name; the Runnable checks for empty before calling.
     */
    public void checkUsernameForAvailability(@NonNull @Size(min=1) String username) {

        if(!networkUtils.isConnected()) {
            editStoreView.showError(R.string.internet_error);
            return;
        }

        editStoreView.showStorenameCheckProgress(true);

        Subscription s = editProfileApi.validateStoreNameApi(catalogId, username)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        editStoreView.showStorenameCheckProgress(false);
                        AppLog.w(TAG, e);
                        // Any error, network or server, is shown as the name-exists error.
                        onCheckUsernameForAvailabilityError(e);
                    }

                    @Override
                    public void onNext(Boolean available) {

                        editStoreView.showStorenameCheckProgress(false);

                        // A false result changes nothing on screen; only an available name gets
                        // the tick image.
                        if(available) {
                            editStoreView.showStorenameAvailableImage(true);
                        }

                    }
                });

        // Kept separately from the composite so cancelUsernameCheckThreads can stop just this
        // request.
        usernameCheckSubscription = s;
        _subscriptions.add(s);
    }

    private void onCheckUsernameForAvailabilityError(Throwable error) {

        AppLog.w(TAG, error);

        editStoreView.showStorenameExistsError(true);
        editStoreView.showStorenameCheckProgress(false);

    }

    @Override
    public void onUsernameTextChanged(String username) {
        // Each keystroke cancels the queued check and any request in flight, so only the last text
        // typed is checked.
        cancelUsernameCheckThreads();

        editStoreView.showStorenameCheckProgress(false);
        editStoreView.showStorenameAvailableImage(false);
        editStoreView.showStorenameExistsError(false);
        editStoreView.showStorenameCancelButton(false);
        usernameStringPendingToBeChecked = null;

        if(username.isEmpty()) {
            this.isUsernameAvailable = false;
            return;
        }

        // Keeping the store's current name is always accepted without a server call, for example
        // typing back its saved name.
        String initialStorename = editStoreItem != null ? editStoreItem.getStoreName() : null;

        if(!StringUtils.isNullOrEmpty(initialStorename) && username.equals(initialStorename)) {
            isUsernameAvailable = true;
            return;
        } else {
            isUsernameAvailable = false;
        }

        // Names that fail local rules are not sent, and the error for them comes from
        // isFormComplete when the form is submitted.
        if(!dontCheckUsernameAfterTextChanged && ValidationUtils.isValidStorename(username)
                && !ValidationUtils.containsFourConsecutiveNumbers(username)) {
            usernameStringPendingToBeChecked = username;
            handler.postDelayed(usernameCheckRunnable, USERNAME_CHECK_DELAY);
        }
    }

    private Runnable usernameCheckRunnable = new Runnable() {
        @Override
        public void run() {

            if(StringUtils.isNullOrEmpty(usernameStringPendingToBeChecked)) {
                return;
            }

            // Availability is reset before the request so an earlier result cannot stand for the
            // new name.
            isUsernameAvailable = false;

            editStoreView.showStorenameCheckProgress(false);
            editStoreView.showStorenameExistsError(false);
            editStoreView.showStorenameAvailableImage(false);
            editStoreView.showStorenameCancelButton(false);

            // send this for username check
            checkUsernameForAvailability(usernameStringPendingToBeChecked);
            // Cleared after sending so a second run of the Runnable does nothing.
            usernameStringPendingToBeChecked = null;
        }
    };

    private void cancelUsernameCheckThreads() {
        // Removes queued runs of the Runnable, then stops the in-flight request so its result
        // cannot overwrite newer feedback.
        handler.removeCallbacks(usernameCheckRunnable);
        if(usernameCheckSubscription != null) {
            usernameCheckSubscription.unsubscribe();
            usernameCheckSubscription = null;
        }
    }

    @Override
    public void onAddAddressCancelled() {
    }

    @Override
    public void onUsernameCheckProgressVisibilityChanged(boolean isProgressVisible) {
    }

    @Override
    public void setGSTINMandatory(boolean isGSTINMandatory) {
        this.isGSTINMandatory = isGSTINMandatory;
    }

    @Override
    public void setGstDeclarationClicked(boolean clicked) {
        this.gstDeclarationClicked = clicked;
    }

    @Override
    public void enableChat(final boolean toggle) {
        // Logged-out users cannot change chat mode; the call silently does nothing.
        if (!preferenceHandler.isUserLoggedIn()) {
            return;
        }
        AppLog.d(TAG, "enable chat: " + toggle);
        Subscription s = editProfileApi.setChatMode(toggle)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        editStoreView.showShortToast(R.string.server_error);
                    }

                    @Override
                    public void onNext(Boolean success) {
                        AppLog.d(TAG, "chat mode toggled success: "+ success);
                        // The preference changes only after the server confirms, unlike
                        // setChatEnable, which sets it locally with no request.
                        preferenceHandler.setChatEnabledByUser(toggle);

                    }
                });

        _subscriptions.add(s);
    }

    @Override
    public void setChatEnable(boolean toggle) {
        preferenceHandler.setChatEnabledByUser(toggle);
    }

    @Override
    public void putSaleRequest() {

    }

    @Override
    public boolean putClosetOnSaleConfirmed(final int closetDiscount) {

        if (!networkUtils.isConnected()) {
            editStoreView.showError(R.string.internet_error);
            return false;
        }

            Subscription s = editProfileApi.updateClosetDiscount(closetDiscount)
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
                            editStoreView.showError(R.string.profile_closet_discount_failed);
                            editStoreView.hidePutClosetOnSaleDialog();
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            editStoreView.hidePutClosetOnSaleDialog();
                            // The stored discount changes only after success, so a failed update
                            // keeps the old value for the next dialog.
                            discount = closetDiscount;
                            editStoreView.showClosetSaleButton(true,
                                    (closetDiscount <= 0) ? "Not Set" : closetDiscount + "%");
                            eventLogger.logClosetDiscountChange(closetDiscount);
                        }
                    });

            _subscriptions.add(s);
        return true;
    }

    @Override
    public void putClosetOnSaleRequested() {
        if (!networkUtils.isConnected()) {
            editStoreView.showError(R.string.internet_error);
            return;
        }

        if(profileItem == null) {
            return;
        }

        // A closet with no discount needs at least MIN_CLOSET_SIZE_FOR_CLOSET_DISCOUNT uploads:
        // with 0% and 3 items the minimum-size dialog shows, while an existing discount skips this
        // check.
        if (profileItem.getClosetDiscount() == 0 && profileItem.getUploadedItems() < MIN_CLOSET_SIZE_FOR_CLOSET_DISCOUNT) {
            editStoreView.showClosetMinClosetSizeDialog();
            return;
        }

        editStoreView.showPutClosetOnSaleDialog(discount);
    }

    @Override
    public void setStoreEnabled(final boolean toggle) {
        Subscription s = editProfileApi.toggleVacationMode(toggle)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // Enabling the store turns vacation mode off and disabling it turns it on,
                        // so the preference stores the inverse of toggle.
                        preferenceHandler.setVacationModeOn(!toggle);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        editStoreView.showShortToast(R.string.server_error);
                    }
                });

        _subscriptions.add(s);
    }
}
