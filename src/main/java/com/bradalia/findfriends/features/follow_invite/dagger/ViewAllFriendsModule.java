/*
 * Dagger module that keeps the ViewAllFriendsView given at construction and uses it to build a
 * ViewAllFriendsPresenterImpl from six dependencies the graph supplies. The provides method has no
 * scope annotation, so each request builds a new presenter, and every presenter built from one
 * module instance shares the same view.
 */
package com.bradalia.findfriends.features.follow_invite.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.findfriends.features.follow_invite.ViewAllFriendsView;
import com.bradalia.findfriends.features.follow_invite.presenters.ViewAllFriendsPresenter;
import com.bradalia.findfriends.features.follow_invite.presenters.ViewAllFriendsPresenterImpl;
import com.bradalia.findfriends.models.api.FindFriendsApi;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.profile.models.api.ProfileFeedApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.Provides;

@dagger.Module
public class ViewAllFriendsModule {

    /**
     * Set once in the constructor; it is the only presenter input that comes from the module
     * rather than the graph.
     */
    private ViewAllFriendsView viewAllFriendsView;

    public ViewAllFriendsModule(ViewAllFriendsView viewAllFriendsView) {
        this.viewAllFriendsView = viewAllFriendsView;
    }

    @Provides
    public ViewAllFriendsPresenter provideViewAllFriendsPresenter(ProfileApi profileApi,
                                                                  ProfileFeedApi profileFeedApi,
                                                                  RxSchedulersHook rxSchedulersHook,
                                                                  NetworkUtils networkUtils,
                                                                  PreferenceHandler preferenceHandler,
                                                                  FindFriendsApi findFriendsApi) {
        // The view goes first, then the six dependencies in the order the presenter constructor
        // takes them.
        return new ViewAllFriendsPresenterImpl(viewAllFriendsView, profileApi, profileFeedApi,
                rxSchedulersHook, networkUtils, preferenceHandler, findFriendsApi);
    }
}
