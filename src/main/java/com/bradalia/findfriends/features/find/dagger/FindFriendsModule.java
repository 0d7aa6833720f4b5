/*
 * Provides the presenter and binds it to the view passed in at construction. FindFriendsActivity
 * passes itself, so the presenter holds a reference to the activity. The other five presenter
 * inputs come from the graph.
 */
package com.bradalia.findfriends.features.find.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.findfriends.features.find.FindFriendsView;
import com.bradalia.findfriends.features.find.presenters.FindFriendsPresenter;
import com.bradalia.findfriends.features.find.presenters.FindFriendsPresenterImpl;
import com.bradalia.findfriends.models.api.FindFriendsApi;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.Module;
import dagger.Provides;

@Module
public class FindFriendsModule {

    /**
     * Set once by the constructor and given to every presenter this module creates.
     */
    private FindFriendsView findFriendsView;

    public FindFriendsModule(FindFriendsView findFriendsView) {
        this.findFriendsView = findFriendsView;
    }

    /**
     * Each call builds a new FindFriendsPresenterImpl. All of them share the one view held by this
     * module.
     */
    @Provides
    public FindFriendsPresenter provideFindFriendsPresenter(
            ProfileApi profileApi, RxSchedulersHook rxAndroidSchedulersHook,
                                    NetworkUtils networkUtils, PreferenceHandler preferenceHandler,
                                    FindFriendsApi findFriendsApi) {
        return new FindFriendsPresenterImpl(findFriendsView, profileApi, rxAndroidSchedulersHook,
                                            networkUtils, preferenceHandler, findFriendsApi);
    }
}
