package com.bradalia.profile.features.my_profile.presenters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.profile.models.MyProfileItem;

/**
 * The calls come in pairs: attachView with detachView, registerForEvents with unregisterForEvents,
 * and pause with resume.
 */
public interface MyProfilePresenter {

    String EXTRA_PROFILE = "profile";

    void onProfilePictureUpdated();

    void showMyProfile();

    void showRequestSBSText();

    void toggleBetaFeatures();

    boolean checkIfUserLoggedIn();

    /**
     * Call on Restore instance. Will be called when view is recreated on
     * device rotation.
     *
     * @param profileItem last loaded profile
     */
    void restoreInstance(@NonNull MyProfileItem profileItem);

    /**
     * Will be called before view is destroyed on orientation changed
     *
     * @return current loaded profile
     */
    @Nullable
    MyProfileItem saveInstance();

    void enterReferralCode();

    /**
     * Must be called when view is attached
     */
    void attachView();

    /**
     * Must be called when view is removed
     */
    void detachView();

    /**
     * On user requests to store
     */
    void showMyStore();

    /**
     * On user requests to edit profile
     */
    void editProfile();

    /**
     * Loads posts and displays on screen
     */
    void loadData();

    /**
     * Takes the discount chosen for the whole closet and returns a boolean result to the caller.
     */
    boolean putClosetOnSaleConfirmed(int discount);

    void putClosetOnSaleRequested();

    void showAboutPage();

    MyProfileItem getProfileItem();

    void reloadData();

    /**
     * Share this user's profile
     *
     * @param handle identifies where to share
     */
    void shareProfile(int handle);

    void shareReferralCode();

    void showMyBadges();

    void registerForEvents();

    void unregisterForEvents();

    void sbsRequested();

    void sendSupportEvent(String action, String source);

    void showLikedItems();

    void showSoldItems();

    void navigateToMyLooks();

    void navigateToCreateLooks();

    void navigateToFindFriends();

    void showProducts();

    void showRecentPost();

    void showFollowers();

    void showFollowing();

    void pause();

    void resume();
}
