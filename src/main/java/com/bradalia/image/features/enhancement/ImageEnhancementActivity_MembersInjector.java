/*
 * Fills the activity's presenter and answers fields from two providers. create is the factory, and
 * injectMembers sets both fields, rejecting a null instance with a NullPointerException. The
 * static helpers each set a single field from a given provider.
 */
package com.bradalia.image.features.enhancement;

import com.crashlytics.android.answers.Answers;
import com.bradalia.image.features.enhancement.presenters.ImageEnhancementPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageEnhancementActivity_MembersInjector implements MembersInjector<ImageEnhancementActivity> {
  private final Provider<ImageEnhancementPresenter> mPresenterProvider;

  private final Provider<Answers> answersProvider;

  public ImageEnhancementActivity_MembersInjector(
      Provider<ImageEnhancementPresenter> mPresenterProvider, Provider<Answers> answersProvider) {
    // These asserts are checked only when the JVM runs with assertions enabled.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert answersProvider != null;
    this.answersProvider = answersProvider;
  }

  public static MembersInjector<ImageEnhancementActivity> create(
      Provider<ImageEnhancementPresenter> mPresenterProvider, Provider<Answers> answersProvider) {
    return new ImageEnhancementActivity_MembersInjector(mPresenterProvider, answersProvider);
  }

  @Override
  public void injectMembers(ImageEnhancementActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get on its provider, so whether instances are shared depends on the
    // provider's scoping.
    instance.presenter = mPresenterProvider.get();
    instance.answers = answersProvider.get();
  }

  public static void injectMPresenter(
      ImageEnhancementActivity instance, Provider<ImageEnhancementPresenter> mPresenterProvider) {
    instance.presenter = mPresenterProvider.get();
  }

  public static void injectAnswers(
      ImageEnhancementActivity instance, Provider<Answers> answersProvider) {
    instance.answers = answersProvider.get();
  }
}
