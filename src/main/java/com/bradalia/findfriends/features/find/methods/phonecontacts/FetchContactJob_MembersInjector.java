package com.bradalia.findfriends.features.find.methods.phonecontacts;

import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets FetchContactJob.preferenceHandler from a Provider, calling get() once per injection.
 */
public final class FetchContactJob_MembersInjector implements MembersInjector<FetchContactJob> {
  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  public FetchContactJob_MembersInjector(Provider<PreferenceHandler> preferenceHandlerProvider) {  
    // assert checks only when assertions are enabled, so a null provider may pass here and fail
    // later at get().
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
  }

  public static MembersInjector<FetchContactJob> create(Provider<PreferenceHandler> preferenceHandlerProvider) {  
      return new FetchContactJob_MembersInjector(preferenceHandlerProvider);
  }

  @Override
  public void injectMembers(FetchContactJob instance) {  
    // A null job fails at once instead of at the field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.preferenceHandler = preferenceHandlerProvider.get();
  }

  /**
   * Unlike injectMembers, this does no null check on instance.
   */
  public static void injectPreferenceHandler(FetchContactJob instance, Provider<PreferenceHandler> preferenceHandlerProvider) {  
    instance.preferenceHandler = preferenceHandlerProvider.get();
  }
}
