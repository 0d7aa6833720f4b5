/*
 * Dagger members injector for MyClosetFeedFragment2. create wraps a provider of
 * MyClosetFeedListPresenter. injectMembers, called on an existing fragment, asks the provider once
 * per call and stores the result in the presenter field. The static helper makes the same
 * assignment without needing an injector instance.
 */
package com.bradalia.profile.features.my_profile.closet.sections;

import com.bradalia.profile.features.my_profile.closet.sections.presenters.MyClosetFeedListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills MyClosetFeedFragment2.presenter from the provider.
 */
public final class MyClosetFeedFragment2_MembersInjector
    implements MembersInjector<MyClosetFeedFragment2> {
  private final Provider<MyClosetFeedListPresenter> closetFeedListPresenterProvider;

  public MyClosetFeedFragment2_MembersInjector(
      Provider<MyClosetFeedListPresenter> closetFeedListPresenterProvider) {
    // Checked only when the JVM runs with assertions enabled.
    assert closetFeedListPresenterProvider != null;
    this.closetFeedListPresenterProvider = closetFeedListPresenterProvider;
  }

  public static MembersInjector<MyClosetFeedFragment2> create(
      Provider<MyClosetFeedListPresenter> closetFeedListPresenterProvider) {
    return new MyClosetFeedFragment2_MembersInjector(closetFeedListPresenterProvider);
  }

  @Override
  public void injectMembers(MyClosetFeedFragment2 instance) {
    // A null fragment fails fast here. The static helper below has no such check and would fail on
    // the field write instead.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = closetFeedListPresenterProvider.get();
  }

  public static void injectClosetFeedListPresenter(
      MyClosetFeedFragment2 instance,
      Provider<MyClosetFeedListPresenter> closetFeedListPresenterProvider) {
    instance.presenter = closetFeedListPresenterProvider.get();
  }
}
