/*
 * Fills the edit-account fragment's presenter field from a Provider of EditAccountPresenter,
 * through either the instance injector or the static helper.
 */
package com.bradalia.profile.features.edit_profile.edit_account;

import com.bradalia.profile.features.edit_profile.edit_account.presenter.EditAccountPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditAccountFragment_MembersInjector implements MembersInjector<EditAccountFragment> {
  private final Provider<EditAccountPresenter> editAccountPresenterProvider;

  public EditAccountFragment_MembersInjector(
      Provider<EditAccountPresenter> editAccountPresenterProvider) {
    assert editAccountPresenterProvider != null;
    this.editAccountPresenterProvider = editAccountPresenterProvider;
  }

  public static MembersInjector<EditAccountFragment> create(
      Provider<EditAccountPresenter> editAccountPresenterProvider) {
    return new EditAccountFragment_MembersInjector(editAccountPresenterProvider);
  }

  @Override
  public void injectMembers(EditAccountFragment instance) {
    // A null fragment fails here with a clear message instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again, so whether fragments share one presenter depends on
    // how the provider is scoped.
    instance.presenter = editAccountPresenterProvider.get();
  }

  /**
   * This static path has no null check, so a null instance fails on the field write.
   */
  public static void injectEditAccountPresenter(
      EditAccountFragment instance, Provider<EditAccountPresenter> editAccountPresenterProvider) {
    instance.presenter = editAccountPresenterProvider.get();
  }
}
