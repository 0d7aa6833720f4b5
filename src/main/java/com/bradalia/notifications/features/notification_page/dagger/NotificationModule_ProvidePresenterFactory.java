/*
 * Supplies a NotificationPresenter by calling NotificationModule.providePresenter with a handler
 * pulled from the given provider. The component reaches it through create. The constructor asserts
 * that both arguments are non-null, which only fails when assertions are enabled.
 */
package com.bradalia.notifications.features.notification_page.dagger;

import com.bradalia.notifications.features.notification_page.presenter.NotificationPresenter;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProvidePresenterFactory
    implements Factory<NotificationPresenter> {
  private final NotificationModule module;
  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  public NotificationModule_ProvidePresenterFactory(
      NotificationModule module, Provider<PreferenceHandler> preferenceHandlerProvider) {
    assert module != null;
    this.module = module;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
  }

  /**
   * Fetches a new handler and builds a new presenter on every call. A null result throws
   * NullPointerException with that message.
   */
  @Override
  public NotificationPresenter get() {
    return Preconditions.checkNotNull(
        module.providePresenter(preferenceHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationPresenter> create(
      NotificationModule module, Provider<PreferenceHandler> preferenceHandlerProvider) {
    return new NotificationModule_ProvidePresenterFactory(module, preferenceHandlerProvider);
  }
}
