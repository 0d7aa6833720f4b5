/*
 * Supplies the badge presenter to the activity graph. It holds the view passed in at construction
 * and hands it to every presenter it builds, together with the injected API and services.
 */
package com.bradalia.badges.dagger;

import com.bradalia.badges.DisabledBadgesView;
import com.bradalia.badges.presenter.DisabledBadgesPresenter;
import com.bradalia.badges.presenter.DisabledBadgesPresenterImpl;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.Provides;

@dagger.Module
public class DisabledBadgesModule {

    /**
     * Shared by every presenter this module creates, so they all call back into the same view.
     */
    private DisabledBadgesView view;

    public DisabledBadgesModule(DisabledBadgesView view) {
        this.view = view;
    }

    /**
     * ProfileApi comes from ProfileApiModule and the other arguments come from BradaliaComponent.
     * Not scoped, so each call returns a new presenter.
     */
    @Provides
    public DisabledBadgesPresenter provideDisabledBadgesPresenter(ProfileApi profileApi,
                                                                  RxSchedulersHook hook, NetworkUtils networkUtils,
                                                                  PreferenceHandler preferenceHandler) {
        return new DisabledBadgesPresenterImpl(view, profileApi, hook, networkUtils, preferenceHandler);
    }
}
