/*
 * Declares what a screen uses to drive its about page: attach with the user's identity and follow
 * state to start loading, then check ownership, follow or unfollow, open editing, build view-all
 * extras and detach to cancel.
 */
package com.bradalia.profile.features.about_page.presenters;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface AboutPagePresenter {

    void attachView(@Nullable String userId,
                    @Nullable String username,
                    @Nullable String profileImageUrl,
                    @Nullable String source,
                    @NonNull boolean following);


    void loadAboutPage();

    void detachView();

    Boolean getMyProfile(String userId);

    void getProfile(String userId);

    boolean toggleFollow(boolean isFollow);

    boolean isFollowing();

    void editProfile();

    Bundle getExtrasForViewAll();
}
