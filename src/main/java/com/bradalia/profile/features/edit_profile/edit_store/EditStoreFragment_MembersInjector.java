/*
 * Fills EditStoreFragment's presenter field for Dagger, taking one value from the presenter
 * provider on each injection. injectMembers rejects a null fragment, while the static
 * injectPresenter does no such check.
 */
package com.bradalia.profile.features.edit_profile.edit_store;

import com.bradalia.profile.features.edit_profile.edit_store.presenter.EditStorePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditStoreFragment_MembersInjector
    implements MembersInjector<EditStoreFragment> {
  private final Provider<EditStorePresenter> presenterProvider;

  public EditStoreFragment_MembersInjector(Provider<EditStorePresenter> presenterProvider) {
    // A Java assert runs only when assertions are enabled, so otherwise a null provider is kept
    // and fails only when injection calls get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EditStoreFragment> create(
      Provider<EditStorePresenter> presenterProvider) {
    return new EditStoreFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EditStoreFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      EditStoreFragment instance, Provider<EditStorePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
