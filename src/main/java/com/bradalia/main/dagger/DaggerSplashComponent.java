/*
 * Wires the object graph that fills a SplashActivity. The Builder collects the modules and the
 * parent BradaliaComponent, and build() defaults or rejects them. The constructor then runs
 * initialize(), which assigns a chain of Providers: some forward to BradaliaComponent methods, and
 * the module factories (auth token, presenter, geo preferences) are built on top of those.
 * inject() hands the activity to the members injector assembled last. The order inside
 * initialize() matters because each factory receives the provider fields as they stand at that
 * moment.
 */
package com.bradalia.main.dagger;

import android.app.Application;

import com.bradalia.BradaliaComponent;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.ELSession;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.category.api.CategoryProviderModule;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.location.GeoLocationPreferences;
import com.bradalia.location.dagger.GeoLocationModule;
import com.bradalia.location.dagger.GeoLocationModule_ProvidePreferencesFactory;
import com.bradalia.main.SplashActivity;
import com.bradalia.main.SplashActivity_MembersInjector;
import com.bradalia.main.auth_token.AuthTokenProvider;
import com.bradalia.main.auth_token.AuthTokenProviderModule;
import com.bradalia.main.auth_token.AuthTokenProviderModule_ProvideAuthTokenProviderFactory;
import com.bradalia.main.presenters.SplashPresenter;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Fills SplashActivity's fields from BradaliaComponent and the modules. No provider set up here is
 * wrapped in a cache, so each get() asks the parent again or builds a new object.
 */
public final class DaggerSplashComponent implements SplashComponent {
  /**
   * Every provider field is assigned once in initialize() and then only read by the factories and
   * the injector built from it.
   */
  private Provider<ElApiFactory> elApiFactoryProvider;
  private Provider<AuthTokenProvider> provideAuthTokenProvider;
  private Provider<PreferenceHandler> preferenceHandlerProvider;
  private Provider<ELSession> sessionProvider;
  private Provider<ELEventLogger> eventLoggerProvider;
  private Provider<NetworkUtils> networkUtilsProvider;
  private Provider<SplashPresenter> providePresenterProvider;
  private Provider<Application> appProvider;
  private Provider<GeoLocationPreferences> providePreferencesProvider;
  private Provider<AppLog> loggerProvider;
  /**
   * Assigned last, because it takes five of the providers above, and inject() is its only user.
   */
  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  /**
   * build() has already rejected a missing SplashViewModule or BradaliaComponent. This assert only
   * runs when assertions are enabled.
   */
  private DaggerSplashComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // Passes BradaliaComponent.elApiFactory() through as a Provider. The parent is asked on every
    // get(), not once here, and a null result fails at once with NullPointerException.
    this.elApiFactoryProvider = new Factory<ElApiFactory>(){
      // The parent reference is copied into this Factory when it is constructed, so a later call
      // to the Builder's setter does not change what this provider forwards to.
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;
      @Override public ElApiFactory get() {  
        ElApiFactory provided = bradaliaComponent.elApiFactory();
        if (provided == null) {  
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // This must come after elApiFactoryProvider is assigned, because create() receives the field's
    // current value; moved above, it would be handed null.
    this.provideAuthTokenProvider = AuthTokenProviderModule_ProvideAuthTokenProviderFactory.create(builder.authTokenProviderModule, elApiFactoryProvider);
    this.preferenceHandlerProvider = new Factory<PreferenceHandler>(){
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;
      @Override public PreferenceHandler get() {  
        PreferenceHandler provided = bradaliaComponent.preferenceHandler();
        if (provided == null) {  
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.sessionProvider = new Factory<ELSession>(){
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;
      @Override public ELSession get() {  
        ELSession provided = bradaliaComponent.session();
        if (provided == null) {  
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.eventLoggerProvider = new Factory<ELEventLogger>(){
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;
      @Override public ELEventLogger get() {  
        ELEventLogger provided = bradaliaComponent.eventLogger();
        if (provided == null) {  
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.networkUtilsProvider = new Factory<NetworkUtils>(){
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;
      @Override public NetworkUtils get() {  
        NetworkUtils provided = bradaliaComponent.networkUtils();
        if (provided == null) {  
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // The presenter factory resolves all five inputs on each get() and builds a new
    // SplashPresenterImpl, so all five providers above must already be assigned here.
    this.providePresenterProvider = SplashViewModule_ProvidePresenterFactory.create(builder.splashViewModule, provideAuthTokenProvider, preferenceHandlerProvider, sessionProvider, eventLoggerProvider, networkUtilsProvider);
    this.appProvider = new Factory<Application>(){
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;
      @Override public Application get() {  
        Application provided = bradaliaComponent.app();
        if (provided == null) {  
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // GeoLocationPreferences is derived from the parent's Application through appProvider, which
    // is assigned just above for the same ordering reason.
    this.providePreferencesProvider = GeoLocationModule_ProvidePreferencesFactory.create(builder.geoLocationModule, appProvider);
    this.loggerProvider = new Factory<AppLog>(){
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;
      @Override public AppLog get() {  
        AppLog provided = bradaliaComponent.logger();
        if (provided == null) {  
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // preferenceHandlerProvider and networkUtilsProvider are the same provider objects already
    // passed to the presenter factory, so the activity and the presenter reach the parent through
    // one path.
    this.splashActivityMembersInjector = SplashActivity_MembersInjector.create(providePresenterProvider, preferenceHandlerProvider, providePreferencesProvider, loggerProvider, networkUtilsProvider);
  }

  @Override
  public void inject(SplashActivity target) {  
    // Delegates to the injector with the target; every value it sets comes through the provider
    // chain built in initialize().
    splashActivityMembersInjector.injectMembers(target);
  }

  /**
   * Each setter rejects null through checkNotNull, so an unset field is the only way to reach the
   * default or error paths in build().
   */
  public static final class Builder {
    private AuthTokenProviderModule authTokenProviderModule;
    private SplashViewModule splashViewModule;
    private GeoLocationModule geoLocationModule;
    private BradaliaComponent bradaliaComponent;
  
    private Builder() {  
    }
  
    /**
     * AuthTokenProviderModule and GeoLocationModule fall back to no-arg instances.
     * SplashViewModule needs a view and BradaliaComponent cannot be created here, so if either is
     * missing this throws.
     */
    public SplashComponent build() {  
      // Example: builder().splashViewModule(m).bradaliaComponent(c).build() gets fresh
      // AuthTokenProviderModule and GeoLocationModule instances and succeeds. If both
      // SplashViewModule and BradaliaComponent are missing, the exception names SplashViewModule,
      // since it is checked first.
      if (authTokenProviderModule == null) {  
        this.authTokenProviderModule = new AuthTokenProviderModule();
      }
      if (splashViewModule == null) {  
        throw new IllegalStateException(SplashViewModule.class.getCanonicalName() + " must be set");
      }
      if (geoLocationModule == null) {  
        this.geoLocationModule = new GeoLocationModule();
      }
      if (bradaliaComponent == null) {  
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSplashComponent(this);
    }
  
    public Builder splashViewModule(SplashViewModule splashViewModule) {  
      this.splashViewModule = Preconditions.checkNotNull(splashViewModule);
      return this;
    }
  
    /** @deprecated Don't use as it does not do anything */
    @Deprecated 
    public Builder categoryProviderModule(CategoryProviderModule categoryProviderModule) {  
      // A null argument still throws here, even though the module is not stored.
      Preconditions.checkNotNull(categoryProviderModule);
      return this;
    }
  
    public Builder authTokenProviderModule(AuthTokenProviderModule authTokenProviderModule) {  
      this.authTokenProviderModule = Preconditions.checkNotNull(authTokenProviderModule);
      return this;
    }
  
    public Builder geoLocationModule(GeoLocationModule geoLocationModule) {  
      this.geoLocationModule = Preconditions.checkNotNull(geoLocationModule);
      return this;
    }
  
    /**
     * Every parent-backed provider in initialize() reads this reference, so it is the only source
     * of ElApiFactory, PreferenceHandler, ELSession, ELEventLogger, NetworkUtils, Application and
     * AppLog.
     */
    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {  
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
