/*
 * Declares the component that fills ProfileClosetFragment2, combining the profile API, closet view
 * and product API modules with the parent component's bindings.
 */
package com.bradalia.profile.features.other_profile.sections.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.FragmentScope;
import com.bradalia.product.models.api.dagger.ProductApiModule;
import com.bradalia.profile.features.other_profile.sections.ProfileClosetFragment2;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;

import dagger.Component;

/**
 * Fragment-scoped component with one injection target. Its dependency on BradaliaComponent provides
 * ElApiFactory, PreferenceHandler, ELEventLogger, RxSchedulersHook and NetworkUtils.
 */
@FragmentScope
@Component (
        modules = {
                ProfileApiModule.class,
                ProfileClosetViewModule.class,
                ProductApiModule.class
        },
        dependencies = {
                BradaliaComponent.class
        }
)
public interface ProfileClosetComponent {
    // The only entry point; call it after building the component with a ProfileClosetViewModule
    // and the parent component.
    void inject(ProfileClosetFragment2 profileClosetFragment2);
}
