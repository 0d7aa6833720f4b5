package com.bradalia.badges.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.badges.DisabledBadgesActivity;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;

import dagger.Component;

/**
 * Activity-scoped graph. BradaliaComponent must expose elApiFactory, rxAndroidSchedulersHook,
 * networkUtils and preferenceHandler, which this graph reads.
 */
@ActivityScope
@Component(
        dependencies = BradaliaComponent.class,
        modules = {
                DisabledBadgesModule.class,
                ProfileApiModule.class
        }
)
public interface DisabledBadgeComponent {
    void inject(DisabledBadgesActivity activity);
}
