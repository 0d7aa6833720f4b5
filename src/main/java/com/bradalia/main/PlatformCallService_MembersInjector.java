/*
 * Fills PlatformCallService's three @Inject fields from Provider instances, calling each
 * provider's get() at injection time. The fields have no access modifier, so this class, in the
 * same package, writes them directly.
 */
package com.bradalia.main;

import com.bradalia.base.ELSession;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.main.auth_token.AuthTokenProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlatformCallService_MembersInjector
    implements MembersInjector<PlatformCallService> {
  private final Provider<AuthTokenProvider> tokenProvider;
  private final Provider<NetworkUtils> networkUtilsProvider;
  private final Provider<ELSession> sessionProvider;

  public PlatformCallService_MembersInjector(
      Provider<AuthTokenProvider> tokenProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<ELSession> sessionProvider) {
    // These checks run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and fails with a NullPointerException when injectMembers calls it.
    assert tokenProvider != null;
    this.tokenProvider = tokenProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<PlatformCallService> create(
      Provider<AuthTokenProvider> tokenProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<ELSession> sessionProvider) {
    return new PlatformCallService_MembersInjector(
        tokenProvider, networkUtilsProvider, sessionProvider);
  }

  @Override
  public void injectMembers(PlatformCallService instance) {
    // A null target is rejected before any provider is consulted, so no get() runs for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.authTokenProvider = tokenProvider.get();
    instance.networkUtils = networkUtilsProvider.get();
    instance.session = sessionProvider.get();
  }

  /**
   * Each static helper sets one field from a single provider and, unlike injectMembers, does not
   * check the instance for null.
   */
  public static void injectTokenProvider(
      PlatformCallService instance, Provider<AuthTokenProvider> tokenProvider) {
    instance.authTokenProvider = tokenProvider.get();
  }

  public static void injectNetworkUtils(
      PlatformCallService instance, Provider<NetworkUtils> networkUtilsProvider) {
    instance.networkUtils = networkUtilsProvider.get();
  }

  public static void injectSession(
      PlatformCallService instance, Provider<ELSession> sessionProvider) {
    instance.session = sessionProvider.get();
  }
}
