/*
 * Injects EditProfileActivity2's presenter field from a Provider: create builds the injector, and
 * injectMembers or the static injectPresenter writes a fresh provider value into the field.
 */
package com.bradalia.profile.features.edit_profile;

import com.bradalia.profile.features.edit_profile.presenters.EditProfilePresenter2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditProfileActivity2_MembersInjector implements MembersInjector<EditProfileActivity2> {
  private final Provider<EditProfilePresenter2> presenterProvider;

  public EditProfileActivity2_MembersInjector(Provider<EditProfilePresenter2> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EditProfileActivity2> create(
      Provider<EditProfilePresenter2> presenterProvider) {
    return new EditProfileActivity2_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EditProfileActivity2 instance) {
    // A null instance throws NullPointerException here, while injectPresenter below has no such
    // check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      EditProfileActivity2 instance, Provider<EditProfilePresenter2> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
