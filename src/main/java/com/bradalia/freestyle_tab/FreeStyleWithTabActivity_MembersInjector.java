/*
 * Dagger members injector that assigns the activity's presenter field from a Provider, with one
 * get() per injection.
 */
package com.bradalia.freestyle_tab;

import com.bradalia.freestyle_tab.presenter.FreestyleTabPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FreeStyleWithTabActivity_MembersInjector implements MembersInjector<FreeStyleWithTabActivity> {
  private final Provider<FreestyleTabPresenter> presenterProvider;

  public FreeStyleWithTabActivity_MembersInjector(Provider<FreestyleTabPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FreeStyleWithTabActivity> create(Provider<FreestyleTabPresenter> presenterProvider) {  
      return new FreeStyleWithTabActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FreeStyleWithTabActivity instance) {  
    // A null activity fails with NullPointerException before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static form with no null check, for callers that already hold a Provider.
   */
  public static void injectPresenter(FreeStyleWithTabActivity instance, Provider<FreestyleTabPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
