/*
 * Sets the editProfileApi field of a RateAppService from a provider. create and the constructor
 * take the provider. injectMembers fetches a value from it on each call and assigns it, and it
 * throws for a null service.
 */
package com.bradalia.misc.rate_app;

import com.bradalia.profile.models.api.EditProfileApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RateAppService_MembersInjector implements MembersInjector<RateAppService> {
  private final Provider<EditProfileApi> editProfileApiProvider;

  public RateAppService_MembersInjector(Provider<EditProfileApi> editProfileApiProvider) {
    assert editProfileApiProvider != null;
    this.editProfileApiProvider = editProfileApiProvider;
  }

  public static MembersInjector<RateAppService> create(
      Provider<EditProfileApi> editProfileApiProvider) {
    return new RateAppService_MembersInjector(editProfileApiProvider);
  }

  @Override
  public void injectMembers(RateAppService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.editProfileApi = editProfileApiProvider.get();
  }

  /**
   * Same assignment for the one field, without the null check on the service.
   */
  public static void injectEditProfileApi(
      RateAppService instance, Provider<EditProfileApi> editProfileApiProvider) {
    instance.editProfileApi = editProfileApiProvider.get();
  }
}
