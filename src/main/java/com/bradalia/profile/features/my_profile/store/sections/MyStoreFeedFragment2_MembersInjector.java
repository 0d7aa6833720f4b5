/*
 * Sets MyStoreFeedFragment2's presenter field from a provider, either through the instance method
 * on a MembersInjector or through the static helper.
 */
package com.bradalia.profile.features.my_profile.store.sections;

import com.bradalia.profile.features.my_profile.store.sections.presenters.MyStoreFeedListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyStoreFeedFragment2_MembersInjector implements MembersInjector<MyStoreFeedFragment2> {
  private final Provider<MyStoreFeedListPresenter> mPresenterProvider;

  public MyStoreFeedFragment2_MembersInjector(
      Provider<MyStoreFeedListPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MyStoreFeedFragment2> create(
      Provider<MyStoreFeedListPresenter> mPresenterProvider) {
    return new MyStoreFeedFragment2_MembersInjector(mPresenterProvider);
  }

  /**
   * Rejects a null fragment with its own message. On every call it takes a new value from the
   * provider.
   */
  @Override
  public void injectMembers(MyStoreFeedFragment2 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = mPresenterProvider.get();
  }

  /**
   * Sets only the presenter field and gets the value from the given provider, not from a stored
   * one.
   */
  public static void injectMPresenter(
      MyStoreFeedFragment2 instance, Provider<MyStoreFeedListPresenter> mPresenterProvider) {
    instance.presenter = mPresenterProvider.get();
  }
}
