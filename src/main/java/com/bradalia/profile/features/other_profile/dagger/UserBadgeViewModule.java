/*
 * Holds the badge dialog's view and, given share and profile APIs, builds a UserBadgePresenterImpl
 * bound to that view.
 */
package com.bradalia.profile.features.other_profile.dagger;

import com.bradalia.product.features.share.ShareApi;
import com.bradalia.profile.features.other_profile.UserBadgePresenter;
import com.bradalia.profile.features.other_profile.UserBadgePresenterImpl;
import com.bradalia.profile.features.other_profile.UserBadgeView;
import com.bradalia.profile.models.api.ProfileApi;

import dagger.Module;
import dagger.Provides;

@Module
public class UserBadgeViewModule {

    private UserBadgeView userBadgeView;

    public UserBadgeViewModule(UserBadgeView view) {
        this.userBadgeView = view;
    }

    @Provides
    public UserBadgePresenter providesUserBadgePresenter(ShareApi shareApi, ProfileApi profileApi) {
        // Creates a new presenter on each call. The constructor takes the view first, ahead of the
        // two APIs.
        return new UserBadgePresenterImpl(userBadgeView, shareApi, profileApi);
    }
}
