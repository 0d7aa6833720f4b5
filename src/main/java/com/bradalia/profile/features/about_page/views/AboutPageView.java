/*
 * Callbacks the about-page presenter uses to drive its screen, implemented by AboutPageActivity;
 * they cover section content, follow state, user messages and comment lists.
 */
package com.bradalia.profile.features.about_page.views;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.bradalia.base.BaseView;
import com.bradalia.profile.models.AboutPageAboutSectionItem;
import com.bradalia.profile.models.AboutPageSalesSectionItem;
import com.bradalia.profile.models.CommentItem2;
import com.bradalia.profile.models.ProfileItem;
import com.bradalia.profile.models.api.AboutPageBadgeSectionItem;

import java.util.ArrayList;

public interface AboutPageView extends BaseView {
    /**
     * myProfile is boxed, so an implementation that unboxes it needs a non-null value.
     */
    void updateUi(AboutPageBadgeSectionItem badgeSectionItem, AboutPageAboutSectionItem aboutSectionItem, AboutPageSalesSectionItem salesSectionItem,
                  AboutPageAboutSectionItem statisticsSectionItem, Boolean myProfile, AboutPageSalesSectionItem purchaseSectionItem);

    void setFollowing(boolean isFollowing);

    void showFollowButton(boolean show);

    void isMyOwnProfile(Boolean isMyProfile);

    /**
     * Toasts come in two forms: a string resource id or literal text.
     */
    void showToast(@StringRes int messageResId);

    void goToEditProfile(@NonNull String userId, @NonNull String loginKey, @NonNull String profileImageUrl, int gender);

    void showToast(String toast);

    void showProgressBar(boolean show);

    /**
     * type names which list arrived; AboutPageActivity handles "sent" and "received", matched
     * ignoring case.
     */
    void updateComments(String type, int count, ArrayList<CommentItem2> commentItems);

    /**
     * Refreshes header data after the profile has loaded.
     */
    void updateProfileDetails(ProfileItem profileItem);
}
