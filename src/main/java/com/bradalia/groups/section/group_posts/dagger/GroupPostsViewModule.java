/*
 * Supplies the group posts presenter and holds the fragment's view, so every presenter it builds
 * is bound to that view. The other seven dependencies arrive as parameters resolved from the
 * graph.
 */
package com.bradalia.groups.section.group_posts.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.scopes.FragmentScope;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.groups.models.api.GroupsApi;
import com.bradalia.groups.models.api.GroupsFeedApi;
import com.bradalia.groups.section.group_posts.GroupPostsView;
import com.bradalia.groups.section.group_posts.presenter.GroupPostsPresenter;
import com.bradalia.groups.section.group_posts.presenter.GroupPostsPresenterImpl;
import com.bradalia.product.models.api.ProductApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.Provides;

@FragmentScope
@dagger.Module
public class GroupPostsViewModule {

    /**
     * Set once by the constructor and passed into every presenter this module creates.
     */
    private GroupPostsView view;

    public GroupPostsViewModule(GroupPostsView view) {
        this.view = view;
    }


    /**
     * Parameter names do not match their types: ProductApi arrives as groupsApi and GroupsApi as
     * myTabApi. They are passed by position, product API before groups API, which is the order
     * GroupPostsPresenterImpl's constructor takes.
     */
    @Provides
    public GroupPostsPresenter providePresenter(GroupsFeedApi groupsFeedApi,
                                                ProductApi groupsApi,
                                                GroupsApi myTabApi,
                                                PreferenceHandler preferenceHandler,
                                                ELEventLogger eventLogger,
                                                RxSchedulersHook rxAndroidSchedulersHook,
                                                NetworkUtils networkUtils) {
        return new GroupPostsPresenterImpl(view, groupsFeedApi, groupsApi, myTabApi, preferenceHandler,
                eventLogger, rxAndroidSchedulersHook, networkUtils);
    }
}
