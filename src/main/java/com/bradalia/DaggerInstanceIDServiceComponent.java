/*
 * Injects an auth token provider into MyFirebaseInstanceIDService, using the ElApiFactory owned by
 * the BradaliaComponent given to its Builder. initialize wraps that parent in a Factory, feeds it
 * to the auth token factory and builds a members injector from the result. inject then fills the
 * service's fields through that injector. Neither provider here is cached, so each injection goes
 * back to the factories.
 */
package com.bradalia;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.main.auth_token.AuthTokenProvider;
import com.bradalia.main.auth_token.AuthTokenProviderModule;
import com.bradalia.main.auth_token.AuthTokenProviderModule_ProvideAuthTokenProviderFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Injects MyFirebaseInstanceIDService on top of a parent BradaliaComponent, from which it borrows
 * ElApiFactory.
 */
public final class DaggerInstanceIDServiceComponent implements InstanceIDServiceComponent {
  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<AuthTokenProvider> provideAuthTokenProvider;

  private MembersInjector<MyFirebaseInstanceIDService> myFirebaseInstanceIDServiceMembersInjector;

  private DaggerInstanceIDServiceComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // Each get() delegates to the parent component; a null from the parent becomes a
    // NullPointerException carrying the message below rather than a silent null.
    this.elApiFactoryProvider = new Factory<ElApiFactory>() {
      // Copied when initialize runs, so later calls to the builder's bradaliaComponent() do not
      // affect this component.
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;
      @Override
      public ElApiFactory get() {
        return Preconditions.checkNotNull(
        bradaliaComponent.elApiFactory(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // Not wrapped in DoubleCheck, so two inject calls may each receive a separate
    // AuthTokenProvider, depending on the module.
    this.provideAuthTokenProvider =
        AuthTokenProviderModule_ProvideAuthTokenProviderFactory.create(builder.authTokenProviderModule, elApiFactoryProvider);

    this.myFirebaseInstanceIDServiceMembersInjector =
        MyFirebaseInstanceIDService_MembersInjector.create(provideAuthTokenProvider);
  }

  @Override
  public void inject(MyFirebaseInstanceIDService instanceIDService) {  
    myFirebaseInstanceIDServiceMembersInjector.injectMembers(instanceIDService);
  }

  public static final class Builder {
    private BradaliaComponent bradaliaComponent;
    private AuthTokenProviderModule authTokenProviderModule;
    
    private Builder() {}
    
    public InstanceIDServiceComponent build() {
      // AuthTokenProviderModule is optional and defaults to a new instance; the parent component
      // has no default and must be set.
      if (authTokenProviderModule == null) {
        this.authTokenProviderModule = new AuthTokenProviderModule();
      }    
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerInstanceIDServiceComponent(this);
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
