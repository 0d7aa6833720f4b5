/*
 * Fills HomeMainActivity's presenter, session and preference handler fields from three providers,
 * calling get() on each provider once per injection. DaggerHomeMainComponent builds one through
 * create() and runs injectMembers() from its inject(). The static inject methods each set a single
 * field from a provider passed in at call time.
 */
package com.bradalia.home.features.home_page;

import com.bradalia.base.ELSession;
import com.bradalia.home.features.home_page.presenters.HomePresenter2;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeMainActivity_MembersInjector implements MembersInjector<HomeMainActivity> {
  private final Provider<HomePresenter2> mPresenterProvider;

  private final Provider<ELSession> mSessionProvider;

  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  public HomeMainActivity_MembersInjector(
      Provider<HomePresenter2> mPresenterProvider,
      Provider<ELSession> mSessionProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and the first get() on it throws NullPointerException.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert mSessionProvider != null;
    this.mSessionProvider = mSessionProvider;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
  }

  public static MembersInjector<HomeMainActivity> create(
      Provider<HomePresenter2> mPresenterProvider,
      Provider<ELSession> mSessionProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider) {
    return new HomeMainActivity_MembersInjector(
        mPresenterProvider, mSessionProvider, preferenceHandlerProvider);
  }

  @Override
  public void injectMembers(HomeMainActivity instance) {
    // A null activity is rejected before any provider is asked, so no presenter is built for
    // nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in the order presenter, session, preferences; if a provider throws, the
    // fields after it stay unset.
    instance.homePresenter = mPresenterProvider.get();
    instance.mSession = mSessionProvider.get();
    instance.preferenceHandler = preferenceHandlerProvider.get();
  }

  /**
   * Unlike injectMembers there is no null check: the provider is asked first, then assigning into
   * a null instance throws NullPointerException.
   */
  public static void injectMPresenter(
      HomeMainActivity instance, Provider<HomePresenter2> mPresenterProvider) {
    instance.homePresenter = mPresenterProvider.get();
  }

  public static void injectMSession(
      HomeMainActivity instance, Provider<ELSession> mSessionProvider) {
    instance.mSession = mSessionProvider.get();
  }

  public static void injectPreferenceHandler(
      HomeMainActivity instance, Provider<PreferenceHandler> preferenceHandlerProvider) {
    instance.preferenceHandler = preferenceHandlerProvider.get();
  }
}
