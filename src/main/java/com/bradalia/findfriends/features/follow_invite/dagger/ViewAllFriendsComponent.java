package com.bradalia.findfriends.features.follow_invite.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.findfriends.features.find.dagger.FindFriendsApiProviderModule;
import com.bradalia.findfriends.features.follow_invite.ViewAllFriendsFragment;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;

import dagger.Component;

/**
 * Activity-scoped component. BradaliaComponent supplies the shared bindings, and the listed modules
 * add the presenter and API bindings.
 */
@ActivityScope
@Component(dependencies = BradaliaComponent.class,
        modules = {
                ProfileApiModule.class,
                ViewAllFriendsModule.class,
                FindFriendsApiProviderModule.class
        })
public interface ViewAllFriendsComponent {
    // Fills the fragment's injected fields. Call this before the fragment uses its presenter.
    void inject(ViewAllFriendsFragment fragment);
}
