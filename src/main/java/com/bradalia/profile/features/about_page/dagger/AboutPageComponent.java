package com.bradalia.profile.features.about_page.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.profile.features.about_page.views.AboutPageActivity;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;

import dagger.Component;

/**
 * Lives for one activity. BradaliaComponent must expose every dependency that these two modules need
 * but do not provide themselves.
 */
@ActivityScope
@Component(
        dependencies = { BradaliaComponent.class },
        modules = {AboutPageModule.class, ProfileApiModule.class}
)
public interface AboutPageComponent {
    void inject(AboutPageActivity aboutPageActivity);
}
