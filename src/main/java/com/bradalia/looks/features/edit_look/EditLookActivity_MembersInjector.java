/*
 * Fills EditLookActivity's presenter field from a Dagger Provider of EditLookPresenter, through
 * injectMembers or the static injectMPresenter helper.
 */
package com.bradalia.looks.features.edit_look;

import com.bradalia.looks.features.edit_look.presenters.EditLookPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditLookActivity_MembersInjector implements MembersInjector<EditLookActivity> {
  private final Provider<EditLookPresenter> mPresenterProvider;

  public EditLookActivity_MembersInjector(Provider<EditLookPresenter> mPresenterProvider) {
    // The assert only runs when assertions are enabled; otherwise a null provider first shows up
    // at injection.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<EditLookActivity> create(
      Provider<EditLookPresenter> mPresenterProvider) {
    return new EditLookActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(EditLookActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked afresh each time, so injecting twice replaces the field with whatever
    // it returns then.
    instance.presenter = mPresenterProvider.get();
  }

  /**
   * Unlike injectMembers, this static helper does not check instance for null.
   */
  public static void injectMPresenter(
      EditLookActivity instance, Provider<EditLookPresenter> mPresenterProvider) {
    instance.presenter = mPresenterProvider.get();
  }
}
