package com.bradalia.login;

import com.bradalia.login.models.api.UsersApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills LogoutService's UsersApi.
 */
public final class LogoutService_MembersInjector implements MembersInjector<LogoutService> {
  private final Provider<UsersApi> usersApiProvider;

  public LogoutService_MembersInjector(Provider<UsersApi> usersApiProvider) {
    assert usersApiProvider != null;
    this.usersApiProvider = usersApiProvider;
  }

  public static MembersInjector<LogoutService> create(Provider<UsersApi> usersApiProvider) {
    return new LogoutService_MembersInjector(usersApiProvider);
  }

  @Override
  public void injectMembers(LogoutService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.usersApi = usersApiProvider.get();
  }

  public static void injectUsersApi(LogoutService instance, Provider<UsersApi> usersApiProvider) {
    instance.usersApi = usersApiProvider.get();
  }
}
