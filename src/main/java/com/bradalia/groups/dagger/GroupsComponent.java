/*
 * Declares the groups screen component: it depends on BradaliaComponent for shared values, uses
 * the view and API modules, and injects a GroupsProfileActivity.
 */
package com.bradalia.groups.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.groups.GroupsProfileActivity;
import com.bradalia.groups.models.api.dagger.GroupsApiModule;

import dagger.Component;

@Component(dependencies = BradaliaComponent.class,
        modules = {
                GroupsViewModule.class,
                GroupsApiModule.class
        }
)
@ActivityScope
public interface GroupsComponent {

    void inject(GroupsProfileActivity groupsProfileActivity);
}
