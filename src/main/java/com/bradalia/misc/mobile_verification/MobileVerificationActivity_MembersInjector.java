/*
 * Dagger members injector that sets the activity's package-private presenter field from a
 * provider. The static helper does the same for one instance, but without the null check.
 */
package com.bradalia.misc.mobile_verification;

import com.bradalia.misc.mobile_verification.presenter.MobileVerificationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MobileVerificationActivity_MembersInjector implements MembersInjector<MobileVerificationActivity> {
    private final Provider<MobileVerificationPresenter> mPresenterProvider;

    /**
     * The assert runs only when assertions are enabled; otherwise a null provider fails later, in
     * injectMembers.
     */
    public MobileVerificationActivity_MembersInjector(Provider<MobileVerificationPresenter> mPresenterProvider) {  
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<MobileVerificationActivity> create(Provider<MobileVerificationPresenter> mPresenterProvider) {  
        return new MobileVerificationActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(MobileVerificationActivity instance) {  
        // A null activity fails here with an explicit message, before the field assignment is
        // reached.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = mPresenterProvider.get();
    }

    /**
     * No null check here, so a null instance throws when the field is assigned.
     */
    public static void injectMPresenter(MobileVerificationActivity instance, Provider<MobileVerificationPresenter> mPresenterProvider) {  
        instance.presenter = mPresenterProvider.get();
    }
}
