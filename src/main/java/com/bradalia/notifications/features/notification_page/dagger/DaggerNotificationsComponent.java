/*
 * Builds the object graph for NotificationsActivity. initialize turns the parent component's
 * eventLogger() and preferenceHandler() into providers, feeds the preference handler into the
 * module's presenter factory, and joins the logger and presenter providers into one members
 * injector that inject reuses. None of the providers built here cache anything: each get() calls
 * the parent component again or builds a new presenter. A null from the parent component surfaces
 * as a NullPointerException at injection time, not when the component is built.
 */
package com.bradalia.notifications.features.notification_page.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.notifications.features.notification_page.NotificationsActivity;
import com.bradalia.notifications.features.notification_page.NotificationsActivity_MembersInjector;
import com.bradalia.notifications.features.notification_page.presenter.NotificationPresenter;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires NotificationsActivity from an BradaliaComponent and a NotificationModule. Both must be given
 * to the Builder, or build() throws IllegalStateException.
 */
public final class DaggerNotificationsComponent implements NotificationsComponent {
  private Provider<ELEventLogger> eventLoggerProvider;
  private Provider<PreferenceHandler> preferenceHandlerProvider;
  private Provider<NotificationPresenter> providePresenterProvider;
  private MembersInjector<NotificationsActivity> notificationsActivityMembersInjector;

  private DaggerNotificationsComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: the preference provider must exist before the presenter factory captures it,
   * and both providers must exist before the injector is made. Reordering these steps would
   * capture null and fail only when inject runs.
   */
  private void initialize(final Builder builder) {
    // Each get() calls the parent component afresh and throws NullPointerException with the given
    // message if it returns null.
    this.eventLoggerProvider = new Factory<ELEventLogger>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ELEventLogger get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.eventLogger(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.preferenceHandlerProvider = new Factory<PreferenceHandler>() {
        private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

        @Override
        public PreferenceHandler get() {
          return Preconditions.checkNotNull(
                      bradaliaComponent.preferenceHandler(),
                      "Cannot return null from a non-@Nullable component method");
        }
      };
    // Reads notificationModule from the builder; build() has already rejected a missing module, so
    // it is non-null here.
    this.providePresenterProvider =
        NotificationModule_ProvidePresenterFactory.create(
            builder.notificationModule, preferenceHandlerProvider);
    this.notificationsActivityMembersInjector =
        NotificationsActivity_MembersInjector.create(eventLoggerProvider, providePresenterProvider);
  }

  /**
   * Delegates to the injector made in initialize, which fills the activity's injected fields.
   */
  @Override
  public void inject(NotificationsActivity notificationsActivity) {
    notificationsActivityMembersInjector.injectMembers(notificationsActivity);
  }

  public static final class Builder {
    private NotificationModule notificationModule;
    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    /**
     * The module is checked first, so if neither value was set the error names NotificationModule.
     * The setters below reject null at once.
     */
    public NotificationsComponent build() {
      if (notificationModule == null) {
        throw new IllegalStateException(NotificationModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerNotificationsComponent(this);
    }

    public Builder notificationModule(NotificationModule notificationModule) {
      this.notificationModule = Preconditions.checkNotNull(notificationModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
