package com.bradalia.profile.features.my_profile.closet.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.profile.features.my_profile.closet.ClosetActivity;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;

import dagger.Component;

/**
 * One component per ClosetActivity, built on BradaliaComponent. BradaliaComponent must supply every
 * dependency that the two listed modules do not provide.
 */
@ActivityScope
@Component(dependencies = BradaliaComponent.class, modules = {ClosetViewModule.class, ProfileApiModule.class})
public interface ClosetComponent {
    void inject(ClosetActivity activity);
}
