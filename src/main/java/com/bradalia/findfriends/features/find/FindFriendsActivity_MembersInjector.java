/*
 * Sets the activity's two @Inject fields from providers given at construction.
 * DaggerFindFriendsComponent.inject calls injectMembers, which asks each provider again on every
 * call. With the component's non-caching presenter factory, each injection therefore builds a new
 * presenter. The static inject methods each set one field from a provider the caller supplies.
 */
package com.bradalia.findfriends.features.find;

import com.bradalia.findfriends.features.find.presenters.FindFriendsPresenter;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FindFriendsActivity_MembersInjector implements MembersInjector<FindFriendsActivity> {
  private final Provider<FindFriendsPresenter> mPresenterProvider;

  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  public FindFriendsActivity_MembersInjector(
      Provider<FindFriendsPresenter> mPresenterProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
  }

  public static MembersInjector<FindFriendsActivity> create(
      Provider<FindFriendsPresenter> mPresenterProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider) {
    return new FindFriendsActivity_MembersInjector(mPresenterProvider, preferenceHandlerProvider);
  }

  @Override
  public void injectMembers(FindFriendsActivity instance) {
    // A null target fails at once with a clear message instead of a bare NPE on the field writes
    // below.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field written is presenter even though its provider is named mPresenterProvider.
    instance.presenter = mPresenterProvider.get();
    instance.preferenceHandler = preferenceHandlerProvider.get();
  }

  public static void injectMPresenter(
      FindFriendsActivity instance, Provider<FindFriendsPresenter> mPresenterProvider) {
    instance.presenter = mPresenterProvider.get();
  }

  public static void injectPreferenceHandler(
      FindFriendsActivity instance, Provider<PreferenceHandler> preferenceHandlerProvider) {
    instance.preferenceHandler = preferenceHandlerProvider.get();
  }
}
