/*
 * Supplies ClosetPresenter to the closet component. The view is fixed when the module is built,
 * and the other four presenter inputs arrive as arguments from the component's graph.
 */
package com.bradalia.profile.features.my_profile.closet.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.profile.features.my_profile.closet.ClosetView;
import com.bradalia.profile.features.my_profile.closet.presenters.ClosetPresenter;
import com.bradalia.profile.features.my_profile.closet.presenters.ClosetPresenterImpl;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.Module;
import dagger.Provides;

@Module
public class ClosetViewModule {

    /**
     * Set once by the constructor and handed to each presenter, so every presenter from one module
     * shares this view; it is not checked for null here.
     */
    private ClosetView view;

    public ClosetViewModule(ClosetView view) {
        this.view = view;
    }


    @Provides
    public ClosetPresenter providePresenter(ProfileApi profileApi,
                                            RxSchedulersHook rxSchedulersHook,
                                            NetworkUtils networkUtils,
                                            PreferenceHandler preferenceHandler) {

        // Every call builds a new ClosetPresenterImpl.
        return new ClosetPresenterImpl(view, profileApi, rxSchedulersHook, networkUtils, preferenceHandler);
    }
}
