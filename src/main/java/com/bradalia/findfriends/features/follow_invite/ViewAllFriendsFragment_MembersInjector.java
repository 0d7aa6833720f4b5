/*
 * Fills the fragment's package-private mPresenter field from a Provider, following Dagger's
 * MembersInjector contract. injectMembers rejects a null fragment before calling the provider. The
 * static injectMPresenter makes the same assignment without that null check.
 */
package com.bradalia.findfriends.features.follow_invite;

import com.bradalia.findfriends.features.follow_invite.presenters.ViewAllFriendsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that sets mPresenter to a new value from the provider on each injection.
 */
public final class ViewAllFriendsFragment_MembersInjector implements MembersInjector<ViewAllFriendsFragment> {
  private final Provider<ViewAllFriendsPresenter> mPresenterProvider;

  public ViewAllFriendsFragment_MembersInjector(Provider<ViewAllFriendsPresenter> mPresenterProvider) {
    // This check runs only when Java assertions are enabled at runtime.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ViewAllFriendsFragment> create(Provider<ViewAllFriendsPresenter> mPresenterProvider) {
    return new ViewAllFriendsFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ViewAllFriendsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct field access works because mPresenter is package-private and this class shares the
    // fragment's package.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMPresenter(ViewAllFriendsFragment instance, Provider<ViewAllFriendsPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
