/*
 * Fills the four @Inject fields of DeepLinkRootActivity from their Providers. injectMembers sets
 * all four in one pass and calls each Provider's get() once per injection. Each static inject
 * method sets a single field. Because the fields are written directly from this class, they must
 * stay non-private and the class must stay in the same package.
 */
package com.bradalia.deeplink;

import com.bradalia.base.ELSession;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeepLinkRootActivity_MembersInjector
    implements MembersInjector<DeepLinkRootActivity> {
  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  private final Provider<ELSession> sessionProvider;

  private final Provider<DeeplinkRouter> routerProvider;

  private final Provider<DeeplinkPresenter> presenterProvider;

  public DeepLinkRootActivity_MembersInjector(
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<ELSession> sessionProvider,
      Provider<DeeplinkRouter> routerProvider,
      Provider<DeeplinkPresenter> presenterProvider) {
    // Asserts run only when assertions are enabled; otherwise a null provider is stored here and
    // fails later, when injectMembers calls get() on it.
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert routerProvider != null;
    this.routerProvider = routerProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DeepLinkRootActivity> create(
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<ELSession> sessionProvider,
      Provider<DeeplinkRouter> routerProvider,
      Provider<DeeplinkPresenter> presenterProvider) {
    return new DeepLinkRootActivity_MembersInjector(
        preferenceHandlerProvider, sessionProvider, routerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(DeepLinkRootActivity instance) {
    // A null target is rejected explicitly rather than failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in declaration order, and each get() may return a new or a shared object,
    // depending on how that provider is bound.
    instance.preferenceHandler = preferenceHandlerProvider.get();
    instance.session = sessionProvider.get();
    instance.router = routerProvider.get();
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets only preferenceHandler and leaves the other three fields as they were.
   */
  public static void injectPreferenceHandler(
      DeepLinkRootActivity instance, Provider<PreferenceHandler> preferenceHandlerProvider) {
    instance.preferenceHandler = preferenceHandlerProvider.get();
  }

  public static void injectSession(
      DeepLinkRootActivity instance, Provider<ELSession> sessionProvider) {
    instance.session = sessionProvider.get();
  }

  public static void injectRouter(
      DeepLinkRootActivity instance, Provider<DeeplinkRouter> routerProvider) {
    instance.router = routerProvider.get();
  }

  public static void injectPresenter(
      DeepLinkRootActivity instance, Provider<DeeplinkPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
