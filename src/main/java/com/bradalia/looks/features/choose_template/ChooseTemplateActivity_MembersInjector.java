/*
 * Sets the activity's presenter field from a Dagger provider. The component calls injectMembers
 * with the activity, and each call takes a value from the provider.
 */
package com.bradalia.looks.features.choose_template;

import com.bradalia.looks.features.choose_template.presenters.ChooseTemplatePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseTemplateActivity_MembersInjector implements MembersInjector<ChooseTemplateActivity> {
  private final Provider<ChooseTemplatePresenter> mPresenterProvider;

  public ChooseTemplateActivity_MembersInjector(
      Provider<ChooseTemplatePresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ChooseTemplateActivity> create(
      Provider<ChooseTemplatePresenter> mPresenterProvider) {
    return new ChooseTemplateActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ChooseTemplateActivity instance) {
    // A null activity fails here with a named NullPointerException rather than failing on the
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = mPresenterProvider.get();
  }

  /**
   * Static form for setting only this field; unlike injectMembers, it has no null check on
   * instance.
   */
  public static void injectMPresenter(
      ChooseTemplateActivity instance, Provider<ChooseTemplatePresenter> mPresenterProvider) {
    instance.presenter = mPresenterProvider.get();
  }
}
