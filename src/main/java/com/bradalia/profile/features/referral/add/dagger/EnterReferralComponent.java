package com.bradalia.profile.features.referral.add.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.misc.mobile_verification.module.api.dagger.VerificationApiModule;
import com.bradalia.profile.features.referral.add.EnterReferralActivity;
import com.bradalia.profile.models.api.dagger.EditProfileApiModule;

import dagger.Component;

/**
 * BradaliaComponent supplies ElApiFactory, NetworkUtils and the schedulers hook. The three modules
 * supply the presenter and both APIs.
 */
@ActivityScope
@Component(
    dependencies = BradaliaComponent.class,
    modules = {
        EnterReferralViewModule.class,
        EditProfileApiModule.class,
        VerificationApiModule.class
    }
)
public interface EnterReferralComponent {

    // Fills the activity's injected members with a presenter built around the view held by the
    // view module.
    void inject(EnterReferralActivity enterReferralActivity);
}
