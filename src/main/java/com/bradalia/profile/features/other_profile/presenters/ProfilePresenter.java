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
     * Every argument but defaultSelectedTab may be null, so implementations must handle absent
     * values.
     */
    void attachView(@Nullable String userId, @Nullable String imageUrl, @Nullable String title, @Nullable String coverUrl,
                    @Nullable List<ProfileTabItem> items, String defaultSelectedTab);
    void detachView();
    void pause();
    void resume();
    void unregisterForEvents();
    /**
     * Callers must pass a non-null item, typically the one saveInstance returned.
     */
    void restoreInstance(@NonNull ProfileItem profileItem);
    void onReturnFromProduct(@NonNull String productID, boolean deleted);
    /**
     * May return null, so callers must check before saving the result.
     */
    @Nullable ProfileItem saveInstance();

    void onShareOptionSelected(int position, ShareIntentProvider provider);
    void onReportOptionSelected();

    void updateHeaderData(int currentTab, List<ProfileTabItem> items);


    boolean toggleFollow(boolean showToast);
    boolean isFollowing();


    void openAboutPage(Context context);

    void showFollowers();

    void loadProfile();
    void reloadProfile();
    String getUserId();

    ProfileItem getProfileData();

}
