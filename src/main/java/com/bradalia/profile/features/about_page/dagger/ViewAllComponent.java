package com.bradalia.profile.features.about_page.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.FragmentScope;
import com.bradalia.profile.features.about_page.views.ViewAllFragment;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;

import dagger.Component;

/**
 * Bound to a fragment's lifetime. It needs the API factory, scheduler hook and network utilities
 * from BradaliaComponent.
 */
@FragmentScope
@Component(
        dependencies = {BradaliaComponent.class},
        modules = {ViewAllModule.class, ProfileApiModule.class}
)
public interface ViewAllComponent {
    void inject(ViewAllFragment fragment);
}
