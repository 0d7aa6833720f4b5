/*
 * Supplies the enter-referral presenter: the view is fixed when the module is constructed, and
 * providePresenter pairs it with the edit-profile API, network utils, verification API and
 * schedulers hook that the component passes in.
 */
package com.bradalia.profile.features.referral.add.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.misc.mobile_verification.module.api.VerificationApi;
import com.bradalia.profile.features.referral.add.EnterReferralPresenter;
import com.bradalia.profile.features.referral.add.EnterReferralPresenterImpl;
import com.bradalia.profile.features.referral.add.EnterReferralView;
import com.bradalia.profile.models.api.EditProfileApi;

import dagger.Module;
import dagger.Provides;

@Module
public class EnterReferralViewModule {

    private EnterReferralView view;

    public EnterReferralViewModule(EnterReferralView view) {
        this.view = view;
    }

    /**
     * Returns a new EnterReferralPresenterImpl on each call; every presenter this module makes
     * shares the same view.
     */
    @Provides
    public EnterReferralPresenter providePresenter(EditProfileApi api,
                                                   NetworkUtils networkUtils,
                                                   VerificationApi verificationApi,
                                                   RxSchedulersHook rxSchedulersHook) {
        return new EnterReferralPresenterImpl(view, api, networkUtils, verificationApi, rxSchedulersHook);
    }
}
