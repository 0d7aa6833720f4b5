/*
 * Declares the find-friends graph: three modules, plus BradaliaComponent as a dependency for
 * app-wide objects, and one entry point that injects FindFriendsActivity.
 */
package com.bradalia.findfriends.features.find.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.findfriends.features.find.FindFriendsActivity;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;

import dagger.Component;

@ActivityScope
@Component(
        modules = {
                ProfileApiModule.class, FindFriendsModule.class,
                FindFriendsApiProviderModule.class
        },

        dependencies = {BradaliaComponent.class}
)
public interface FindFriendsComponent {
    void inject(FindFriendsActivity findFriendsActivity);
}
