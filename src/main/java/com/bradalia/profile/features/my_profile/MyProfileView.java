/*
 * Defines the calls a profile screen offers to whatever drives it. These cover loading and
 * reloading, error and toast display, and setters for the username, bio, counts, picture, badges,
 * credits and referral code. Others toggle guest, store, sale and beta states or navigate to
 * related screens. Its setters take ready-made display values such as CharSequence counts and
 * labels rather than raw models.
 */
package com.bradalia.profile.features.my_profile;

import android.support.annotation.NonNull;
import android.support.annotation.Size;
import android.support.annotation.StringRes;

import com.bradalia.profile.models.ProfileBadges;
import com.bradalia.profile.models.ReferralItem;
import com.bradalia.share.ShareDataModel;

import java.util.ArrayList;
import java.util.List;

public interface MyProfileView {

    /**
     * Shared key string held as an interface constant, so every implementer and caller sees the
     * same value.
     */
    String SAVED_PROFILE = "saved_profile";

    void loadData();
    void reloadData();
    void onAuthenticationError();
    void onError();
    void showError(int resId);
    void showToast(@StringRes int msg);
    void shareProfile(int type, ArrayList<ShareDataModel> shareModel, String shareUrl);
    void showDetails(boolean showDetails);

    void showEnterReferralOption(boolean showReferral);
    void showEnterReferralErrorDialog(@NonNull @Size(min = 1) String error);

    void setUsername(@NonNull CharSequence username);
    void setBio(@NonNull CharSequence bio);
    /**
     * Each counter setter takes the number and its label as separate non-null CharSequences, for
     * example "12" plus a products label.
     */
    void setProductsText(@NonNull CharSequence productCount, @NonNull CharSequence productText);
    void setFollowersText(@NonNull CharSequence followerCount, @NonNull CharSequence followerText);
    void setSoldItemsText(@NonNull CharSequence soldItemsCount, @NonNull CharSequence soldItemsText);

    void setProfilePic(@NonNull String url, int gender, boolean showDiscountBadge);

    void showGuestProfile(boolean isGuest);

    void setReferralCode(@NonNull CharSequence referralCode);

    void showClosetSaleButton(boolean showButton, @NonNull String enableMode);
    void showPutClosetOnSaleDialog(int discount);
    void showClosetMinClosetSizeDialog();
    void hidePutClosetOnSaleDialog();

    void showMobileVerifyText(boolean show);
    void navigateTOMyStore();
    void navigateToClosetItems(@NonNull String userId, @NonNull String source, int closetItemsType, @NonNull String listTitle);
    void navigateToFindFriends(ReferralItem referralItem);
    void navigateToAboutPage(@NonNull String userId, @NonNull String username, @NonNull String profilePicUrl);
    void navigateToProfileActivity(@NonNull String userId, @NonNull String username, @NonNull String source, @NonNull String profilePicUrl);
    void goToEditProfile(@NonNull String userId, @NonNull String loginKey, @NonNull String profileImageUrl, int gender);
    void navigateToUsersList(@NonNull String userId, int feedMode, @NonNull String title);
    void navigateToCreateLooks();
    void navigateToMyLooks();

    void navigateToShareReferralView(@NonNull ReferralItem referralItem);
    void navigateToEnterReferral();

    void setCustomerCareNumber(@NonNull @Size(min = 8) String number);
    void setActiveOrders(int count);

    void navigateToRSBActivity(String userId, String source);

    void setSalesPartnerText(boolean isSalesPartner);

    void showStoreLayout();
    void setBadges(List<ProfileBadges> badges);
    void showRequestSbsText(int isSbsUserState);

    void setCredits(@NonNull CharSequence credits);

    void setIsBetaEnabled(boolean isBetaEnabled);

    void navigateToDisableBadgesActivity(String userId, String source);
}
