/*
 * Fills a closet activity's presenter field from a Dagger provider. The constructor or create
 * stores the provider. Each injectMembers call then asks it for a value and assigns that value.
 * The static helper does the same for a caller that already holds both an instance and a provider.
 */
package com.bradalia.profile.features.my_profile.closet;

import com.bradalia.profile.features.my_profile.closet.presenters.ClosetPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClosetActivity_MembersInjector implements MembersInjector<ClosetActivity> {
  private final Provider<ClosetPresenter> mPresenterProvider;

  public ClosetActivity_MembersInjector(Provider<ClosetPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ClosetActivity> create(
      Provider<ClosetPresenter> mPresenterProvider) {
    return new ClosetActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ClosetActivity instance) {
    // A null activity is rejected here with a message, before the provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = mPresenterProvider.get();
  }

  public static void injectMPresenter(
      ClosetActivity instance, Provider<ClosetPresenter> mPresenterProvider) {
    instance.presenter = mPresenterProvider.get();
  }
}
