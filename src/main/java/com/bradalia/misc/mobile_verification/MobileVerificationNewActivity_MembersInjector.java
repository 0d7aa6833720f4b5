/*
 * Sets the activity's presenter field from a Provider, taking a new get() on each injection; being
 * in the same package is what lets it write that non-private field.
 */
package com.bradalia.misc.mobile_verification;

import com.bradalia.misc.mobile_verification.presenter.MobileVerificationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MobileVerificationNewActivity_MembersInjector implements MembersInjector<MobileVerificationNewActivity> {
  private final Provider<MobileVerificationPresenter> mPresenterProvider;

  public MobileVerificationNewActivity_MembersInjector(Provider<MobileVerificationPresenter> mPresenterProvider) {  
    // The assert only runs when assertions are enabled; otherwise a null provider fails later at
    // get().
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MobileVerificationNewActivity> create(Provider<MobileVerificationPresenter> mPresenterProvider) {  
      return new MobileVerificationNewActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MobileVerificationNewActivity instance) {  
    // A null activity fails here with a message rather than inside the assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = mPresenterProvider.get();
  }

  /**
   * Static form of the same assignment, without the null check on the instance.
   */
  public static void injectMPresenter(MobileVerificationNewActivity instance, Provider<MobileVerificationPresenter> mPresenterProvider) {
    instance.presenter = mPresenterProvider.get();
  }
}
