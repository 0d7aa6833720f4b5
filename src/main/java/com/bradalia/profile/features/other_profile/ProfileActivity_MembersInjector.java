/*
 * Fills three ProfileActivity fields from Providers: profilePresenter, eventLogger and
 * preferenceHandler. injectMembers sets all three at once and throws a NullPointerException for a
 * null activity. The static inject methods each set one field without checking the activity. Every
 * assignment calls get() on its provider, so whether the objects are shared depends on how each
 * provider is scoped.
 */
package com.bradalia.profile.features.other_profile;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.profile.features.other_profile.presenters.ProfilePresenter;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileActivity_MembersInjector implements MembersInjector<ProfileActivity> {
  private final Provider<ProfilePresenter> mPresenterProvider;

  private final Provider<ELEventLogger> eventLoggerProvider;

  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  public ProfileActivity_MembersInjector(
      Provider<ProfilePresenter> mPresenterProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider) {  
    // The asserts check the providers only when assertions are enabled; a null provider is
    // otherwise stored and fails at its first get().
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert eventLoggerProvider != null;
    this.eventLoggerProvider = eventLoggerProvider;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
  }

  public static MembersInjector<ProfileActivity> create(
      Provider<ProfilePresenter> mPresenterProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider) {  
      return new ProfileActivity_MembersInjector(
          mPresenterProvider, eventLoggerProvider, preferenceHandlerProvider);
  }

  @Override
  public void injectMembers(ProfileActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider named mPresenterProvider fills the field profilePresenter; the names differ,
    // but this is the pairing the code makes.
    instance.profilePresenter = mPresenterProvider.get();
    instance.eventLogger = eventLoggerProvider.get();
    instance.preferenceHandler = preferenceHandlerProvider.get();
  }

  /**
   * Same pairing as injectMembers: the method is named after mPresenter but sets profilePresenter.
   */
  public static void injectMPresenter(
      ProfileActivity instance, Provider<ProfilePresenter> mPresenterProvider) {  
    instance.profilePresenter = mPresenterProvider.get();
  }

  public static void injectEventLogger(
      ProfileActivity instance, Provider<ELEventLogger> eventLoggerProvider) {  
    instance.eventLogger = eventLoggerProvider.get();
  }

  public static void injectPreferenceHandler(
      ProfileActivity instance, Provider<PreferenceHandler> preferenceHandlerProvider) {  
    instance.preferenceHandler = preferenceHandlerProvider.get();
  }
}
