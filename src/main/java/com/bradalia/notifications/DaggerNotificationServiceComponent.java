package com.bradalia.notifications;

import com.bradalia.BradaliaComponent;
import com.bradalia.actiondeeplink.api.ApiActionDeeplink;
import com.bradalia.actiondeeplink.api.dagger.ApiActionDeeplinkModule;
import com.bradalia.actiondeeplink.api.dagger.ApiActionDeeplinkModule_ProvideApiActionDeeplinkFactory;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.notifications.models.api.NotificationApi;
import com.bradalia.notifications.models.api.dagger.NotificationApiModule;
import com.bradalia.notifications.models.api.dagger.NotificationApiModule_ProvideVolleyApiFactory;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the object graph of the notification count and dismiss services. The API factory and
 * the preferences are borrowed from BradaliaComponent.
 */
public final class DaggerNotificationServiceComponent implements NotificationServiceComponent {
  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<NotificationApi> provideVolleyApiProvider;

  private Provider<PreferenceHandler> preferenceHandlerProvider;

  private Provider<ApiActionDeeplink> provideApiActionDeeplinkProvider;

  private MembersInjector<NotificationCountService> notificationCountServiceMembersInjector;

  private MembersInjector<NotificationDismissService> notificationDismissServiceMembersInjector;

  private DaggerNotificationServiceComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.elApiFactoryProvider =
        new Factory<ElApiFactory>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public ElApiFactory get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.elApiFactory(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideVolleyApiProvider =
        NotificationApiModule_ProvideVolleyApiFactory.create(
            builder.notificationApiModule, elApiFactoryProvider);

    this.preferenceHandlerProvider =
        new Factory<PreferenceHandler>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public PreferenceHandler get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.preferenceHandler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideApiActionDeeplinkProvider =
        ApiActionDeeplinkModule_ProvideApiActionDeeplinkFactory.create(
            builder.apiActionDeeplinkModule, elApiFactoryProvider);

    this.notificationCountServiceMembersInjector =
        NotificationCountService_MembersInjector.create(
            provideVolleyApiProvider, preferenceHandlerProvider);

    this.notificationDismissServiceMembersInjector =
        NotificationDismissService_MembersInjector.create(
            provideVolleyApiProvider, preferenceHandlerProvider, provideApiActionDeeplinkProvider);
  }

  @Override
  public void inject(NotificationCountService service) {
    notificationCountServiceMembersInjector.injectMembers(service);
  }

  @Override
  public void inject(NotificationDismissService service) {
    notificationDismissServiceMembersInjector.injectMembers(service);
  }

  public static final class Builder {
    private NotificationApiModule notificationApiModule;

    private ApiActionDeeplinkModule apiActionDeeplinkModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    public NotificationServiceComponent build() {
      if (notificationApiModule == null) {
        this.notificationApiModule = new NotificationApiModule();
      }
      if (apiActionDeeplinkModule == null) {
        this.apiActionDeeplinkModule = new ApiActionDeeplinkModule();
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerNotificationServiceComponent(this);
    }

    public Builder notificationApiModule(NotificationApiModule notificationApiModule) {
      this.notificationApiModule = Preconditions.checkNotNull(notificationApiModule);
      return this;
    }

    public Builder apiActionDeeplinkModule(ApiActionDeeplinkModule apiActionDeeplinkModule) {
      this.apiActionDeeplinkModule = Preconditions.checkNotNull(apiActionDeeplinkModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
