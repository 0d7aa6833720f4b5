/*
 * Provides the follow-invite presenter by pairing the view given to the constructor with five
 * services that the component resolves. The view is fixed for each module instance, so the module
 * must be created with it before the component is built.
 */
package com.bradalia.findfriends.features.follow_invite.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.findfriends.features.follow_invite.FollowInviteView;
import com.bradalia.findfriends.features.follow_invite.presenters.FollowInvitePresenter;
import com.bradalia.findfriends.features.follow_invite.presenters.FollowInvitePresenterImpl;
import com.bradalia.findfriends.models.api.FindFriendsApi;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.Provides;

@dagger.Module
public class FollowInviteModule {

    private FollowInviteView followInviteView;

    public FollowInviteModule(FollowInviteView followInviteView) {
        this.followInviteView = followInviteView;
    }

    /**
     * Each call builds a new FollowInvitePresenterImpl, and every presenter made by this module
     * shares the one stored view.
     */
    @Provides
    public FollowInvitePresenter provideFollowInvitePresenter(ProfileApi profileApi, RxSchedulersHook rxSchedulersHook, NetworkUtils networkUtils, PreferenceHandler preferenceHandler, FindFriendsApi findFriendsApi) {
        return new FollowInvitePresenterImpl(followInviteView, profileApi, rxSchedulersHook, networkUtils, preferenceHandler, findFriendsApi);
    }
}
