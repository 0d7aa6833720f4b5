/*
 * Builds the LoginActivity injector from the parent BradaliaComponent and four modules. The
 * builder collects the modules and the parent, and build() fills defaults and checks the required
 * ones. The constructor then runs initialize(), which wraps each parent method in a Provider and
 * chains those into module factories, ending in the presenter factory and the activity injector.
 * The Provider fields are written once in initialize() and only read afterwards, through inject().
 */
package com.bradalia.login.dagger;

import android.app.Application;

import com.bradalia.BradaliaComponent;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.ELSession;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.home.models.api.HomeFeedProvider2;
import com.bradalia.home.models.api.dagger.HomeFeedProvider2Module;
import com.bradalia.home.models.api.dagger.HomeFeedProvider2Module_ProviderFeedProviderFactory;
import com.bradalia.location.GeoLocationPreferences;
import com.bradalia.location.dagger.GeoLocationModule;
import com.bradalia.location.dagger.GeoLocationModule_ProvidePreferencesFactory;
import com.bradalia.login.LoginActivity;
import com.bradalia.login.LoginActivity_MembersInjector;
import com.bradalia.login.models.api.LoginProviderModule;
import com.bradalia.login.models.api.LoginProviderModule_ProvideLoginProviderFactory;
import com.bradalia.login.models.api.UsersApi;
import com.bradalia.login.presenters.LoginPresenter;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires LoginActivity from BradaliaComponent and the four login modules. Nothing here is cached:
 * every get() asks the parent component or module again, so each inject() builds a fresh
 * presenter.
 */
public final class DaggerLoginComponent implements LoginComponent {
  /**
   * loggerProvider is passed both to the presenter factory and to the activity injector, so both
   * draw from the same parent method.
   */
  private Provider<AppLog> loggerProvider;

  private Provider<ELSession> sessionProvider;

  private Provider<Application> appProvider;

  /**
   * Built from GeoLocationModule over appProvider, and also handed both to the presenter factory
   * and to the activity injector.
   */
  private Provider<GeoLocationPreferences> providePreferencesProvider;

  private Provider<PreferenceHandler> preferenceHandlerProvider;

  private Provider<NetworkUtils> networkUtilsProvider;

  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;

  private Provider<ELEventLogger> eventLoggerProvider;

  /**
   * Feeds both the UsersApi factory and the HomeFeedProvider2 factory, so both are built over the
   * same parent method.
   */
  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<UsersApi> provideLoginProvider;

  private Provider<HomeFeedProvider2> providerFeedProvider;

  /**
   * Combines nine providers with LoginViewModule; each get() goes through
   * LoginViewModule.providePresenter.
   */
  private Provider<LoginPresenter> providePresenterProvider;

  /**
   * Last link of the chain and the only field inject() uses.
   */
  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  /**
   * Private so that only Builder.build() creates components, after its checks; the assert runs
   * only when assertions are enabled.
   */
  private DaggerLoginComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each create() call receives the Provider objects held in the fields at
   * that moment, so a provider must be assigned before any factory that takes it; moving
   * appProvider below providePreferencesProvider, for example, would hand a null to the
   * GeoLocation factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Each bridge copies builder.bradaliaComponent once, so later builder changes do not reach an
    // existing component. A null from a parent method fails here with a NullPointerException
    // rather than later inside the presenter.
    this.loggerProvider =
        new Factory<AppLog>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public AppLog get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.logger(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.sessionProvider =
        new Factory<ELSession>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public ELSession get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.session(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // appProvider is only an input to the GeoLocation preferences factory; the presenter does not
    // receive it directly.
    this.appProvider =
        new Factory<Application>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public Application get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.app(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.providePreferencesProvider =
        GeoLocationModule_ProvidePreferencesFactory.create(builder.geoLocationModule, appProvider);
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
    this.networkUtilsProvider =
        new Factory<NetworkUtils>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public NetworkUtils get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.networkUtils(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.rxAndroidSchedulersHookProvider =
        new Factory<RxSchedulersHook>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public RxSchedulersHook get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.rxAndroidSchedulersHook(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.eventLoggerProvider =
        new Factory<ELEventLogger>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public ELEventLogger get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.eventLogger(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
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
    // The UsersApi and HomeFeedProvider2 factories each get their own module from the builder,
    // which build() has already made non-null, plus the shared elApiFactoryProvider.
    this.provideLoginProvider =
        LoginProviderModule_ProvideLoginProviderFactory.create(
            builder.loginProviderModule, elApiFactoryProvider);
    this.providerFeedProvider =
        HomeFeedProvider2Module_ProviderFeedProviderFactory.create(
            builder.homeFeedProvider2Module, elApiFactoryProvider);
    // The order must match the create() signature; because every provider here has a distinct
    // generic type, a misordered argument fails to compile rather than miswiring silently.
    this.providePresenterProvider =
        LoginViewModule_ProvidePresenterFactory.create(
            builder.loginViewModule,
            loggerProvider,
            sessionProvider,
            providePreferencesProvider,
            preferenceHandlerProvider,
            networkUtilsProvider,
            rxAndroidSchedulersHookProvider,
            eventLoggerProvider,
            provideLoginProvider,
            providerFeedProvider);
    // The activity injector gets the same geo preferences and logger providers that the presenter
    // factory received, so the activity and its presenter draw them from one source.
    this.loginActivityMembersInjector =
        LoginActivity_MembersInjector.create(
            providePresenterProvider, providePreferencesProvider, loggerProvider);
  }

  /**
   * Delegates to the injector from initialize(); what it sets on the activity is decided by
   * LoginActivity_MembersInjector and the three providers given to it.
   */
  @Override
  public void inject(LoginActivity activity) {
    loginActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Setters overwrite their field, so the last value set wins; build() stores its defaults back
   * into this builder, so calling build() twice gives two components that share the same default
   * module instances.
   */
  public static final class Builder {
    private LoginViewModule loginViewModule;

    private LoginProviderModule loginProviderModule;

    private GeoLocationModule geoLocationModule;

    private HomeFeedProvider2Module homeFeedProvider2Module;

    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    /**
     * The three modules with no-arg constructors fall back to defaults. LoginViewModule carries
     * the view and BradaliaComponent supplies the shared objects, so both must be set, or an
     * IllegalStateException is thrown.
     */
    public LoginComponent build() {
      // Defaults are filled before the required checks, so a build() that throws still leaves
      // these defaults set on the builder.
      if (geoLocationModule == null) {
        this.geoLocationModule = new GeoLocationModule();
      }
      if (loginProviderModule == null) {
        this.loginProviderModule = new LoginProviderModule();
      }
      if (homeFeedProvider2Module == null) {
        this.homeFeedProvider2Module = new HomeFeedProvider2Module();
      }
      if (loginViewModule == null) {
        throw new IllegalStateException(LoginViewModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      // The constructor reads all five builder fields once, during initialize().
      return new DaggerLoginComponent(this);
    }

    /**
     * Each setter rejects null at once with a NullPointerException, so build() only has to catch
     * fields that were never set.
     */
    public Builder loginViewModule(LoginViewModule loginViewModule) {
      this.loginViewModule = Preconditions.checkNotNull(loginViewModule);
      return this;
    }

    public Builder loginProviderModule(LoginProviderModule loginProviderModule) {
      this.loginProviderModule = Preconditions.checkNotNull(loginProviderModule);
      return this;
    }

    public Builder geoLocationModule(GeoLocationModule geoLocationModule) {
      this.geoLocationModule = Preconditions.checkNotNull(geoLocationModule);
      return this;
    }

    public Builder homeFeedProvider2Module(HomeFeedProvider2Module homeFeedProvider2Module) {
      this.homeFeedProvider2Module = Preconditions.checkNotNull(homeFeedProvider2Module);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
