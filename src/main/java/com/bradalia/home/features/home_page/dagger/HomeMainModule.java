/*
 * Supplies the home screen's view and presenter to Dagger: provideView returns the view given to
 * the constructor, and providePresenter builds a HomePresenter2Impl from that view and seven
 * services. Neither method is scoped, so each request for a presenter creates a new one.
 */
package com.bradalia.home.features.home_page.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.models.providers.message.MessageProvider;
import com.bradalia.chat.models.providers.user.UserProvider;
import com.bradalia.home.features.home_page.HomeMainView;
import com.bradalia.home.features.home_page.presenters.HomePresenter2;
import com.bradalia.home.features.home_page.presenters.HomePresenter2Impl;
import com.bradalia.home.models.api.HomeFeedProvider2;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.cache.CacheStore;

import dagger.Module;
import dagger.Provides;

@Module
public class HomeMainModule {
    private HomeMainView view;

    /**
     * No null check: the view is stored as given and returned unchanged by provideView().
     */
    public HomeMainModule(HomeMainView view){
        this.view = view;
    }

    @Provides
    public HomeMainView provideView() {
        return view;
    }

    /**
     * Dagger fills the view parameter from provideView(), so the presenter talks back to the same
     * view this module holds; the other seven come from other bindings.
     */
    @Provides
    public HomePresenter2 providePresenter(HomeMainView view, UserProvider userProvider,
                                           MessageProvider messageProvider, HomeFeedProvider2 feedProvider,
                                           NetworkUtils networkUtils, RxSchedulersHook rxAndroidSchedulersHook,
                                           PreferenceHandler preferenceHandler, CacheStore<String> stringCacheStore) {
        return new HomePresenter2Impl(view, userProvider, messageProvider, feedProvider, networkUtils, rxAndroidSchedulersHook, preferenceHandler, stringCacheStore);
    }
}
