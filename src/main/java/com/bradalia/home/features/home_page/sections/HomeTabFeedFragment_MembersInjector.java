/*
 * Sets the fragment's presenter field from a Provider on Dagger's behalf. injectMembers throws on
 * a null instance and otherwise assigns a fresh provider.get() result. Whether that result is a
 * new or shared presenter depends on the provider's scope. The static method performs the same
 * assignment with a provider passed in by the caller.
 */
package com.bradalia.home.features.home_page.sections;

import com.bradalia.home.features.home_page.sections.presenters.HomeTabFeedPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for HomeTabFeedFragment. It sets only mHomeFeedPresenter, so that field must not
 * be private.
 */
public final class HomeTabFeedFragment_MembersInjector implements MembersInjector<HomeTabFeedFragment> {
  private final Provider<HomeTabFeedPresenter> mHomeFeedPresenterProvider;

  public HomeTabFeedFragment_MembersInjector(
      Provider<HomeTabFeedPresenter> mHomeFeedPresenterProvider) {
    // The assert runs only when assertions are enabled. Without them, a null provider fails at the
    // first injection instead.
    assert mHomeFeedPresenterProvider != null;
    this.mHomeFeedPresenterProvider = mHomeFeedPresenterProvider;
  }

  public static MembersInjector<HomeTabFeedFragment> create(
      Provider<HomeTabFeedPresenter> mHomeFeedPresenterProvider) {
    return new HomeTabFeedFragment_MembersInjector(mHomeFeedPresenterProvider);
  }

  @Override
  public void injectMembers(HomeTabFeedFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mHomeFeedPresenter = mHomeFeedPresenterProvider.get();
  }

  public static void injectMHomeFeedPresenter(
      HomeTabFeedFragment instance, Provider<HomeTabFeedPresenter> mHomeFeedPresenterProvider) {
    instance.mHomeFeedPresenter = mHomeFeedPresenterProvider.get();
  }
}
