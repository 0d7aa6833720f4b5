/*
 * Dagger members injector that fills UserOnBoardingActivity.presenter from a provider.
 * injectMembers refuses a null activity, and each injection calls presenterProvider.get(), so
 * instance sharing follows the provider's scope. The static injectPresenter makes the same
 * assignment from a given provider, without the null check.
 */
package com.bradalia.onboarding;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserOnBoardingActivity_MembersInjector implements MembersInjector<UserOnBoardingActivity> {
  private final Provider<UserOnBoardingPresenter> presenterProvider;

  public UserOnBoardingActivity_MembersInjector(Provider<UserOnBoardingPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserOnBoardingActivity> create(Provider<UserOnBoardingPresenter> presenterProvider) {  
    return new UserOnBoardingActivity_MembersInjector(presenterProvider);
  }

  @Override 
  public void injectMembers(UserOnBoardingActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(UserOnBoardingActivity instance, Provider<UserOnBoardingPresenter> presenterProvider) {  
    instance.presenter = presenterProvider.get();
  }
}
