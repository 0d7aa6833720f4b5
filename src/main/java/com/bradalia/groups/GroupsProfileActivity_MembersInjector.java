/*
 * Sets the two injected fields of GroupsProfileActivity from providers held since construction.
 * injectMembers fills both at once, calling get() on each provider per call; the static methods
 * fill one field each from a provider passed in.
 */
package com.bradalia.groups;

import com.bradalia.groups.presenter.GroupsPresenter;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupsProfileActivity_MembersInjector implements MembersInjector<GroupsProfileActivity> {
  private final Provider<GroupsPresenter> mPresenterProvider;

  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  public GroupsProfileActivity_MembersInjector(
      Provider<GroupsPresenter> mPresenterProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null provider fails
    // later, inside injectMembers.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
  }

  public static MembersInjector<GroupsProfileActivity> create(
      Provider<GroupsPresenter> mPresenterProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider) {
    return new GroupsProfileActivity_MembersInjector(mPresenterProvider, preferenceHandlerProvider);
  }

  @Override
  public void injectMembers(GroupsProfileActivity instance) {
    // A null activity is rejected up front; the static inject methods below have no such check and
    // would throw on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.groupsPresenter = mPresenterProvider.get();
    instance.preferenceHandler = preferenceHandlerProvider.get();
  }

  public static void injectMPresenter(
      GroupsProfileActivity instance, Provider<GroupsPresenter> mPresenterProvider) {
    instance.groupsPresenter = mPresenterProvider.get();
  }

  public static void injectPreferenceHandler(
      GroupsProfileActivity instance, Provider<PreferenceHandler> preferenceHandlerProvider) {
    instance.preferenceHandler = preferenceHandlerProvider.get();
  }
}
