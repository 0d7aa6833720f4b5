/*
 * Supplies MyClosetFeedListPresenter to MyClosetFeedComponent. The view is captured when the
 * module is constructed, and provideMyClosetFeedPresenter combines it with ten services and APIs
 * passed in by the component into one MyClosetFeedListPresenterImpl.
 */
package com.bradalia.profile.features.my_profile.closet.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.models.providers.product.RecentProductProvider;
import com.bradalia.product.features.share.ShareApi;
import com.bradalia.product.models.api.ProductApi;
import com.bradalia.profile.features.my_profile.closet.models.api.ClosetFeedApi;
import com.bradalia.profile.features.my_profile.closet.sections.MyClosetView;
import com.bradalia.profile.features.my_profile.closet.sections.presenters.MyClosetFeedListPresenter;
import com.bradalia.profile.features.my_profile.closet.sections.presenters.MyClosetFeedListPresenterImpl;
import com.bradalia.profile.models.api.ProfileFeedApi;
import com.bradalia.sell.api.db.ImageRequestProvider;
import com.bradalia.utils.PreferenceHandler;

import dagger.Module;
import dagger.Provides;

@Module
public class MyClosetModule {

    /**
     * Package-private, unlike ClosetViewModule's private view, so other classes in this package
     * can read or replace it; whatever it holds when the provider method runs is what the next
     * presenter gets.
     */
    MyClosetView view;

    /**
     * The view is not checked for null, and DaggerMyClosetFeedComponent's builder only checks that
     * the module itself is non-null.
     */
    public MyClosetModule(MyClosetView view) {
        this.view = view;
    }

    /**
     * Every call returns a new presenter bound to the stored view. The other ten arguments come
     * from BradaliaComponent or the API modules listed on MyClosetFeedComponent.
     */
    @Provides
    public MyClosetFeedListPresenter provideMyClosetFeedPresenter(PreferenceHandler preferenceHandler,
                                                                  ProfileFeedApi profileFeedApi,
                                                                  ProductApi productApi,
                                                                  ClosetFeedApi closetFeedApi,
                                                                  ShareApi shareApi,
                                                                  ImageRequestProvider imageRequestProvider,
                                                                  ELEventLogger eventLogger,
                                                                  NetworkUtils networkUtils,
                                                                  RxSchedulersHook rxSchedulersHook,
                                                                  RecentProductProvider recentProductProvider) {
        // The view is passed first, then the ten arguments in their declared order.
        return new MyClosetFeedListPresenterImpl(view, preferenceHandler, profileFeedApi, productApi, closetFeedApi, shareApi, imageRequestProvider, eventLogger, networkUtils, rxSchedulersHook, recentProductProvider);
    }
}
