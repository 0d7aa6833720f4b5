/*
 * Puts a presenter into a FollowInviteActivity: injectMembers and the static injectMPresenter both
 * take a value from the provider and store it in the activity's presenter field. A null provider
 * fails the assert when assertions are enabled, and injectMembers rejects a null activity with a
 * NullPointerException.
 */
package com.bradalia.findfriends.features.follow_invite;

import com.bradalia.findfriends.features.follow_invite.presenters.FollowInvitePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowInviteActivity_MembersInjector
    implements MembersInjector<FollowInviteActivity> {
  private final Provider<FollowInvitePresenter> mPresenterProvider;

  public FollowInviteActivity_MembersInjector(
      Provider<FollowInvitePresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FollowInviteActivity> create(
      Provider<FollowInvitePresenter> mPresenterProvider) {
    return new FollowInviteActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FollowInviteActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = mPresenterProvider.get();
  }

  public static void injectMPresenter(
      FollowInviteActivity instance, Provider<FollowInvitePresenter> mPresenterProvider) {
    instance.presenter = mPresenterProvider.get();
  }
}
