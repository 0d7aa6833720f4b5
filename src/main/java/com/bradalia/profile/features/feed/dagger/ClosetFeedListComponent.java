/*
 * Declares a fragment-scoped Dagger component that draws shared services from BradaliaComponent
 * and presenter and API bindings from three modules, then fills the injected fields of one
 * fragment and one activity.
 */
package com.bradalia.profile.features.feed.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.FragmentScope;
import com.bradalia.product.models.api.dagger.ProductApiModule;
import com.bradalia.profile.features.feed.ClosetItemsListActivity;
import com.bradalia.profile.features.my_profile.store.sections.MyStoreFeedFragment2;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;

import dagger.Component;

/**
 * Built only through the generated builder, which needs an BradaliaComponent and a
 * ClosetFeedListModule.
 */
@FragmentScope
@Component(dependencies = BradaliaComponent.class, modules = {ClosetFeedListModule.class, ProfileApiModule.class,
        ProductApiModule.class})
public interface ClosetFeedListComponent {
    // Both targets share the component's single ClosetFeedListModule, and so the one view that
    // module holds.
    void inject(MyStoreFeedFragment2 fragment);
    void inject(ClosetItemsListActivity activity);
}
