/*
 * Dagger MembersInjector that fills MyProfileFragment's profilePresenter and preferenceHandler
 * fields from two providers. injectMembers calls each provider once per injection, presenter
 * first, and rejects a null fragment with a NullPointerException. The static helpers each set a
 * single field without that null check.
 */
package com.bradalia.profile.features.my_profile;

import com.bradalia.profile.features.my_profile.presenters.MyProfilePresenter;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyProfileFragment_MembersInjector implements MembersInjector<MyProfileFragment> {
  private final Provider<MyProfilePresenter> mPresenterProvider;
  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  public MyProfileFragment_MembersInjector(
      Provider<MyProfilePresenter> mPresenterProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider) {
    // These asserts run only when Java assertions are enabled; with them off, a null provider is
    // accepted here.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
  }

  /**
   * Static factory that just calls the constructor and returns the MembersInjector interface type.
   */
  public static MembersInjector<MyProfileFragment> create(
      Provider<MyProfilePresenter> mPresenterProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider) {
    return new MyProfileFragment_MembersInjector(mPresenterProvider, preferenceHandlerProvider);
  }

  @Override
  public void injectMembers(MyProfileFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.profilePresenter = mPresenterProvider.get();
    instance.preferenceHandler = preferenceHandlerProvider.get();
  }

  public static void injectMPresenter(
      MyProfileFragment instance, Provider<MyProfilePresenter> mPresenterProvider) {
    instance.profilePresenter = mPresenterProvider.get();
  }

  public static void injectPreferenceHandler(
      MyProfileFragment instance, Provider<PreferenceHandler> preferenceHandlerProvider) {
    instance.preferenceHandler = preferenceHandlerProvider.get();
  }
}
