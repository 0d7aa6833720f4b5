/*
 * Builds the injection graph for a notification section fragment. Four providers ask
 * BradaliaComponent for shared services. One provider turns the NotificationApiModule and the api
 * factory into a NotificationApi. These feed the presenter provider, which in turn feeds the
 * fragment's members injector. The Builder collects the two modules and the parent, initialize
 * links the providers in dependency order, and inject applies the result. Nothing is cached, so
 * every request for a presenter builds a new one.
 */
package com.bradalia.notifications.features.notification_page.sections.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.notifications.features.notification_page.sections.NotificationSectionFragment;
import com.bradalia.notifications.features.notification_page.sections.NotificationSectionFragment_MembersInjector;
import com.bradalia.notifications.features.notification_page.sections.presenters.NotificationSectionPresenter;
import com.bradalia.notifications.models.api.NotificationApi;
import com.bradalia.notifications.models.api.dagger.NotificationApiModule;
import com.bradalia.notifications.models.api.dagger.NotificationApiModule_ProvideVolleyApiFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires the object graph for one notification section fragment. Anything the two modules do not
 * make is pulled from BradaliaComponent.
 */
public final class DaggerNotificationsSectionComponent implements NotificationsSectionComponent {
  /**
   * Assigned only in initialize and also handed to the NotificationApi provider, so it must exist
   * before that provider is created.
   */
  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<ELEventLogger> eventLoggerProvider;

  private Provider<NetworkUtils> networkUtilsProvider;

  private Provider<NotificationApi> provideVolleyApiProvider;

  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;

  /**
   * Unscoped: every get() calls NotificationSectionViewModule.providePresenter, which constructs a
   * fresh presenter.
   */
  private Provider<NotificationSectionPresenter> providePresenterProvider;

  private MembersInjector<NotificationSectionFragment> notificationSectionFragmentMembersInjector;

  /**
   * Reachable only through Builder.build, which has already checked the required inputs; the
   * assert runs only when assertions are enabled.
   */
  private DaggerNotificationsSectionComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters because each create call receives the current field values, so a provider
   * assigned after its consumer would be passed in as null.
   */
  private void initialize(final Builder builder) {

    // Each parent-backed provider asks BradaliaComponent again on every get() instead of caching. A
    // null result becomes a NullPointerException carrying this message.
    this.elApiFactoryProvider = new Factory<ElApiFactory>() {
      // Captures the parent reference once, when this provider is built.
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ElApiFactory get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.elApiFactory(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // Built from the module instance, which is a default one if none was set, and from the
    // api-factory provider above.
    this.provideVolleyApiProvider =
        NotificationApiModule_ProvideVolleyApiFactory.create(
            builder.notificationApiModule, elApiFactoryProvider);

    this.rxAndroidSchedulersHookProvider = new Factory<RxSchedulersHook>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public RxSchedulersHook get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.rxAndroidSchedulersHook(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.networkUtilsProvider = new Factory<NetworkUtils>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public NetworkUtils get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.networkUtils(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.eventLoggerProvider = new Factory<ELEventLogger>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ELEventLogger get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.eventLogger(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // Receives the four providers in the order providePresenter takes its parameters: api,
    // schedulers, network utilities, event logger.
    this.providePresenterProvider =
        NotificationSectionViewModule_ProvidePresenterFactory.create(
            builder.notificationSectionViewModule,
            provideVolleyApiProvider,
            rxAndroidSchedulersHookProvider,
            networkUtilsProvider,
            eventLoggerProvider);

    // Last step, since it needs the finished presenter provider.
    this.notificationSectionFragmentMembersInjector =
        NotificationSectionFragment_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(NotificationSectionFragment fragment) {
    // Any presenter the injector obtains comes from the unscoped provider, so this component holds
    // no presenter of its own.
    notificationSectionFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Setters reject null with a NullPointerException, so build only has to catch parts that were
   * never set.
   */
  public static final class Builder {
    private NotificationSectionViewModule notificationSectionViewModule;

    private NotificationApiModule notificationApiModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {
    }

    public NotificationsSectionComponent build() {
      // NotificationApiModule is optional and gets a new instance if unset. The view module and
      // the parent have no default and fail with an IllegalStateException naming the missing type.
      if (notificationApiModule == null) {
        this.notificationApiModule = new NotificationApiModule();
      }
      if (notificationSectionViewModule == null) {
        throw new IllegalStateException(NotificationSectionViewModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerNotificationsSectionComponent(this);
    }

    public Builder notificationSectionViewModule(NotificationSectionViewModule notificationSectionViewModule) {
      this.notificationSectionViewModule = Preconditions.checkNotNull(notificationSectionViewModule);
      return this;
    }

    public Builder notificationApiModule(NotificationApiModule notificationApiModule) {
      this.notificationApiModule = Preconditions.checkNotNull(notificationApiModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
