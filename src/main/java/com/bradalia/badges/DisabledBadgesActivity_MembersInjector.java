/*
 * Dagger member injector that fills the presenter field of DisabledBadgesActivity from a Provider.
 * injectMembers rejects a null activity with a NullPointerException and asks the provider for a
 * presenter on each call. The static injectMPresenter makes the same assignment without the null
 * check, and create is a factory that does the same as calling the constructor.
 */
package com.bradalia.badges;

import com.bradalia.badges.presenter.DisabledBadgesPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DisabledBadgesActivity_MembersInjector implements MembersInjector<DisabledBadgesActivity> {
  private final Provider<DisabledBadgesPresenter> mPresenterProvider;

  public DisabledBadgesActivity_MembersInjector(Provider<DisabledBadgesPresenter> mPresenterProvider) {  
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DisabledBadgesActivity> create(Provider<DisabledBadgesPresenter> mPresenterProvider) {  
      return new DisabledBadgesActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DisabledBadgesActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = mPresenterProvider.get();
  }
  
  public static void injectMPresenter(DisabledBadgesActivity instance, Provider<DisabledBadgesPresenter> mPresenterProvider) {
    instance.presenter = mPresenterProvider.get();
  }
}
