/*
 * Supplies EditProfileActivity's presenter field from a Dagger Provider. create or the constructor
 * stores the provider, and each injectMembers call writes a value fetched from it into the
 * activity.
 */
package com.bradalia.profile.features.edit_profile;

import com.bradalia.profile.features.edit_profile.presenters.EditProfilePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditProfileActivity_MembersInjector implements MembersInjector<EditProfileActivity> {
  private final Provider<EditProfilePresenter> editProfilePresenterProvider;

  public EditProfileActivity_MembersInjector(
      Provider<EditProfilePresenter> editProfilePresenterProvider) {
    // Checked only when assertions are enabled at runtime; without them a null provider is stored
    // as is.
    assert editProfilePresenterProvider != null;
    this.editProfilePresenterProvider = editProfilePresenterProvider;
  }

  public static MembersInjector<EditProfileActivity> create(
      Provider<EditProfilePresenter> editProfilePresenterProvider) {
    return new EditProfileActivity_MembersInjector(editProfilePresenterProvider);
  }

  @Override
  public void injectMembers(EditProfileActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether two activities share a presenter depends on
    // the provider behind it.
    instance.presenter = editProfilePresenterProvider.get();
  }

  /**
   * Static variant that takes the provider on each call and skips the null check on instance.
   */
  public static void injectEditProfilePresenter(
      EditProfileActivity instance, Provider<EditProfilePresenter> editProfilePresenterProvider) {
    instance.presenter = editProfilePresenterProvider.get();
  }
}
