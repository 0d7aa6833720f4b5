/*
 * Adapts NotificationSectionViewModule.providePresenter to the Factory interface. It holds the
 * module and one provider per parameter, and get() resolves those providers and calls the module
 * method with them. The component builds it through create and passes it to the fragment's members
 * injector, so each presenter request goes through here.
 */
package com.bradalia.notifications.features.notification_page.sections.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.notifications.features.notification_page.sections.presenters.NotificationSectionPresenter;
import com.bradalia.notifications.models.api.NotificationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationSectionViewModule_ProvidePresenterFactory
    implements Factory<NotificationSectionPresenter> {
  private final NotificationSectionViewModule module;

  private final Provider<NotificationApi> notificationApiProvider;

  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<ELEventLogger> eventLoggerProvider;

  public NotificationSectionViewModule_ProvidePresenterFactory(
      NotificationSectionViewModule module,
      Provider<NotificationApi> notificationApiProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<ELEventLogger> eventLoggerProvider) {
    // These null checks run only with assertions enabled; otherwise a null provider fails later,
    // on the first get().
    assert module != null;
    this.module = module;
    assert notificationApiProvider != null;
    this.notificationApiProvider = notificationApiProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
    assert eventLoggerProvider != null;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  @Override
  public NotificationSectionPresenter get() {
    // Dependencies are resolved on every call, in parameter order. A null presenter throws a
    // NullPointerException with the message below instead of being returned.
    return Preconditions.checkNotNull(
        module.providePresenter(
            notificationApiProvider.get(),
            rxSchedulersHookProvider.get(),
            networkUtilsProvider.get(),
            eventLoggerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor, but typed as Factory, which is how the component stores it.
   */
  public static Factory<NotificationSectionPresenter> create(
      NotificationSectionViewModule module,
      Provider<NotificationApi> notificationApiProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<ELEventLogger> eventLoggerProvider) {
    return new NotificationSectionViewModule_ProvidePresenterFactory(
        module,
        notificationApiProvider,
        rxSchedulersHookProvider,
        networkUtilsProvider,
        eventLoggerProvider);
  }
}
