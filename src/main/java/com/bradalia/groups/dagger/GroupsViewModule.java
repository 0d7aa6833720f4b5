/*
 * Supplies the groups presenter, binding it to the view given when the module is built.
 */
package com.bradalia.groups.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.models.providers.user.UserProvider;
import com.bradalia.groups.GroupsView;
import com.bradalia.groups.models.api.GroupsApi;
import com.bradalia.groups.models.api.GroupsFeedApi;
import com.bradalia.groups.presenter.GroupsPresenter;
import com.bradalia.groups.presenter.GroupsPresenterImpl;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.cache.CacheStore;

import dagger.Module;
import dagger.Provides;

@Module
public class GroupsViewModule {

    /**
     * Set once in the constructor; every presenter this module makes gets this same view.
     */
    private GroupsView view;

    public GroupsViewModule(GroupsView view){
        this.view = view;
    }

    /**
     * Returns a new GroupsPresenterImpl on each call, passing the held view first and then its
     * eight arguments in the order received; the view is not checked for null.
     */
    @Provides
    public GroupsPresenter providesPresenter(GroupsFeedApi groupsFeedApi,
                                             PreferenceHandler preferenceHandler, ELEventLogger eventLogger,
                                             GroupsApi groupsApi, UserProvider userProvider,
                                             CacheStore<String> cacheStore,
                                             RxSchedulersHook rxSchedulersHook,
                                             NetworkUtils networkUtils){
        return new GroupsPresenterImpl(view, groupsFeedApi, preferenceHandler,
                eventLogger, groupsApi, userProvider, cacheStore, rxSchedulersHook, networkUtils);
    }
}
