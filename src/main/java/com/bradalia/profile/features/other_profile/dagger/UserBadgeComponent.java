package com.bradalia.profile.features.other_profile.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.product.features.share.dagger.ShareApiModule;
import com.bradalia.profile.features.other_profile.BadgeDialogActivity;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;

import dagger.Component;

/**
 * Graph for BadgeDialogActivity. BradaliaComponent supplies ElApiFactory, and UserBadgeViewModule
 * must be passed to the builder because it holds the view.
 */
@Component(dependencies = BradaliaComponent.class, modules = {UserBadgeViewModule.class, ShareApiModule.class,
        ProfileApiModule.class})
@ActivityScope
public interface UserBadgeComponent {

    void inject(BadgeDialogActivity badgeDialogActivity);
}
