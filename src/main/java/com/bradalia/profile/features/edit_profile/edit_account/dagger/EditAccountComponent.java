/*
 * Declares the fragment-scoped component that injects EditAccountFragment. It draws shared objects
 * from the parent and the presenter and APIs from its five modules.
 */
package com.bradalia.profile.features.edit_profile.edit_account.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.FragmentScope;
import com.bradalia.misc.mobile_verification.module.api.dagger.VerificationApiModule;
import com.bradalia.profile.features.edit_profile.edit_account.EditAccountFragment;
import com.bradalia.profile.models.api.dagger.EditProfileApiModule;
import com.bradalia.sell.api.dagger.ImageApiModule;
import com.bradalia.utils.dagger.FileProviderModule;

import dagger.Component;

/**
 * Shared app objects come from BradaliaComponent. EditAccountVIewModule must be constructed with the
 * fragment's view before building.
 */
@FragmentScope
@Component(dependencies = BradaliaComponent.class, modules = {ImageApiModule.class,
    EditProfileApiModule.class, EditAccountVIewModule.class, FileProviderModule.class,
    VerificationApiModule.class})
public interface EditAccountComponent {

    // This is the only entry point; callers must build the component through its Builder before
    // calling it.
    void inject(EditAccountFragment fragment);

}
