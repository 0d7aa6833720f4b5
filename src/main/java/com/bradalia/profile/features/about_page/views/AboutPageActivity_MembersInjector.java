/*
 * Sets AboutPageActivity's presenter field from a Provider under Dagger's MembersInjector
 * contract; each injection calls get() on the provider once.
 */
package com.bradalia.profile.features.about_page.views;

import com.bradalia.profile.features.about_page.presenters.AboutPagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutPageActivity_MembersInjector implements MembersInjector<AboutPageActivity> {
  private final Provider<AboutPagePresenter> mPresenterProvider;

  public AboutPageActivity_MembersInjector(Provider<AboutPagePresenter> mPresenterProvider) {  
    // Checked only when Java assertions are enabled.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AboutPageActivity> create(Provider<AboutPagePresenter> mPresenterProvider) {  
      return new AboutPageActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AboutPageActivity instance) {  
    // A null activity fails with this NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = mPresenterProvider.get();
  }

  /**
   * Static form of the same assignment, with no null check on the instance.
   */
  public static void injectMPresenter(AboutPageActivity instance, Provider<AboutPagePresenter> mPresenterProvider) {  
    instance.presenter = mPresenterProvider.get();
  }
}
