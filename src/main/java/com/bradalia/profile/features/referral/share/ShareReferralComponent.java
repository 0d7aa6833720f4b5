package com.bradalia.profile.features.referral.share;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;

import dagger.Component;

/**
 * The parent BradaliaComponent supplies ElApiFactory, NetworkUtils and the schedulers hook.
 * ProfileApiModule supplies ProfileApi.
 */
@ActivityScope
@Component(
        dependencies = {
                BradaliaComponent.class
        },
        modules = {
                ProfileApiModule.class,
        }
)
public interface ShareReferralComponent {
    void inject(ShareReferralActivity shareReferralActivity);
}
