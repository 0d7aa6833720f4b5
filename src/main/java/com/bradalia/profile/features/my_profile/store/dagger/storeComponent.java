/*
 * Declares the store screen's component, which depends on BradaliaComponent for shared objects.
 */
package com.bradalia.profile.features.my_profile.store.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.profile.features.my_profile.store.StoreActivity;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;

import dagger.Component;

@ActivityScope
@Component(
    dependencies = BradaliaComponent.class,
    modules = {StoreViewModule.class, ProfileApiModule.class}
)
public interface storeComponent {
    // Fills StoreActivity's injected fields.
    void inject(StoreActivity activity);
}
