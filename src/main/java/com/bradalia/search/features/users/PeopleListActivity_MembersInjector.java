/*
 * Fills the activity's two injected fields, the presenter and the preference handler, from the
 * providers it was created with. injectMembers sets both at once, while the two static helpers
 * each set one field. Each call asks the provider again, so whether the same instance is shared is
 * up to the provider.
 */
package com.bradalia.search.features.users;

import com.bradalia.search.features.users.presenters.PeopleListPresenter;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PeopleListActivity_MembersInjector implements MembersInjector<PeopleListActivity> {
  private final Provider<PeopleListPresenter> mPresenterProvider;
  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  public PeopleListActivity_MembersInjector(
      Provider<PeopleListPresenter> mPresenterProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise null providers are
    // stored as they are.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
  }

  public static MembersInjector<PeopleListActivity> create(
      Provider<PeopleListPresenter> mPresenterProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider) {
    return new PeopleListActivity_MembersInjector(
        mPresenterProvider, preferenceHandlerProvider);
  }

  @Override
  public void injectMembers(PeopleListActivity instance) {
    if (instance == null) {
      // A null activity fails at once with a clear message instead of failing on the field
      // assignment.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
    instance.preferenceHandler = preferenceHandlerProvider.get();
  }

  public static void injectMPresenter(
      PeopleListActivity instance, Provider<PeopleListPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectPreferenceHandler(
      PeopleListActivity instance, Provider<PreferenceHandler> preferenceHandlerProvider) {
    instance.preferenceHandler = preferenceHandlerProvider.get();
  }
}
