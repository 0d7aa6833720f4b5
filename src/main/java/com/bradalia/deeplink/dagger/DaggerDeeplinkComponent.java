/*
 * Dagger component implementation that supplies DeepLinkRootActivity with its dependencies.
 * Builder collects a DeeplinkModule, the parent BradaliaComponent and an AuthTokenProviderModule.
 * build() checks them and calls the private constructor, which runs initialize() once to wire a
 * chain of providers. Preferences, session and the API factory are fetched from the parent
 * component on each get(). Context, router, auth token provider and presenter come from module
 * factories that call the module method on each get(). inject() hands the activity to a members
 * injector that fills four fields from those providers.
 */
package com.bradalia.deeplink.dagger;

import android.content.Context;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.ELSession;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.deeplink.DeepLinkRootActivity;
import com.bradalia.deeplink.DeepLinkRootActivity_MembersInjector;
import com.bradalia.deeplink.DeeplinkPresenter;
import com.bradalia.deeplink.DeeplinkRouter;
import com.bradalia.main.auth_token.AuthTokenProvider;
import com.bradalia.main.auth_token.AuthTokenProviderModule;
import com.bradalia.main.auth_token.AuthTokenProviderModule_ProvideAuthTokenProviderFactory;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDeeplinkComponent implements DeeplinkComponent {
  private Provider<PreferenceHandler> preferenceHandlerProvider;

  private Provider<ELSession> sessionProvider;

  private Provider<Context> provideContextProvider;

  private Provider<DeeplinkRouter> provideRouterProvider;

  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<AuthTokenProvider> provideAuthTokenProvider;

  private Provider<DeeplinkPresenter> providePresenterProvider;

  private MembersInjector<DeepLinkRootActivity> deepLinkRootActivityMembersInjector;

  /**
   * Only reachable through Builder.build(), which has already rejected a missing module or parent
   * component; the assert itself runs only when Java assertions are enabled.
   */
  private DaggerDeeplinkComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters because each provider must be assigned before a later one takes it as an
   * argument: the context provider before the router factory, the API factory before the auth
   * token provider, and both of those before the presenter. The members injector is built last,
   * from the finished providers.
   */
  private void initialize(final Builder builder) {  
    this.preferenceHandlerProvider = new Factory<PreferenceHandler>() {

      // Copies the parent component reference once at construction, so each get() delegates to
      // that component's method.
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;
      @Override
      public PreferenceHandler get() {    
        // A null from the parent component makes get() throw NullPointerException with this
        // message instead of injecting null.
        return Preconditions.checkNotNull(
        bradaliaComponent.preferenceHandler(),
        "Cannot return null from a non-@Nullable component method");
      }
    };
    this.sessionProvider = new Factory<ELSession>() {

      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;
      @Override
      public ELSession get() {    
        return Preconditions.checkNotNull(
        bradaliaComponent.session(),
        "Cannot return null from a non-@Nullable component method");
      }
    };
    this.provideContextProvider = DeeplinkModule_ProvideContextFactory.create(builder.deeplinkModule);
    this.provideRouterProvider = DeeplinkModule_ProvideRouterFactory.create(builder.deeplinkModule, provideContextProvider);
    this.elApiFactoryProvider = new Factory<ElApiFactory>() {

      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;
      @Override
      public ElApiFactory get() {    
        return Preconditions.checkNotNull(
        bradaliaComponent.elApiFactory(),
        "Cannot return null from a non-@Nullable component method");
      }
    };
    this.provideAuthTokenProvider = AuthTokenProviderModule_ProvideAuthTokenProviderFactory.create(
        builder.authTokenProviderModule, elApiFactoryProvider);
    this.providePresenterProvider = DeeplinkModule_ProvidePresenterFactory.create(builder.deeplinkModule,
        provideAuthTokenProvider, preferenceHandlerProvider);
    // Argument order must match the injector's create() parameters: preferences, session, router,
    // presenter.
    this.deepLinkRootActivityMembersInjector = DeepLinkRootActivity_MembersInjector.create(
        preferenceHandlerProvider, 
        sessionProvider, 
        provideRouterProvider, 
        providePresenterProvider);
  }

  /**
   * Each call injects freshly obtained values, because none of these providers caches. Two
   * injections therefore get two different router and presenter instances.
   */
  @Override
  public void inject(DeepLinkRootActivity activity) {  
    deepLinkRootActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private DeeplinkModule deeplinkModule;

    private BradaliaComponent bradaliaComponent;

    private AuthTokenProviderModule authTokenProviderModule;

    private Builder() {  
    }

    /**
     * deeplinkModule and bradaliaComponent are required and throw IllegalStateException when unset.
     * AuthTokenProviderModule falls back to a new default instance.
     */
    public DeeplinkComponent build() {  
      // deeplinkModule is checked before bradaliaComponent, so when both are missing the exception
      // names DeeplinkModule.
      if (deeplinkModule == null) {
        throw new IllegalStateException(DeeplinkModule.class.getCanonicalName() + " must be set");
      }
      if (authTokenProviderModule == null) {
        this.authTokenProviderModule = new AuthTokenProviderModule();
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDeeplinkComponent(this);
    }

    public Builder deeplinkModule(DeeplinkModule deeplinkModule) {  
      // Each setter rejects null at once with NullPointerException, so a null never reaches
      // build(); each returns the builder for chaining.
      this.deeplinkModule = Preconditions.checkNotNull(deeplinkModule);
      return this;
    }

    public Builder authTokenProviderModule(AuthTokenProviderModule authTokenProviderModule) {  
      this.authTokenProviderModule = Preconditions.checkNotNull(authTokenProviderModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {  
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
