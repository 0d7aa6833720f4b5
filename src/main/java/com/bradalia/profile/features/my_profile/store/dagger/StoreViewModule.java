/*
 * Supplies StorePresenter to the store component, using the StoreView given to the constructor and
 * the API, scheduler, network and preference objects taken from the graph.
 */
package com.bradalia.profile.features.my_profile.store.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.profile.features.my_profile.store.StoreView;
import com.bradalia.profile.features.my_profile.store.presenters.StorePresenter;
import com.bradalia.profile.features.my_profile.store.presenters.storePresenterImpl;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.Module;
import dagger.Provides;

@Module
public class StoreViewModule {
    /**
     * Set once by the constructor and passed to every presenter this module creates.
     */
    private StoreView view;

    public StoreViewModule(StoreView storeView) {
        this.view = storeView;
    }

    /**
     * Dagger supplies the four arguments. Each call builds a separate storePresenterImpl that
     * shares this module's view.
     */
    @Provides
    public StorePresenter providePresenter(ProfileApi profileApi,
                                           RxSchedulersHook rxSchedulersHook,
                                           NetworkUtils networkUtils,
                                           PreferenceHandler preferenceHandler) {
        return new storePresenterImpl(view, profileApi, rxSchedulersHook, networkUtils, preferenceHandler);
    }

}
