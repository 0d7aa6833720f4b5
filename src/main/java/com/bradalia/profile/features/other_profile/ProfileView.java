/*
 * Declares the calls a profile screen must accept: setting header text, counters, images and tabs;
 * toggling buttons, progress and store sections; sharing; and navigating to followers, the about
 * page or reporting. It also holds shared string keys and a request code. As interface fields,
 * these are implicitly public, static and final, so every implementer and caller sees the same
 * values.
 */
package com.bradalia.profile.features.other_profile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.bradalia.base.BaseView;
import com.bradalia.profile.models.ProfileBadges;
import com.bradalia.profile.models.ProfileTabItem;
import com.bradalia.share.ShareDataModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public interface ProfileView extends BaseView {

    /**
     * String keys for profile data; the explicit modifiers repeat what interface fields already
     * are.
     */
    public static final String KEY_CATALOG_ID = "catalog_id";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_PROFILE_PICTURE = "profile_picture";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_IS_FOLLOWING = "is_following";
    public static final String KEY_PROFILE_ITEM = "profile_item";

    /**
     * Request code value available to implementers for an activity request.
     */
    public static final int REQUEST_CODE_PRODUCT = 412;

    void setUsername(CharSequence username);
    void setProfileUrl(String imageUrl);
    /**
     * Each counter setter takes a label and the count as text, so callers format numbers before
     * passing them.
     */
    void setClosetSize(String label, String count);
    void setFollowers(String label, String count);
    void setSoldItems(String label, String count);
    void setFollowing(boolean following);
    void setAboutText(String aboutText, String subDesc);

    /**
     * addProfileToAppIndex requires a non-null username; endProfileAppIndex is the matching call
     * that ends it.
     */
    void addProfileToAppIndex(@NonNull String username);
    void endProfileAppIndex();

    void setToolBarTitle(String title);
    void showToast(@StringRes int messageId);

    /**
     * The tab list may be null.
     */
    void setProfileTabs(@Nullable List<ProfileTabItem> tabs);

    void showFollowButton(boolean show);

    /**
     * Shares a ready image file with a description. shareTarget picks the app it is shared to.
     */
    void shareProfile(@NonNull final File image, @NonNull String description, int shareTarget);

    void navigateToFollowersListActivity(@NonNull String userId, @NonNull String title);

    void navigateToAboutPage(Intent intent);

    void navigateToReportUser(@NonNull String userId);

    void showReportUserOption(boolean show);

    void onUnfollowClicked();

    void onFatalError();

    void showProgressBar(boolean show);

    /**
     * Returns the screen's root view drawn into a Bitmap.
     */
    Bitmap getRootViewAsBitmap();

    /**
     * Shares card models that are rendered into bitmaps, for the given share target and link.
     */
    void shareProfile(int shareTarget,ArrayList<ShareDataModel> shareModelList,String link);

    void setIsStoreSetUp(boolean setUp);

    void setStoreAuthorImage(String storePicUrl, String storeTitle);

    void showStoreLayout(boolean show);

    void showAboutPageButton(boolean show);

    void setDiscountText(String discount_amount);

    /**
     * Receives the profile's badge list to display.
     */
    void setBadges(List<ProfileBadges> profileBadges);
}
