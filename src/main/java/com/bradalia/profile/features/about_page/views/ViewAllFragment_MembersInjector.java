package com.bradalia.profile.features.about_page.views;

import com.bradalia.profile.features.about_page.presenters.ViewAllFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector. It assigns presenter directly, so that field must stay non-private
 * and in this package.
 */
public final class ViewAllFragment_MembersInjector implements MembersInjector<ViewAllFragment> {
  private final Provider<ViewAllFragmentPresenter> presenterProvider;

  public ViewAllFragment_MembersInjector(Provider<ViewAllFragmentPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ViewAllFragment> create(
      Provider<ViewAllFragmentPresenter> presenterProvider) {
    return new ViewAllFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ViewAllFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * This static form skips the null check on the instance.
   */
  public static void injectPresenter(
      ViewAllFragment instance, Provider<ViewAllFragmentPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
