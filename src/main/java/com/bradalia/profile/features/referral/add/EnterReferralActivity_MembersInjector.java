/*
 * Sets the activity's presenter field from a Provider, calling get once for each injection.
 */
package com.bradalia.profile.features.referral.add;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnterReferralActivity_MembersInjector implements MembersInjector<EnterReferralActivity> {
  private final Provider<EnterReferralPresenter> enterReferralPresenterProvider;

  public EnterReferralActivity_MembersInjector(Provider<EnterReferralPresenter> enterReferralPresenterProvider) {  
    // This check runs only when assertions are enabled; with them off, a null provider fails
    // later, at get in injectMembers.
    assert enterReferralPresenterProvider != null;
    this.enterReferralPresenterProvider = enterReferralPresenterProvider;
  }

  public static MembersInjector<EnterReferralActivity> create(Provider<EnterReferralPresenter> enterReferralPresenterProvider) {  
      return new EnterReferralActivity_MembersInjector(enterReferralPresenterProvider);
  }

  @Override
  public void injectMembers(EnterReferralActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the package-private field directly, which is why presenter is not private.
    instance.presenter = enterReferralPresenterProvider.get();
  }

  /**
   * Static variant that skips the null check on the instance.
   */
  public static void injectEnterReferralPresenter(EnterReferralActivity instance, Provider<EnterReferralPresenter> enterReferralPresenterProvider) {  
    instance.presenter = enterReferralPresenterProvider.get();
  }
}
