package com.bradalia.profile.features.about_page.views;

import com.bradalia.profile.features.about_page.presenters.ViewAllFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector. It assigns presenter8 directly, so that field must stay non-private
 * and in this package.
 */
public final class ViewAllFragment_MembersInjector implements MembersInjector<ViewAllFragment> {
  private final Provider<ViewAllFragmentPresenter> presenter8Provider;

  public ViewAllFragment_MembersInjector(Provider<ViewAllFragmentPresenter> presenter8Provider) {
    assert presenter8Provider != null;
    this.presenter8Provider = presenter8Provider;
  }

  public static MembersInjector<ViewAllFragment> create(
      Provider<ViewAllFragmentPresenter> presenter8Provider) {
    return new ViewAllFragment_MembersInjector(presenter8Provider);
  }

  @Override
  public void injectMembers(ViewAllFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter8 = presenter8Provider.get();
  }

  /**
   * This static form skips the null check on the instance.
   */
  public static void injectPresenter8(
      ViewAllFragment instance, Provider<ViewAllFragmentPresenter> presenter8Provider) {
    instance.presenter8 = presenter8Provider.get();
  }
}
