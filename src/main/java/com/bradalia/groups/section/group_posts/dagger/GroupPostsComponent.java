/*
 * Declares that the group posts graph is assembled from three modules for the APIs and the
 * presenter, plus BradaliaComponent as a parent whose exposed objects those modules can use;
 * inject is its one method.
 */
package com.bradalia.groups.section.group_posts.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.FragmentScope;
import com.bradalia.groups.models.api.dagger.GroupsApiModule;
import com.bradalia.groups.section.group_posts.GroupPostsFragment;
import com.bradalia.product.models.api.dagger.ProductApiModule;

import dagger.Component;

/**
 * Fragment-scoped graph that takes preferences, logging, schedulers and network state from
 * BradaliaComponent.
 */
@FragmentScope
@Component(
 modules = {GroupsApiModule.class, GroupPostsViewModule.class, ProductApiModule.class},
 dependencies = BradaliaComponent.class
)
public interface GroupPostsComponent {

    void inject(GroupPostsFragment groupPostsFragment);
}
