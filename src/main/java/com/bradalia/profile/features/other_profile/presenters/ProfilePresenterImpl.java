/*
 * Presenter for a user profile screen: it takes a user id or username from the view, loads the
 * profile over the network and drives every header, follow, report, about-page and share action on
 * the view. attachView stores the identifiers and creates the subscription container, then
 * loadProfile or reloadProfile run callProfileApi. That Rx chain caches the raw JSON, parses it
 * into a ProfileItem, logs the visit and stores other users in the local database. It then renders
 * through setProfile and setProfileData and fetches shareable product images. mProfileItem,
 * userId, mUsername and isMe are shared by all later actions, and detachView cancels both
 * subscription groups.
 */
package com.bradalia.profile.features.other_profile.presenters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.R;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.models.db.User;
import com.bradalia.chat.models.providers.user.UserProvider;
import com.bradalia.home.models.ImageIdStringUrlFetcher;
import com.bradalia.product.features.share.ShareApi;
import com.bradalia.profile.features.about_page.views.AboutPageActivity;
import com.bradalia.profile.features.other_profile.ProfileView;
import com.bradalia.profile.models.ProfileItem;
import com.bradalia.profile.models.ProfileTabItem;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.share.ShareDataModel;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.ListUtils;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.cache.CacheStore;
import com.bradalia.utils.share.ShareIntentProvider;
import com.bradalia.views.widgets.ShareButton;
import com.bradalia.views.widgets.sales_agent.SalesAgentApi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ProfilePresenterImpl implements ProfilePresenter {

    /**
     * Log tag passed to every AppLog call in this class.
     */
    private static final String TAG =  "ProfilePresenter";

    /**
     * Starts as the id given to attachView; setProfile overwrites it with the server's id, so
     * follow, report and share calls use the resolved id even when the screen was opened by
     * username.
     */
    @Nullable
    private String userId;
    /**
     * Like userId, this is replaced by the server's username once a profile has been rendered
     * through setProfile.
     */
    @Nullable
    private String mUsername;
    /**
     * Origin of the visit; forwarded to the event logger for both explore and social events.
     */
    private String source;
    private String catalogId;
    /**
     * Only stored; the image shown in the header and passed to the about page comes from imageUrl,
     * which setProfileData sets.
     */
    private String profileImageUrl;
    private String imageUrl;
    /**
     * Holds the profile load, cache load and shareable-products requests. It is created at the end
     * of attachView, so the loaders that add to it need attachView to have completed.
     */
    private CompositeSubscription _subscriptions;
    /**
     * Holds at most the latest follow or unfollow request; callFollowApi cancels and replaces it
     * on each call.
     */
    private CompositeSubscription _followSubscriptions;
    private ELEventLogger eventLogger;
    private ProfileView mProfileView;
    private UserProvider dbProvider;
    private PreferenceHandler preferenceHandler;
    private ProfileApi profileApi;
    private SalesAgentApi salesAgentApi;
    private RxSchedulersHook rxSchedulersHook;
    private NetworkUtils networkUtils;

    /**
     * True only when attachView received no usable user id but did receive a username. It decides
     * which identifier is sent to the API and whether the cache key must be read from the
     * response.
     */
    private boolean isUsingUsername = false;

    private List<ProfileTabItem> mProfileTabItems = new ArrayList<>();
    @Nullable
    private ProfileItem mProfileItem;

    /**
     * Recomputed whenever header data is rendered; onReturnFromProduct uses it to ignore follow
     * updates about the logged-in user's own profile.
     */
    private boolean isMe;
    private CacheStore<String> cacheStore;
    /**
     * Filled by getShareableProducts and handed by reference into every share model, so a share
     * made before that request finishes carries an empty or earlier list.
     */
    private ArrayList<String> profileShareProdImage = new ArrayList<String>();

    private final ShareApi shareApi;

    /**
     * Set after a successful network load or restoreInstance. It makes loadProfile a no-op, while
     * reloadProfile ignores it and always refetches.
     */
    private boolean isDataLoaded = false;

    /**
     * Only stores collaborators; nothing is subscribed and no view call happens until attachView.
     */
    public ProfilePresenterImpl(ProfileView view,
                                PreferenceHandler handler,
                                ELEventLogger eventLogger,
                                ProfileApi profileApi,
                                ShareApi shareApi,
                                SalesAgentApi salesAgentApi,
                                UserProvider dbProvider,
                                CacheStore<String> cacheStore,
                                RxSchedulersHook rxSchedulersHook,
                                NetworkUtils networkUtils) {
        mProfileView = view;
        preferenceHandler = handler;
        this.eventLogger = eventLogger;
        this.profileApi = profileApi;
        this.shareApi = shareApi;
        this.salesAgentApi = salesAgentApi;
        this.dbProvider = dbProvider;
        this.cacheStore = cacheStore;
        this.networkUtils = networkUtils;
        this.rxSchedulersHook = rxSchedulersHook;
    }

    /**
     * Values that are already known are shown at once, before any network call, so the header is
     * not blank while loading.
     */
    @Override
    public void attachView(@Nullable String profileUserId,
                           @Nullable String profileUsername,
                           @Nullable String profileUrl,
                           @Nullable String source,
                           @Nullable List<ProfileTabItem> profileTabItemList,
                           String catalogId) {
        this.userId = profileUserId;
        this.mUsername = profileUsername;
        this.source = source;
        this.mProfileTabItems = profileTabItemList;
        this.catalogId = catalogId;
        this.profileImageUrl = profileUrl;

        // Both identifiers null ends setup here, leaving _subscriptions null.
        if (profileUserId == null && profileUsername == null) {
            mProfileView.onFatalError();
            return;
        }

        if(!StringUtils.isNullOrEmpty(profileUrl)){
            mProfileView.setProfileUrl(profileUrl);
        }

        if(!StringUtils.isNullOrEmpty(mUsername)){
            mProfileView.setUsername(mUsername);
        }

        if (!ListUtils.isNullOrEmpty(mProfileTabItems)) {
            mProfileView.setProfileTabs(mProfileTabItems);
        }

        // if user id is available, prefer the same.
        if (StringUtils.isNullOrEmpty(profileUserId)) {

            // must have username in this path
            if (StringUtils.isNullOrEmpty(mUsername)) {
                mProfileView.onFatalError();
                return;
            }

            // Example: id "" with username "abc" passes the null check above and reaches this
            // line, so the username is used; id "" with a null username ends in the fatal error
            // instead.
            this.isUsingUsername = true;
        }

        // Created only after every validation has passed, so an early return above leaves no
        // container to add requests to.
        _subscriptions = new CompositeSubscription();
    }


    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void unregisterForEvents() {
        // Ends the app-index entry started by addProfileToAppIndex after a successful load.
        mProfileView.endProfileAppIndex();
    }

    @Override
    public void detachView() {

        // Both containers are null-checked because attachView may have returned before creating
        // _subscriptions, and no follow request may have been made yet.
        if (_subscriptions != null) {
            _subscriptions.unsubscribe();
        }

        if (_followSubscriptions != null) {
            _followSubscriptions.unsubscribe();
        }
    }

    @Override
    public void loadProfile() {

        // Prevents a second fetch after a rotation restore or an earlier success; use
        // reloadProfile to force one.
        if(isDataLoaded) {
            return;
        }

        if (StringUtils.isNullOrEmpty(userId)
                && StringUtils.isNullOrEmpty(mUsername)) {
            AppLog.e(TAG, "user id or username is not available");
            return;
        }

        if (!networkUtils.isConnected()) {
            mProfileView.showToast(R.string.internet_error);
            return;
        }

        // The username branch is taken only when attachView flagged it, even if userId was later
        // filled in by setProfile.
        callProfileApi(this.isUsingUsername ? mUsername : userId, this.isUsingUsername, catalogId);
    }

    /**
     * Renders cached data without touching the identifiers, the toolbar or the follow button, and
     * keeps the report option hidden until fresh server data arrives.
     */
    private void setCacheProfile(ProfileItem profileItem){

        this.mProfileItem = profileItem;

        mProfileView.showReportUserOption(false);
        setProfileData(mProfileItem);
    }

    private void setProfile(ProfileItem profileItem){
        this.mProfileItem = profileItem;

        // Replacing the identifiers with server values means later calls no longer depend on how
        // the screen was opened.
        this.userId = mProfileItem.getId();
        this.mUsername = mProfileItem.getUsername();

        mProfileView.setToolBarTitle(mUsername);

        String loggedInUserId = preferenceHandler.getUserId();
        mProfileView.showAboutPageButton(true);

        // On the logged-in user's own profile the follow button is hidden. In every other case,
        // including a logged-out viewer, it shows the server's follow state.
        if (loggedInUserId != null) {
            if (loggedInUserId.equals(userId)) {
                mProfileView.showFollowButton(false);
            } else {
                mProfileView.setFollowing(profileItem.isFollowing());
            }
        } else {
            mProfileView.setFollowing(profileItem.isFollowing());
        }

        // Example: logged in as "u1" viewing "u2" shows the option; viewing "u1" or being logged
        // out hides it.
        mProfileView.showReportUserOption((preferenceHandler.isUserLoggedIn())
                && (this.userId != null)
                && (!this.userId.equals(loggedInUserId)));

        setProfileData(profileItem);
    }

    /**
     * Called when the user switches tabs. whichTab must be a valid index into response, and the
     * discount comes from mProfileItem, so a profile must already have been loaded.
     */
    @Override
    public void updateHeaderData(int whichTab, List<ProfileTabItem> response) {
        ProfileTabItem profileTabItem = response.get(whichTab);

        mProfileView.setClosetSize(" Products", profileTabItem.getClosetCount());
        mProfileView.setFollowers(" Followers", profileTabItem.getFollowersCount());
        mProfileView.setSoldItems(" Sold", profileTabItem.getSoldCount());
        mProfileView.setUsername(profileTabItem.getUserTitle());
        mProfileView.setProfileUrl(profileTabItem.getImageUrl());
        
        // The title is lower-cased before comparing, so "Store" and "STORE" both switch the header
        // to the shop's name and author image.
        if (profileTabItem.getTitle().toLowerCase().equals("store")) {

            mProfileView.setStoreAuthorImage(profileTabItem.getShopUserImageUrl(), profileTabItem.getShopUserName());
            mProfileView.showStoreLayout(true);
            mProfileView.setUsername(profileTabItem.getShopName());
        }


        // Example: a discount of 20 shows "20%"; 0 passes null so the view clears the badge text.
        if(mProfileItem.getClosetDiscount() != 0)
        mProfileView.setDiscountText(mProfileItem.getClosetDiscount() + "%");
        else
        mProfileView.setDiscountText(null);

        String userSign = profileTabItem.getSubTitle();

        if(userSign == null){
            userSign = "";
        }

        mProfileView.setAboutText("", userSign);

        // isMe is compared against the tab's id here, while setProfileData compares the profile's
        // id.
        isMe = (preferenceHandler.isUserLoggedIn() && profileTabItem.getId().equals(preferenceHandler.getUserId()));
    }

    /**
     * Picks the last tab marked selected and renders it. Example: flags [false, true, true] give
     * whichTab 2, and no selected tab falls back to index 0.
     */
    public void setProfileData(ProfileItem profileItem) {

        List<ProfileTabItem> mProfileTabItems = profileItem.getProfileTabItems();

        // With no tabs nothing is rendered, and isMe keeps its previous value.
        if(mProfileTabItems == null || mProfileTabItems.size() == 0){
            return;
        }

        int whichTab = 0;

        for (int i = 0; i < mProfileTabItems.size(); i++) {

            if(mProfileTabItems.get(i).isSelected()){
                whichTab = i;
            }
        }

        ProfileTabItem profileTabItem = mProfileTabItems.get(whichTab);

        mProfileView.setClosetSize(" Products", profileTabItem.getClosetCount());
        mProfileView.setFollowers(" Followers", profileTabItem.getFollowersCount());
        mProfileView.setSoldItems(" Sold", profileTabItem.getSoldCount());
        // Kept in a field because openAboutPage later passes it as the profile image.
        imageUrl = profileTabItem.getImageUrl();
        mProfileView.setProfileUrl(imageUrl);
        mProfileView.setBadges(profileTabItem.getProfileBadges());

        // A store tab shows the shop's name and author image; any other tab hides the store layout
        // and shows the user title.
        if (profileTabItem.getTitle().toLowerCase().equals("store")) {

            mProfileView.setIsStoreSetUp(true);
            mProfileView.setStoreAuthorImage(profileTabItem.getShopUserImageUrl(), profileTabItem.getShopUserName());
            mProfileView.showStoreLayout(true);
            mProfileView.setUsername(profileTabItem.getShopName());

        } else {

            mProfileView.showStoreLayout(false);
            mProfileView.setUsername(profileTabItem.getUserTitle());
        }

        mProfileView.setProfileTabs(profileItem.getProfileTabItems());

        // Reads mProfileItem rather than the parameter, so callers assign mProfileItem before
        // calling this, as setProfile and setCacheProfile do.
        if(mProfileItem.getClosetDiscount() != 0)
            mProfileView.setDiscountText(mProfileItem.getClosetDiscount() + "%");
         else
            mProfileView.setDiscountText(null);

        String userSign = profileTabItem.getSubTitle();

        if(userSign == null){
            userSign = "";
        }

        mProfileView.setAboutText("", userSign);

        // isMe drives onReturnFromProduct, so it must follow the latest rendered profile.
        isMe = (preferenceHandler.isUserLoggedIn() && profileItem.getId().equals(preferenceHandler.getUserId()));
    }

    /**
     * Same checks as loadProfile but without the isDataLoaded guard, so a pull-to-refresh always
     * refetches.
     */
    @Override
    public void reloadProfile() {

        if (StringUtils.isNullOrEmpty(userId)
                && StringUtils.isNullOrEmpty(mUsername)) {
            AppLog.e(TAG, "user id or username is not available");
            return;
        }

        if (!networkUtils.isConnected()) {
            mProfileView.showToast(R.string.internet_error);
            return;
        }

        callProfileApi(this.isUsingUsername ? mUsername : userId, this.isUsingUsername, catalogId);
    }

    @Override
    public boolean toggleFollow(boolean isFollowing) {

        // Logged-out users are sent to a forced login with request code 9, and false tells the
        // caller no toggle happened.
        if (!preferenceHandler.isUserLoggedIn()) {
            mProfileView.navigateToForcedLogin(9);
            return false;
        }

        if (mProfileItem == null) {
            return false;
        }

        // When the caller's idea of the follow state disagrees with the stored one, true is
        // returned without any request.
        if (isFollowing != mProfileItem.isFollowing()) {
            return true;
        }

        // The current state is passed as the unfollow flag: following means an unfollow request,
        // not following means a follow request.
        callFollowApi(userId, isFollowing);

        return true;
    }

    @Override
    public boolean isFollowing() {
        return mProfileItem != null && mProfileItem.isFollowing();
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void showFollowers() {

        if (mProfileItem == null) {
            return;
        }

        if (mProfileItem.getFollowersCount() > 0) {
            mProfileView.navigateToFollowersListActivity(mProfileItem.getId(), "@" + mProfileItem.getUsername() + "'s Followers");
        } else {
            mProfileView.showToast(R.string.profile_no_followers);
        }
    }

    /**
     * Cancelling the previous container first keeps only one follow request active, so a late
     * reply to an earlier tap cannot flip the state.
     */
    private void callFollowApi(@NonNull String userId, boolean isUnfollow) {

        if (_followSubscriptions != null) {
            _followSubscriptions.unsubscribe();
            _followSubscriptions = null;
        }
        _followSubscriptions = new CompositeSubscription();

        Observable<Boolean> observable = isUnfollow ? profileApi.unfollow(userId) : profileApi.follow(userId);

        Subscription subscription = observable
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean result) {

                        if (result && !isUnfollow) {
                            logSocialEvent("follow");
                        }


                    }
                })
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // !isUnfollow is true when a follow was attempted, which picks the
                        // matching failure message.
                        onFollowFailed(!isUnfollow);
                    }

                    @Override
                    public void onNext(Boolean result) {

                        if (!result) {
                            onFollowFailed(!isUnfollow);
                            return;
                        }
                        // The stored flag is flipped locally rather than re-read, then setProfile
                        // re-renders the header and follow button from it.
                        mProfileItem.setIsFollowing(!mProfileItem.isFollowing());
                        mProfileView.setFollowing(mProfileItem.isFollowing());
                        setProfile(mProfileItem);
                    }
                });

        _followSubscriptions.add(subscription);

    }


    /**
     * The stored follow flag is not changed on failure, so resetting the button from it undoes the
     * optimistic change in the view.
     */
    private void onFollowFailed(boolean isFollow) {
        if (isFollow) {
            mProfileView.showToast(R.string.profile_follow_failed);
        } else {
            mProfileView.showToast(R.string.profile_unfollow_failed);
        }

        if (mProfileItem != null) {
            mProfileView.setFollowing(mProfileItem.isFollowing());
        }
    }

    /**
     * A JSON parse failure becomes an ELAPIThrowable with ERROR_JSON and ends in onError, which
     * only hides the progress bar. Success renders the profile, registers the app index and marks
     * data loaded. Completion then starts the shareable-products fetch.
     */
    private void callProfileApi(@NonNull String userId, boolean isUsername, String catalogId) {

        Observable<JSONObject> profileObservable = profileApi.getProfile(userId, catalogId);
        mProfileView.showProgressBar(true);

        Subscription subscription = profileObservable
                .observeOn(rxSchedulersHook.getIOScheduler())
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .doOnNext(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject jsonObject) {
                        // When looked up by username the id argument holds a username, so null is
                        // passed and saveProfileToCache reads the real id from the response
                        // instead.
                        saveProfileToCache((isUsername) ? null : userId, jsonObject);
                    }
                })
                .flatMap(new Func1<JSONObject, Observable<ProfileItem>>() {
                    @Override
                    public Observable<ProfileItem> call(JSONObject jsonObject) {
                        try {
                            return Observable.just(ProfileItem.parseJSON(jsonObject));
                        } catch (JSONException e) {
                            return Observable.error(new ELAPIThrowable(e.getMessage(), ELAPIThrowable.ERROR_JSON, e));
                        }
                    }
                })
                .doOnNext(new Action1<ProfileItem>() {
                    @Override
                    public void call(ProfileItem profileItem) {
                        eventLogger.logExploreWithoutPageCount("closet", source);
                    }
                })
                .doOnNext(new Action1<ProfileItem>() {
                    @Override
                    public void call(ProfileItem profileItem) {
                        // The logged-in user's own profile is not written to the local user table.
                        if (!profileItem.getId().equals(preferenceHandler.getUserId())) {
                            saveProfileToDB(profileItem);
                        }
                    }
                })
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Subscriber<ProfileItem>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted follows onNext, so the products request starts only after
                        // the profile has been rendered; it shows the progress bar again until it
                        // finishes.
                        getShareableProducts();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mProfileView.showProgressBar(false);
                    }

                    @Override
                    public void onNext(ProfileItem pfItem) {
                        setProfile(pfItem);
                        addProfileToAppIndex(pfItem);
                        // Set only after rendering succeeds, so a failed load lets loadProfile try
                        // again.
                        isDataLoaded = true;
                        mProfileView.showProgressBar(false);
                    }
                });

        _subscriptions.add(subscription);
    }

    /**
     * Reads the JSON that saveProfileToCache stored under "profile_" plus the id, passing -1l as
     * the second argument. A missing entry becomes an error that is only printed; a hit renders
     * through setCacheProfile.
     */
    private void loadProfileFromCache(@NonNull String key) {
        AppLog.i(TAG , "loading from session: " + key);

        if (cacheStore == null) {
            AppLog.e(TAG, "Cache Store is null");
            return;
        }

        Subscription subscription = cacheStore.get("profile_" + key, -1l)
                .flatMap(new Func1<String, Observable<JSONObject>>() {
                    @Override
                    public Observable<JSONObject> call(String s) {

                        if (s == null) {
                            return Observable.error(new NullPointerException("Cache Store doesn't have data"));
                        }

                        try {
                            return Observable.just(new JSONObject(s));
                        } catch (JSONException e) {
                            return Observable.error(e);
                        }
                    }
                })
                .flatMap(new Func1<JSONObject, Observable<ProfileItem>>() {
                    @Override
                    public Observable<ProfileItem> call(JSONObject jsonObject) {
                        try {
                            return Observable.just(ProfileItem.parseJSON(jsonObject));
                        } catch (JSONException e) {
                            return Observable.error(e);
                        }
                    }
                })
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Subscriber<ProfileItem>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ProfileItem profileItem) {
                        setCacheProfile(profileItem);
                        AppLog.d(TAG, "Data loaded from cache store");
                    }
                });

        _subscriptions.add(subscription);
    }

    private void saveProfileToCache(@Nullable String id, @NonNull JSONObject jsonObject) {

        // Example: a response {"content":{"_id":"42"}} is saved under "profile_42". When content
        // or _id is missing or empty, nothing is cached.
        if (id == null) {
            JSONObject user = jsonObject.optJSONObject("content");

            if (user == null) {
                return;
            }

            id = user.optString("_id", null);

            if (StringUtils.isNullOrEmpty(id)) {
                return;
            }
        }

        AppLog.d(TAG, "saved data to cacheStore: " + id);
        // The key format must match the one loadProfileFromCache reads.
        cacheStore.put("profile_" + id, jsonObject.toString());
    }

    /**
     * Adds or updates a local User row with the profile's id, picture URL and username, on the IO
     * scheduler of the load chain.
     */
    private void saveProfileToDB(@NonNull ProfileItem profileItem) {
        User user = new User(profileItem.getId());
        user.setGraphic(profileItem.getProfilePicUrl());
        user.setUsername(profileItem.getUsername());

        dbProvider.addOrUpdateUser(user);
        AppLog.d(TAG, "user data saved to db");
    }

    private void addProfileToAppIndex(@Nullable ProfileItem pfItem) {

        // A username is required, so profiles without one are not indexed.
        if (pfItem == null || StringUtils.isNullOrEmpty(pfItem.getUsername())) {
            return;
        }

        mProfileView.addProfileToAppIndex(pfItem.getUsername());
    }

    @Override
    public void onReportOptionSelected() {
        // With no id yet there is no user to report, so the tap is ignored.
        if (StringUtils.isNullOrEmpty(userId)) {
            return;
        }

        mProfileView.navigateToReportUser(userId);
    }

    /**
     * Pairs with saveInstance: the saved ProfileItem is rendered again and marked loaded, so
     * loadProfile will not refetch after a configuration change.
     */
    @Override
    public void restoreInstance(@NonNull ProfileItem pfItem) {
        this.setProfile(pfItem);
        isDataLoaded = true;
    }

    @Override
    public void openAboutPage(Context context) {
        // Passes the current follow state and the selected tab image, then attaches the whole
        // ProfileItem under the "ProfileItem" extra.
        Intent intent = AboutPageActivity.getAboutPageIntent(context,
                mUsername,
                userId,
                imageUrl,
                "profile",
                isFollowing());

        intent.putExtra("ProfileItem", mProfileItem);
        mProfileView.navigateToAboutPage(intent);
    }

    @Override
    @Nullable
    public ProfileItem getProfileData() {
        return this.mProfileItem;
    }

    @Override
    @Nullable
    public ProfileItem saveInstance() {return mProfileItem;}

    /**
     * Syncs the follow button after the user returns from a product screen. It only applies when
     * that product's owner is this profile and the profile is not the viewer's own.
     */
    @Override
    public void onReturnFromProduct(@NonNull String productOwnerId, boolean isFollowingOwner) {
        if (mProfileItem == null) {
            return;
        }

        if (!productOwnerId.equals(mProfileItem.getId())) {
            return;
        }

        if (isMe) {
            return;
        }

        mProfileItem.setIsFollowing(isFollowingOwner);
        mProfileView.setFollowing(mProfileItem.isFollowing());
    }

    @Override
    public void onShareOptionSelected(int typeOfShareTarget, ShareIntentProvider shareIntentProvider) {

        if (mProfileItem == null || shareIntentProvider == null) {
            return;
        }

        String id = mProfileItem.getId();
        // Sales agents first fetch a link for the user's app address. If that request fails,
        // onError does nothing and no share sheet appears.
        if (!preferenceHandler.isSalesAgentJoined()) {
            profileShare(typeOfShareTarget, null);

        } else {
            salesAgentApi.getUrl(id, "app://user/" + id)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(String s) {
                            profileShare(typeOfShareTarget, s);
                        }
                    });
        }
    }


    /**
     * Builds a single profile share model and reports the share to the server, ignoring the
     * result. It then asks the view to share the model with the optional link. mProfileItem must
     * be set, which onShareOptionSelected checks.
     */
    private void profileShare(int typeOfShareTarget,String link){

        ShareDataModel shareDataModel = new ShareDataModel();
        shareDataModel.setDataType("profile");
        shareDataModel.setStore_url(mProfileItem.getProfilePicUrl());
        shareDataModel.setStoreTitle(mProfileItem.getUsername());
        // The public closet address is built from the username and stored as the share subtitle.
        String url = "https://closet.example/"+mProfileItem.getUsername();
        shareDataModel.setId(mProfileItem.getId());
        shareDataModel.setStoreSubTitle(url);
        shareDataModel.setNo_of_followers(mProfileItem.getFollowersCount());
        shareDataModel.setNo_of_products(Integer.toString(mProfileItem.getUploadedItems()));
        shareDataModel.setNo_of_sold_products(mProfileItem.getSoldItems());
        shareDataModel.setProdimages(profileShareProdImage);
        shareDataModel.setCreationDate(mProfileItem.getCreatedOn());

        List<String> ids = new ArrayList<String>();
        ids.add(shareDataModel.getId());
        String channel = "";
        // Only WhatsApp, Instagram and Facebook targets get a channel name; any other target is
        // reported with an empty channel.
        if(typeOfShareTarget == ShareButton.SHARE_WHATSAPP)
            channel = "whatsapp";
        else if(typeOfShareTarget == ShareButton.SHARE_INSTAGRAM)
            channel = "instagram";
        else if(typeOfShareTarget == ShareButton.SHARE_FB)
            channel = "facebook";

        shareApi.shareEntity(ids, "profile", channel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                    }
                });

        ArrayList<ShareDataModel> arrayList = new ArrayList<ShareDataModel>();
        arrayList.add(shareDataModel);

        // An empty link is turned into null so the view sees a single "no link" value.
        if(StringUtils.isNullOrEmpty(link))
            link = null;

        mProfileView.shareProfile(typeOfShareTarget,arrayList,link);

    }

    /**
     * Runs after each successful profile load. It takes the first image of the first content entry
     * of each returned item and converts it to a small XXHDPI URL, so a response with 3 items
     * yields 3 URLs.
     */
    private void getShareableProducts(){

        Observable<JSONObject> shareableProductsObservable = profileApi.getShareProducts(userId);
        mProfileView.showProgressBar(true);
        Subscription subscription = shareableProductsObservable
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        mProfileView.showProgressBar(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mProfileView.showProgressBar(false);
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        mProfileView.showProgressBar(false);

                        try {
                            JSONArray data = jsonObject.getJSONArray("data");
                            // Cleared before refilling so repeated loads do not pile up URLs.
                            profileShareProdImage.clear();
                            for(int i = 0; i < data.length(); i++){
                                JSONObject itemObj = data.getJSONObject(i);
                                JSONArray contentArr  = itemObj.getJSONArray("content");

                                // A missing "content" or "images" array throws JSONException and
                                // stops the loop, keeping the URLs collected so far.
                                JSONArray imageArr = contentArr.getJSONObject(0).getJSONArray("images");
                                String imageId = imageArr.optString(0);
                                ImageIdStringUrlFetcher imageIdStringUrlFetcher = new ImageIdStringUrlFetcher(imageId);
                                String imgUrl = imageIdStringUrlFetcher.getSmallXXHDPIUrl();
                                profileShareProdImage.add(imgUrl);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


        _subscriptions.add(subscription);
    }

    /**
     * The bitmap is recycled on both success and error, so callers must not reuse it after this
     * call.
     */
    private void saveBitmapToCacheAndShareImageFile(@NonNull Bitmap bitmap,
                                                    @NonNull final String fileName, final int shareOption,
                                                    @NonNull ShareIntentProvider shareIntentProvider) {

        // The cache file name is the given name plus "_user.jpg", so sharing the same profile
        // again reuses one name.
        Observable<File> observable = shareIntentProvider
                .saveBitmapToCacheFile(bitmap, fileName + "_user.jpg", 90);

        observable
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        bitmap.recycle();
                        shareImageFile(file, shareOption);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        bitmap.recycle();
                        throwable.printStackTrace();
                        mProfileView.showToast(R.string.profile_share_failed);
                    }
                });
    }

    /**
     * The viewer's own profile uses the "my" share message and others use the "other" message. If
     * the chosen message is empty, a default message ending in the public closet address is built.
     * Each share is logged as "share_profile".
     */
    private void shareImageFile(@NonNull File file, int shareOption) {

        String loggedInUserId = preferenceHandler.getUserId();

        String message;

        if (mProfileItem.getId().equals(loggedInUserId)) {
            message = mProfileItem.getMyShareMessage();
        } else {
            message = mProfileItem.getOtherShareMessage();
        }

        if (StringUtils.isNullOrEmpty(message)) {
            message = "Check this closet out: " + "https://closet.example/" + mProfileItem.getUsername();
        }

        mProfileView.shareProfile(file, message, shareOption);
        logSocialEvent("share_profile");
    }

    /**
     * Every social event is recorded with the visit source and the "closet" category.
     */
    private void logSocialEvent(@NonNull String action) {
        eventLogger.logSocial(action, source, "closet");
    }
}
