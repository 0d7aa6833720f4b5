package com.bradalia.misc.mobile_verification.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.misc.mobile_verification.MobileVerificationActivity;
import com.bradalia.misc.mobile_verification.MobileVerificationNewActivity;
import com.bradalia.misc.mobile_verification.module.api.dagger.VerificationApiModule;

import dagger.Component;

/**
 * BradaliaComponent must expose the five shared objects the presenter takes. The view module has to
 * be supplied by the caller because it carries the screen.
 */
@ActivityScope
@Component(dependencies = BradaliaComponent.class,
    modules = {MobileVerificationViewModule.class, VerificationApiModule.class})
public interface MobileVerificationComponent {

    void inject(MobileVerificationActivity mobileVerificationActivity);

    void inject(MobileVerificationNewActivity mobileVerificationNewActivity);
}
