/*
 * Drives the signed-in user's own profile screen. It fetches the profile through ProfileApi on the
 * IO scheduler, takes the result on the main thread, renders it into MyProfileView and caches
 * several fields in PreferenceHandler. The fetched or restored profile is held in mProfile, which
 * most navigation and share actions read and which they skip when it is null. attachView must run
 * before loadData or a discount change, because both add their requests to the subscription set it
 * creates. The presenter also posts home-screen update events to EventBus and, while registered,
 * handles picture-upload results from it.
 */
package com.bradalia.profile.features.my_profile.presenters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bradalia.BuildConfig;
import com.bradalia.R;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.analytics.event_logger.Event;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.home.features.home_page.HomeScreenUpdateEvent;
import com.bradalia.product.features.share.ShareApi;
import com.bradalia.profile.features.feed.ClosetItemsListView;
import com.bradalia.profile.features.my_profile.MyProfileView;
import com.bradalia.profile.models.MyProfileItem;
import com.bradalia.profile.models.ShowReferralItem;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.profile.models.api.UploadProfilePhotoJob;
import com.bradalia.share.ShareDataModel;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class MyProfilePresenterImpl implements MyProfilePresenter {

    private static final String TAG = "MyProfilePresenter";
    private MyProfileView mMyProfileView;
    private MyProfileItem mProfile;
    /**
     * isDataLoaded becomes true after a successful fetch or a restore and lets loadData skip the
     * network. isInstanceLoaded is true only between restoreInstance and the next saveInstance,
     * and makes resume redraw the restored profile.
     */
    private boolean isDataLoaded, isInstanceLoaded;
    /**
     * Created in attachView and unsubscribed in detachView; callApiToLoadData and
     * putClosetOnSaleConfirmed add to it, so calling either before attachView fails on a null set.
     */
    private CompositeSubscription _subscriptions;


    private PreferenceHandler preferenceHandler;
    private ProfileApi profileApi;
    private NetworkUtils networkUtils;
    private RxSchedulersHook rxSchedulersHook;

    private ELEventLogger eventLogger;

    /**
     * Applies only while no discount is set: 4 uploaded items and 0% gives the minimum-size
     * dialog, while 4 items with 10% already set still opens the sale dialog.
     */
    private static final int MIN_CLOSET_SIZE_FOR_CLOSET_DISCOUNT = 5;

    @SuppressWarnings("FieldCanBeLocal")
    private String userId;

    private ShareApi shareApi;

    public MyProfilePresenterImpl(@NonNull MyProfileView myProfileView,
                                  @NonNull PreferenceHandler handler,
                                  @NonNull ProfileApi api,
                                  @NonNull NetworkUtils networkUtils,
                                  @NonNull RxSchedulersHook rxSchedulersHook,
                                  @NonNull ELEventLogger eventLogger,
                                  @NonNull ShareApi shareApi){
        this.mMyProfileView = myProfileView;
        this.preferenceHandler = handler;
        this.profileApi = api;
        this.networkUtils = networkUtils;
        this.rxSchedulersHook = rxSchedulersHook;
        this.eventLogger = eventLogger;
        this.shareApi = shareApi;
    }

    @Override
    public void attachView() {
        // An RxJava 1 CompositeSubscription that has been unsubscribed immediately unsubscribes
        // anything added to it later, so re-attaching after detachView needs a new instance.
        if (_subscriptions == null || _subscriptions.isUnsubscribed()){
            _subscriptions = new CompositeSubscription();
        }
    }

    @Override
    public void detachView() {
        if (_subscriptions != null){
            // Cancels pending profile and discount requests so their callbacks no longer reach the
            // detached view.
            _subscriptions.unsubscribe();
        }
    }

    @Override
    public void resume() {
        // Redraws the profile taken from saved state; once saveInstance has cleared the flag,
        // resume does nothing until another restore.
        if (isInstanceLoaded){
            setProfile(mProfile);
        }
    }

    @Override
    public void pause() {

    }

    @Override
    @Nullable
    public MyProfileItem saveInstance() {
        // Clearing the flag limits redraws in resume to profiles restored since the last save.
        isInstanceLoaded = false;
        return mProfile;
    }

    @Override
    public void restoreInstance(@NonNull MyProfileItem savedState) {
        this.mProfile = savedState;
        // Marking the data loaded makes loadData show these restored details instead of fetching
        // again.
        isDataLoaded = true;
        isInstanceLoaded = true;
    }

    @Override
    public void loadData() {
        /*
        1. check if user is guest
           if yes then ask for login/signup
           else
        2. check if data is loaded
           if yes, then show it
           else
             if internet is available, then load data
             else show no internet msg
         */

        if (!preferenceHandler.isUserLoggedIn()){
            // Guests get the guest layout and no request, even if a profile was loaded earlier.
            mMyProfileView.showGuestProfile(true);
            return;
        }

        if (isDataLoaded){
            mMyProfileView.showDetails(true);
        } else {
            if (networkUtils.isConnected()){
                // True hides the details view while the request runs; setProfile shows it again on
                // success.
                callApiToLoadData(true);
            } else {
                mMyProfileView.showError(R.string.internet_error);
            }
        }
    }

    /**
     * On success it renders the profile, records the user id, syncs the sales-partner flag to
     * preferences and view, marks the data loaded and then fetches share images. With false it
     * refreshes in the background, as after a discount change, without hiding the current details.
     */
    private void callApiToLoadData(boolean shouldShowProgressbar) {
        if (shouldShowProgressbar){
            mMyProfileView.showDetails(false);
        }
        Subscription subscription = profileApi.getMyProfile()
                        .subscribeOn(rxSchedulersHook.getIOScheduler())
                        .observeOn(rxSchedulersHook.getMainThreadScheduler())
                        .subscribe(new Action1<MyProfileItem>() {
            @Override
            public void call(MyProfileItem myProfileItem) {
                setProfile(myProfileItem);
                userId = myProfileItem.getId();
                // Closes the discount dialog once the refresh that follows a confirmed discount
                // arrives.
                mMyProfileView.hidePutClosetOnSaleDialog();
                preferenceHandler.setSalesAgentJoined(myProfileItem.isJoinedSalesPartner());
                mMyProfileView.setSalesPartnerText(myProfileItem.isJoinedSalesPartner());
                isDataLoaded = true;
                getShareableProducts();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                // Only an ELAPIThrowable of authentication type goes to onAuthenticationError;
                // every other failure, including network errors, goes to the generic onError.
                if (throwable instanceof ELAPIThrowable && ((ELAPIThrowable) throwable).getErrorType() == ELAPIThrowable.ERROR_AUTHENTICATION){
                    mMyProfileView.onAuthenticationError();
                } else {
                    mMyProfileView.onError();
                }
            }
        });

        _subscriptions.add(subscription);
    }

    @Override
    public void reloadData() {
        // Forcing the flag down makes loadData fetch again, provided the user is logged in and
        // connected.
        isDataLoaded = false;
        loadData();
    }

    @Override
    public void registerForEvents() {
        EventBus bus = EventBus.getDefault();
        // Guards against double registration, which EventBus rejects with an exception.
        if (!bus.isRegistered(this)){
            bus.register(this);
        }
    }

    @Override
    public void unregisterForEvents() {
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(this)){
            bus.unregister(this);
        }
    }

    @Override
    public void showProducts() {
        // List screens need both a completed load and a profile, so a restored profile also passes
        // since restore sets the flag.
        if (isDataLoaded && mProfile != null){
            mMyProfileView.navigateToClosetItems(mProfile.getId(),
                    "my_closet", ClosetItemsListView.ALL_ITEMS, "Your Products");
        }
    }

    @Override
    public void showSoldItems() {
        if (isDataLoaded && mProfile != null){
            mMyProfileView.navigateToClosetItems(mProfile.getId(),
                    "my_closet", ClosetItemsListView.ALL_SOLD_ITEMS, "Your Sold Products");
        }
    }

    @Override
    public void showLikedItems() {
        if (isDataLoaded && mProfile != null){
            mMyProfileView.navigateToClosetItems(mProfile.getId(),
                    "my_closet", ClosetItemsListView.LIKED_ITEMS,
                    "Your Liked Products");
        }
    }

    @Override
    public void showFollowers() {
        if (isDataLoaded && mProfile != null){
            // The followers screen is opened with list type 1, and showFollowing uses 2 for the
            // people followed.
            mMyProfileView.navigateToUsersList(mProfile.getId(),
                    1, "Your Followers");
        }
    }

    @Override
    public void showFollowing() {
        if (isDataLoaded && mProfile != null){
            mMyProfileView.navigateToUsersList(mProfile.getId(),
                    2, "People You Follow");
        }
    }

    @Override
    public void editProfile() {
        if (mProfile == null){
            return;
        }

        // Editing uses the stored user id and login key, not the profile's id; if either is
        // missing the action stops silently.
        String userId = preferenceHandler.getUserId();
        String loginKey = preferenceHandler.getLoginKey();
        if (StringUtils.isNullOrEmpty(userId) || StringUtils.isNullOrEmpty(loginKey)){
            return;
        }

        mMyProfileView.goToEditProfile(userId, loginKey,
                mProfile.getProfilePicUrl(), mProfile.getGender());
    }

    @Override
    public void enterReferralCode() {
        if (mProfile == null){
            return;
        }

        // A missing or hidden referral option does nothing; a shown but inapplicable one shows its
        // message if there is one; otherwise the entry screen opens.
        ShowReferralItem showReferralItem = mProfile.getShowReferralItem();
        if (showReferralItem == null){
            return;
        }

        if (!showReferralItem.shouldBeShown()){
            return;
        }

        if (!showReferralItem.isApplicable()){
            String message = showReferralItem.getMessage();
            if (!StringUtils.isNullOrEmpty(message)){
                mMyProfileView.showEnterReferralErrorDialog(message);
            }
            return;
        }

        mMyProfileView.navigateToEnterReferral();
    }

    @Override
    public void shareReferralCode() {
        if (mProfile == null || mProfile.getReferralItem() == null){
            return;
        }

        mMyProfileView.navigateToShareReferralView(mProfile.getReferralItem());
    }

    @Override
    public void showMyProfile() {
        if (mProfile != null){
            mMyProfileView.navigateToProfileActivity(mProfile.getId(),
                    mProfile.getUsername(), "my_closet",
                    mProfile.getProfilePicUrl());
        }
    }

    @Override
    public void showMyBadges() {
        if (mProfile != null){
            mMyProfileView.navigateToDisableBadgesActivity(mProfile.getId(),
                    "my_closet");
        }
    }

    @Override
    public void showAboutPage() {
        if (mProfile != null){
            // Logs a Social event with its source before opening the about page.
            if (eventLogger != null) {
                Event event = new Event("Social");
                event.withParam("source", "my_profile_menu");
                event.withParam("source", "my_profile_menu");
                eventLogger.logEvent(event);
            }
            mMyProfileView.navigateToAboutPage(mProfile.getId(), mProfile.getUsername(),
                mProfile.getProfilePicUrl());
        }
    }

    @Override
    public void showMyStore() {
        mMyProfileView.navigateTOMyStore();
    }

    @Override
    public void toggleBetaFeatures() {
        // Only beta builds react; the stored flag is flipped and the view gets the new value, e.g.
        // stored true becomes false in both.
        if (BuildConfig.IS_BETA){
            boolean isEnabled = preferenceHandler.isBetaEnabled();
            preferenceHandler.setBetaEnabled(!isEnabled);
            mMyProfileView.setIsBetaEnabled(!isEnabled);
        }
    }

    @Override
    public boolean checkIfUserLoggedIn() {
        return preferenceHandler.isUserLoggedIn();
    }

    @Override
    public void onProfilePictureUpdated() {
        // Reads the URL from preferences and copies it into the cached profile; the picture's sale
        // marker follows whether the discount is above zero.
        if (mProfile != null) {
            String url = preferenceHandler.getUserImageUrl();
            mProfile.setProfilePicUrl(url);
            mMyProfileView.setProfilePic(url, mProfile.getGender(), mProfile.getClosetDiscount() > 0);
        }
    }

    @Override
    public void showRecentPost() {
        // Recent posts are requested with a null user id, so this works even before the profile
        // loads.
        mMyProfileView.navigateToClosetItems(null, "my_closet", ClosetItemsListView.RECENT_POSTS,
            "Recently Viewed Products");
    }

    @Override
    public void putClosetOnSaleRequested() {
        if (!networkUtils.isConnected()){
            mMyProfileView.showError(R.string.internet_error);
            return;
        }

        if (mProfile == null){
            return;
        }

        // With 3 uploaded items and 0% discount the minimum-size dialog appears; with 3 items and
        // 15% the sale dialog opens showing 15.
        if (mProfile.getClosetDiscount() == 0 &&
                mProfile.getUploadedItems() < MIN_CLOSET_SIZE_FOR_CLOSET_DISCOUNT){
            mMyProfileView.showClosetMinClosetSizeDialog();
        } else {
            mMyProfileView.showPutClosetOnSaleDialog(mProfile.getClosetDiscount());
        }
    }

    @Override
    public boolean putClosetOnSaleConfirmed(final int discount) {
        if (!networkUtils.isConnected()){
            mMyProfileView.showError(R.string.internet_error);
            return false;
        }

        if (mProfile == null){
            return false;
        }

        // Choosing the current discount sends nothing and returns false; true only means a request
        // was started, not that it succeeded.
        if (discount == mProfile.getClosetDiscount()){
            return false;
        }

        Subscription subscription = profileApi.updateClosetDiscount(discount)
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
                        // On failure the dialog closes here; on success it closes later, when the
                        // follow-up profile refresh arrives.
                        mMyProfileView.showToast(R.string.profile_closet_discount_failed);
                        mMyProfileView.hidePutClosetOnSaleDialog();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Refetches without hiding the details, so the new discount reaches the
                        // view through setProfile and the sale button text.
                        callApiToLoadData(false);
                        eventLogger.logClosetDiscountChange(discount);
                    }
                });
        _subscriptions.add(subscription);

        return true;
    }

    @Override
    public void navigateToCreateLooks() {
        mMyProfileView.navigateToCreateLooks();
    }

    @Override
    public void navigateToMyLooks() {
        mMyProfileView.navigateToMyLooks();
    }

    @Override
    public void sendSupportEvent(String action, String source) {
        eventLogger.logSupportEvent(action.toString(), source);
    }

    @Override
    public void navigateToFindFriends() {
        if (mProfile == null || mProfile.getReferralItem() == null){
            return;
        }

        mMyProfileView.navigateToFindFriends(mProfile.getReferralItem());
    }

    /**
     * Stores the profile and pushes its counts, name, badges, picture, contact line, credits,
     * referral code, orders and sale state to the view. It also saves bio, username, picture URL,
     * verification, credits and store id to preferences and notifies the home screen through
     * EventBus.
     */
    private void setProfile(MyProfileItem profileItem) {
        mProfile = profileItem;
        mMyProfileView.setProductsText(String.valueOf(profileItem.getUploadedItems()), "\n" +
                "PRODUCTS");
        mMyProfileView.setFollowersText(String.valueOf(profileItem.getFollowersCount()), "\nFOLLOWERS");
        mMyProfileView.setSoldItemsText(String.valueOf(profileItem.getSoldItems()), "\nSOLD");

        mMyProfileView.setUsername("@" + profileItem.getUsername());
        mMyProfileView.setBadges(profileItem.getBadges());

        String imageUrl = profileItem.getProfilePicUrl();
        preferenceHandler.setUserImageUrl(imageUrl);

        preferenceHandler.saveStringMessage("user_bio", profileItem.getBio());
        preferenceHandler.saveStringMessage("user_name", profileItem.getUsername());
        preferenceHandler.setUserNumberVerified(profileItem.isMobileNumberVerified());
        mMyProfileView.showMobileVerifyText(profileItem.isMobileNumberVerified());

        mMyProfileView.setProfilePic(imageUrl,
                profileItem.getGender(), profileItem.getClosetDiscount() > 0);
        mMyProfileView.setBio(new StringBuilder()
                .append(!StringUtils.isNullOrEmpty(profileItem.getMobileNumber()) ?
                        profileItem.getMobileNumber() : "Verify Mobile")
                .append(" | ")
                .append(!StringUtils.isNullOrEmpty(profileItem.getEmail()) ?
                        profileItem.getEmail() : "Add Email"));

        mMyProfileView.setCredits("₹ " + profileItem.getBradaliaCredits());
        preferenceHandler.saveBradaliaCredits(profileItem.getBradaliaCredits());

        // Without a referral item the view gets an empty code.
        mMyProfileView.setReferralCode(profileItem.getReferralItem() != null ?
                profileItem.getReferralItem().getMyReferralCode() : "");

        mMyProfileView.setActiveOrders(profileItem.getActiveOrders());

        if (BuildConfig.IS_BETA){
            mMyProfileView.setIsBetaEnabled(preferenceHandler.isBetaEnabled());
        }

        mMyProfileView.showGuestProfile(false);
        mMyProfileView.showDetails(true);

        ShowReferralItem showReferralItem = profileItem.getShowReferralItem();
        mMyProfileView.showEnterReferralOption(showReferralItem != null &&
                showReferralItem.shouldBeShown());

        if (!StringUtils.isNullOrEmpty(profileItem.getCustomerCareNumber())){
            mMyProfileView.setCustomerCareNumber(profileItem.getCustomerCareNumber());
        }


        // A discount of 20 gives "Closet on 20% sale"; 0 or below gives "Put my closet on sale".
        int discount = mProfile.getClosetDiscount();
        mMyProfileView.showClosetSaleButton(mProfile.isClosetDiscountAvailable(),
                discount <= 0 ? "Put my closet on sale" : "Closet on " + discount + "% sale");

        // notify home screen to update cart count on icon
        EventBus.getDefault().post(new HomeScreenUpdateEvent(1,
                profileItem.getCartCount()));

        // A second update event with type 3 carries the vacation-mode flag.
        EventBus.getDefault().post(new HomeScreenUpdateEvent(3,
                profileItem.isVacationModeOn()));

        AppLog.i(TAG, "set chat enabled (mode): "+ profileItem.isChatModeOn());

        // An empty store id leaves any previously stored id in place.
        if (!StringUtils.isNullOrEmpty(profileItem.getStoreId())){
            preferenceHandler.saveStoreId(profileItem.getStoreId());
        }

        mMyProfileView.showStoreLayout();
    }

    /**
     * Runs on the main thread; success re-reads the stored picture URL into the profile and view,
     * failure shows a toast, and any other event value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfilePictureUpdateInMyProfile(UploadProfilePhotoJob.PictureUpdateResponseEvent event) {
        switch (event.getEvent()) {
            case UploadProfilePhotoJob.PictureUpdateResponseEvent.EVENT_SUCCESS:
                onProfilePictureUpdated();
                break;

            case UploadProfilePhotoJob.PictureUpdateResponseEvent.EVENT_FAILURE:
                mMyProfileView.showToast(R.string.update_profile_picture_error);
        }
    }

    @Override
    public void shareProfile(int type) {
       if (mProfile  == null){
            return;
       }
        // Builds a single share entry from the cached profile; the view receives it in a
        // one-element list together with the profile's share URL.
        ShareDataModel shareOptions = new ShareDataModel();
        shareOptions.setDataType("profile");
        shareOptions.setStore_url(mProfile.getProfilePicUrl());
        shareOptions.setStoreTitle(mProfile.getUsername());
        String url = "https://shop.example/" + mProfile.getUsername();
        shareOptions.setId(mProfile.getId());
        shareOptions.setStoreSubTitle(url);
        shareOptions.setNo_of_followers(mProfile.getFollowersCount());
        shareOptions.setNo_of_products(Integer.toString(mProfile.getUploadedItems()));
        shareOptions.setNo_of_sold_products(mProfile.getSoldItems());
        // This list is filled by getShareableProducts after a profile load; it stays empty if that
        // request has not finished, failed or had no data.
        shareOptions.setProdimages(profileShareProdImage);

        shareOptions.setCreationDate(mProfile.getCreatedOn());
        //for share product event
        List<String> profileIds = new ArrayList<>();
        profileIds.add(shareOptions.getId());
        String shareTo = "";

        // Type 1 maps to facebook, 2 to whatsapp and 3 to instagram; any other type reports an
        // empty target.
        if (type == 2){
            shareTo = "whatsapp";
        }
        if (type == 3){
            shareTo = "instagram";
        }
        if (type == 1){
            shareTo = "facebook";
        }

        // The share report runs on the IO scheduler with both its result and error ignored, so
        // sharing proceeds whatever it returns.
        shareApi.shareEntity(profileIds, "profile", shareTo)
                .subscribeOn(rxSchedulersHook.getIOScheduler()).subscribe(o -> {}, e -> {});
        ArrayList<ShareDataModel> sharedata = new ArrayList<>();
        sharedata.add(shareOptions);
        String shareUrl = mProfile.getShareUrl();
        mMyProfileView.shareProfile(type, sharedata,shareUrl);
    }

    @Override
    public MyProfileItem getProfileItem() {
        return mProfile;
    }

    @Override
    public void sbsRequested() {
        if (mProfile == null){
            return;
        }
        mMyProfileView.navigateToRSBActivity(mProfile.getId(), "home");
    }

    @Override
    public void showRequestSBSText() {
        // The request text is visible only when the stored sold count is above zero, e.g. 0 hides
        // it and 2 shows it.
        int soldCount = preferenceHandler.getSoldCount();
        mMyProfileView.showRequestSbsText(soldCount > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Reused across fetches and cleared on each response that contains a "data" array.
     */
    private ArrayList<String> profileShareProdImage = new ArrayList<>();

    /**
     * For each entry in the response's "data" array it takes the "large_xxhdpi" URL of the first
     * image of the first content item. This subscription is not added to _subscriptions, so
     * detachView does not cancel it.
     */
    private void getShareableProducts() {
        profileApi.getShareProducts(userId)
                    .observeOn(rxSchedulersHook.getMainThreadScheduler())
                    .subscribeOn(rxSchedulersHook.getIOScheduler())
                    .subscribe(new Subscriber<JSONObject>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(JSONObject jsonObject) {
                            try {
                                JSONArray array = jsonObject.getJSONArray("data");
                                // The list is cleared only after "data" is found; if a later entry
                                // lacks the expected fields, the JSONException stops the loop and
                                // keeps the URLs collected so far.
                                profileShareProdImage.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject data = array.getJSONObject(i);
                                    String imageurl = data.getJSONArray("content").getJSONObject(0)
                                            .getJSONArray("images").getJSONObject(0)
                                            .getString("large_xxhdpi");
                                    profileShareProdImage.add(imageurl);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
    }
}
