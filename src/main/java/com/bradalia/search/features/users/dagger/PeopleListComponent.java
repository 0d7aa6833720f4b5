/*
 * Declares the activity-scoped component that injects PeopleListActivity, taking parent bindings
 * from BradaliaComponent and its own from the view module and the profile and groups API modules.
 */
package com.bradalia.search.features.users.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.groups.models.api.dagger.GroupsApiModule;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.search.features.users.PeopleListActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = BradaliaComponent.class, modules = {PeopleListViewModule.class, ProfileApiModule.class, GroupsApiModule.class})
public interface PeopleListComponent {
    void inject(PeopleListActivity activity);
}
