/*
 * Fills the fragment's presenter field from a Provider. injectMembers rejects a null fragment and
 * then assigns whatever the provider returns. The static injectMPresenter does the same assignment
 * without the null check.
 */
package com.bradalia.profile.features.other_profile.sections;

import com.bradalia.profile.features.other_profile.sections.presenters.ProfileClosetPresenter2;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector. It assigns mPresenter directly, so that field must stay non-private
 * and in this package.
 */
public final class ProfileClosetFragment2_MembersInjector implements MembersInjector<ProfileClosetFragment2> {
  private final Provider<ProfileClosetPresenter2> mPresenterProvider;

  public ProfileClosetFragment2_MembersInjector(Provider<ProfileClosetPresenter2> mPresenterProvider) {  
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ProfileClosetFragment2> create(Provider<ProfileClosetPresenter2> mPresenterProvider) {  
    return new ProfileClosetFragment2_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ProfileClosetFragment2 instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A Provider may return a new or a scoped instance on each get, so calling inject again can
    // replace the presenter.
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * There is no null check here; a null instance fails on the field assignment.
   */
  public static void injectMPresenter(ProfileClosetFragment2 instance, Provider<ProfileClosetPresenter2> mPresenterProvider) {  
    instance.mPresenter = mPresenterProvider.get();
  }
}
