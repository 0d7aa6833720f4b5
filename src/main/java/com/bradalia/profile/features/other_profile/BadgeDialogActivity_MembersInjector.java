/*
 * Sets BadgeDialogActivity's presenter field from a Provider. injectMembers rejects a null
 * activity with a NullPointerException, while the static injectPresenter makes the same assignment
 * without that check. Each call asks the provider again.
 */
package com.bradalia.profile.features.other_profile;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BadgeDialogActivity_MembersInjector implements MembersInjector<BadgeDialogActivity> {
  private final Provider<UserBadgePresenter> presenterProvider;

  public BadgeDialogActivity_MembersInjector(Provider<UserBadgePresenter> presenterProvider) {  
    // Runs only when assertions are enabled; otherwise a null provider fails later, inside
    // injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BadgeDialogActivity> create(Provider<UserBadgePresenter> presenterProvider) {  
      return new BadgeDialogActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BadgeDialogActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(BadgeDialogActivity instance, Provider<UserBadgePresenter> presenterProvider) {  
    instance.presenter = presenterProvider.get();
  }
}
