/*
 * Supplies the people list presenter: the module keeps the view given to its constructor, and
 * providePresenter joins it with seven injected services into a PeopleListPresenterImpl2.
 */
package com.bradalia.search.features.users.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.groups.models.api.GroupsFeedApi;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.profile.models.api.ProfileFeedApi;
import com.bradalia.search.features.users.PeopleListView;
import com.bradalia.search.features.users.presenters.PeopleListPresenter;
import com.bradalia.search.features.users.presenters.PeopleListPresenterImpl2;
import com.bradalia.utils.PreferenceHandler;

import dagger.Module;
import dagger.Provides;

@Module
public class PeopleListViewModule {

    /**
     * Set once by the constructor without a null check, then shared by every presenter this module
     * creates.
     */
    private PeopleListView view;

    public PeopleListViewModule(PeopleListView view) {
        this.view = view;
    }

    /**
     * Carries no scope annotation, so each call constructs a fresh presenter; the factory supplies
     * the arguments in exactly this parameter order.
     */
    @Provides
    public PeopleListPresenter providePresenter(PreferenceHandler preferenceHandler,
                                                ProfileApi profileApi,
                                                ProfileFeedApi profileFeedApi,
                                                GroupsFeedApi groupsFeedApi,
                                                ELEventLogger eventLogger,
                                                RxSchedulersHook schedulersHook,
                                                NetworkUtils networkUtils) {

        // Returned through the interface type, so callers never depend on the implementation
        // class.
        PeopleListPresenter presenter = new PeopleListPresenterImpl2(view, preferenceHandler,
                profileApi, profileFeedApi, groupsFeedApi,
                eventLogger, schedulersHook, networkUtils);
        return presenter;
    }

}
