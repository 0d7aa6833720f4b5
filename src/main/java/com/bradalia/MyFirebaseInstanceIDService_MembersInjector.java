/*
 * Fills the authTokenProvider field of MyFirebaseInstanceIDService from a Provider, either through
 * injectMembers or through the static helper. The field is package-visible, so it is assigned
 * directly from here.
 */
package com.bradalia;

import com.bradalia.main.auth_token.AuthTokenProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFirebaseInstanceIDService_MembersInjector
    implements MembersInjector<MyFirebaseInstanceIDService> {
  private final Provider<AuthTokenProvider> authTokenProvider;

  public MyFirebaseInstanceIDService_MembersInjector(
      Provider<AuthTokenProvider> authTokenProvider) {
    // assert runs only when assertions are enabled, so a null provider may surface later, on get.
    assert authTokenProvider != null;
    this.authTokenProvider = authTokenProvider;
  }

  public static MembersInjector<MyFirebaseInstanceIDService> create(
      Provider<AuthTokenProvider> authTokenProvider) {
    return new MyFirebaseInstanceIDService_MembersInjector(authTokenProvider);
  }

  @Override
  public void injectMembers(MyFirebaseInstanceIDService instance) {
    // A null target fails fast with NullPointerException; the static helper below has no such
    // check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.authTokenProvider = authTokenProvider.get();
  }

  public static void injectAuthTokenProvider(
      MyFirebaseInstanceIDService instance,
      Provider<AuthTokenProvider> authTokenProvider) {
    instance.authTokenProvider = authTokenProvider.get();
  }
}
