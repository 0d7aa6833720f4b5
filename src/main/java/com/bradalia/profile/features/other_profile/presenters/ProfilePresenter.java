/*
 * Declares the operations a profile view calls on its presenter: attaching and detaching the view,
 * pausing and resuming, saving and restoring state as a ProfileItem, and handling follow, share,
 * report, about-page and load actions.
 */
package com.bradalia.profile.features.other_profile.presenters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.profile.models.ProfileItem;
import com.bradalia.profile.models.ProfileTabItem;
import com.bradalia.utils.share.ShareIntentProvider;

import java.util.List;

public interface ProfilePresenter {
    /**
     * Every argument but catalogId may be null, so implementations must handle absent
     * values.
     */
    void attachView(@Nullable String userId, @Nullable String username, @Nullable String profileImageUrl, @Nullable String source,
                    @Nullable List<ProfileTabItem> profileTabItems, String catalogId);
    void detachView();
    void pause();
    void resume();
    void unregisterForEvents();
    void restoreInstance(@NonNull ProfileItem profileItem);
    /**
     * Both arguments describe the product owner's follow state, and productOwnerId is marked
     * non-null.
     */
    void onReturnFromProduct(@NonNull String productOwnerId, boolean isFollowingOwner);
    /**
     * May return null, so callers must check it before passing the result to restoreInstance,
     * which requires a non-null ProfileItem.
     */
    @Nullable ProfileItem saveInstance();

    void onShareOptionSelected(int typeOfShareTarget, ShareIntentProvider shareIntentProvider);
    void onReportOptionSelected();

    void updateHeaderData(int currentTab, List<ProfileTabItem> items);


    boolean toggleFollow(boolean isFollowing);
    boolean isFollowing();


    void openAboutPage(Context context);

    void showFollowers();

    void loadProfile();
    void reloadProfile();
    String getUserId();

    ProfileItem getProfileData();

}
