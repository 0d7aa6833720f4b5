package com.bradalia.home.features.home_page.sections.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.FragmentScope;
import com.bradalia.home.features.home_page.sections.HomeTabFeedFragment;
import com.bradalia.home.models.api.dagger.HomeFeedProvider2Module;
import com.bradalia.product.features.share.dagger.ShareApiModule;
import com.bradalia.product.models.api.dagger.ProductApiModule;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.views.widgets.sales_agent.dagger.SalesAgentApiModule;

import dagger.Component;

/**
 * Application-wide objects come from BradaliaComponent. The listed modules supply the feed, profile,
 * product, sales agent and share APIs, plus the presenter.
 */
@FragmentScope
@Component(dependencies = {
        BradaliaComponent.class
}, modules = {
        HomeTabFeedViewModule.class,
        HomeFeedProvider2Module.class,
        ProfileApiModule.class,
        ProductApiModule.class,
        SalesAgentApiModule.class,
        ShareApiModule.class
})
public interface HomeTabFeedComponent {

    // Fills the fragment's injected members, including its HomeTabFeedPresenter.
    void inject(HomeTabFeedFragment homeTabFeedFragment);
}
