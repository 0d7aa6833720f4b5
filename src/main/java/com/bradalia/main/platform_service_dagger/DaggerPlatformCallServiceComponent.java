/*
 * Wires the object graph that fills a PlatformCallService. The Builder needs the parent
 * BradaliaComponent and defaults AuthTokenProviderModule, and initialize() builds three providers
 * in dependency order. ElApiFactory feeds the auth token factory, while NetworkUtils and ELSession
 * forward straight to the parent. inject() passes the service to a members injector built from
 * those three providers. None of them caches, so each get() goes back to the parent or builds a
 * new AuthTokenProvider.
 */
package com.bradalia.main.platform_service_dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.ELSession;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.main.PlatformCallService;
import com.bradalia.main.PlatformCallService_MembersInjector;
import com.bradalia.main.auth_token.AuthTokenProvider;
import com.bradalia.main.auth_token.AuthTokenProviderModule;
import com.bradalia.main.auth_token.AuthTokenProviderModule_ProvideAuthTokenProviderFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPlatformCallServiceComponent implements PlatformCallServiceComponent {
  /**
   * Every field is assigned once in initialize(); elApiFactoryProvider is only an input to
   * provideAuthTokenProvider and is not given to the injector itself.
   */
  private Provider<ElApiFactory> elApiFactoryProvider;
  private Provider<AuthTokenProvider> provideAuthTokenProvider;
  private Provider<NetworkUtils> networkUtilsProvider;
  private Provider<ELSession> sessionProvider;
  private MembersInjector<PlatformCallService> platformCallServiceMembersInjector;

  /**
   * build() has already rejected a missing BradaliaComponent; this assert only runs with
   * assertions enabled.
   */
  private DaggerPlatformCallServiceComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    this.elApiFactoryProvider = new Factory<ElApiFactory>(){
      // The parent reference is copied when the Factory is constructed; a null result from the
      // parent throws NullPointerException at once.
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;
      @Override public ElApiFactory get() {  
        ElApiFactory provided = bradaliaComponent.elApiFactory();
        if (provided == null) {  
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // This must follow elApiFactoryProvider's assignment, or create() would receive null.
    this.provideAuthTokenProvider = AuthTokenProviderModule_ProvideAuthTokenProviderFactory.create(builder.authTokenProviderModule, elApiFactoryProvider);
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
    // The three providers have distinct types, so passing them in the wrong order fails to compile
    // rather than injecting the wrong values.
    this.platformCallServiceMembersInjector = PlatformCallService_MembersInjector.create(provideAuthTokenProvider, networkUtilsProvider, sessionProvider);
  }

  @Override
  public void inject(PlatformCallService target) {  
    platformCallServiceMembersInjector.injectMembers(target);
  }

  public static final class Builder {
    private AuthTokenProviderModule authTokenProviderModule;
    private BradaliaComponent bradaliaComponent;
  
    private Builder() {  
    }
  
    /**
     * Only BradaliaComponent is mandatory. A missing AuthTokenProviderModule is replaced by a no-arg
     * instance.
     */
    public PlatformCallServiceComponent build() {  
      // Example: builder().bradaliaComponent(c).build() succeeds with a fresh
      // AuthTokenProviderModule, while builder().build() throws IllegalStateException naming
      // BradaliaComponent.
      if (authTokenProviderModule == null) {  
        this.authTokenProviderModule = new AuthTokenProviderModule();
      }
      if (bradaliaComponent == null) {  
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPlatformCallServiceComponent(this);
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
