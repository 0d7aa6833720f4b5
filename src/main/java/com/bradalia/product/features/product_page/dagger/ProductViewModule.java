/*
 * Holds the product page view and turns nineteen dependencies resolved elsewhere into a
 * ProductPresenterImpl bound to that view. The generated component's factory calls
 * providePresenter with arguments from the API modules and the parent component. provideView
 * exposes the same stored view as a ProductView2 binding.
 */
package com.bradalia.product.features.product_page.dagger;

import android.support.annotation.NonNull;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.models.providers.chat.ChatItemProvider;
import com.bradalia.chat.models.providers.message.MessageProvider;
import com.bradalia.chat.models.providers.product.ProductProvider;
import com.bradalia.chat.models.providers.product.RecentProductProvider;
import com.bradalia.chat.models.providers.user.UserProvider;
import com.bradalia.checkout.models.api.CartApi;
import com.bradalia.groups.models.api.GroupsApi;
import com.bradalia.product.features.product_page.ProductView2;
import com.bradalia.product.features.product_page.presenters.ProductPresenter;
import com.bradalia.product.features.product_page.presenters.ProductPresenterImpl;
import com.bradalia.product.features.share.ShareApi;
import com.bradalia.product.models.api.CommentApi;
import com.bradalia.product.models.api.ProductApi;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.profile.models.api.ProfileFeedApi;
import com.bradalia.search.models.api.SearchApi;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.cache.CacheStore;
import com.bradalia.views.widgets.sales_agent.SalesAgentApi;

import dagger.Provides;

@dagger.Module
public class ProductViewModule {

    /**
     * Set once in the constructor and never null-checked, so every presenter and provideView share
     * this one instance.
     */
    private ProductView2 view;

    public ProductViewModule(ProductView2 view) {
        this.view = view;
    }

    @Provides
    public ProductView2 provideView() {
        return view;
    }

    @Provides
    public ProductPresenter providePresenter(ProductApi productApi, CommentApi commentApi, ProfileApi profileApi,
                                             CartApi cartApi, SearchApi searchApi, ProfileFeedApi profileFeedApi,
                                             ProductProvider productProvider, MessageProvider messageProvider,
                                             UserProvider userProvider, GroupsApi groupsApi, ShareApi shareApi,
                                             SalesAgentApi salesAgentApi, ChatItemProvider chatItemProvider,
                                             CacheStore<String> stringCacheStore, PreferenceHandler preferenceHandler,
                                             NetworkUtils networkUtils, ELEventLogger eventLogger,
                                             RecentProductProvider recentProductProvider, @NonNull RxSchedulersHook rxAndroidSchedulersHook) {

        // The constructor's order differs from this method's parameters. The view comes first, and
        // recentProductProvider follows chatItemProvider ahead of stringCacheStore, so arguments
        // must be placed by the constructor's order, not copied from the parameter list.
        return new ProductPresenterImpl(view, productApi, commentApi, profileApi, cartApi,
                searchApi, profileFeedApi, productProvider, messageProvider, userProvider,
                groupsApi, shareApi, salesAgentApi, chatItemProvider, recentProductProvider,
                stringCacheStore, preferenceHandler, networkUtils, eventLogger,
                rxAndroidSchedulersHook);
    }
}
