package com.bradalia.profile.features.other_profile.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.product.features.share.dagger.ShareApiModule;
import com.bradalia.profile.features.other_profile.ProfileActivity;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.views.widgets.sales_agent.dagger.SalesAgentApiModule;

import dagger.Component;

/**
 * Shared services come from BradaliaComponent, and the listed modules supply the APIs and the
 * presenter. ProfileViewModule must be passed to the builder.
 */
@Component(dependencies = BradaliaComponent.class, modules = {ProfileViewModule.class, ProfileApiModule.class,
        ShareApiModule.class, SalesAgentApiModule.class})
@ActivityScope
public interface ProfileComponent {

    void inject(ProfileActivity profileActivity);
}
