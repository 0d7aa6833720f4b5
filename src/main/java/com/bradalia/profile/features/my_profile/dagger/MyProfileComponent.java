package com.bradalia.profile.features.my_profile.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.FragmentScope;
import com.bradalia.product.features.share.dagger.ShareApiModule;
import com.bradalia.profile.features.my_profile.MyProfileFragment;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;

import dagger.Component;

/**
 * Lives for one fragment. Preferences, API factory, network, schedulers and logging come from
 * BradaliaComponent.
 */
@FragmentScope
@Component(dependencies = {BradaliaComponent.class}, modules = {MyProfileViewModule.class, ProfileApiModule.class, ShareApiModule.class})
public interface MyProfileComponent {

    void inject(MyProfileFragment myProfileFragment);
}
