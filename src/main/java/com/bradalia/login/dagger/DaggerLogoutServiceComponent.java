/*
 * Builds the LogoutService injector: the parent BradaliaComponent supplies ElApiFactory,
 * LoginProviderModule turns it into a UsersApi provider, and that provider alone is handed to the
 * service's injector. The builder must be given the parent; initialize() then runs once from the
 * constructor, and inject() only delegates.
 */
package com.bradalia.login.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.login.LogoutService;
import com.bradalia.login.LogoutService_MembersInjector;
import com.bradalia.login.models.api.LoginProviderModule;
import com.bradalia.login.models.api.LoginProviderModule_ProvideLoginProviderFactory;
import com.bradalia.login.models.api.UsersApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLogoutServiceComponent implements LogoutServiceComponent {
  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<UsersApi> provideLoginProvider;

  private MembersInjector<LogoutService> logoutServiceMembersInjector;

  private DaggerLogoutServiceComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Reads builder.bradaliaComponent once at creation and calls elApiFactory() on every get(); a
    // null result throws a NullPointerException with the message below.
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
    // Must follow the assignment above, because create() receives whatever provider object
    // elApiFactoryProvider holds at this moment.
    this.provideLoginProvider =
        LoginProviderModule_ProvideLoginProviderFactory.create(
            builder.loginProviderModule, elApiFactoryProvider);
    // UsersApi is the only dependency given to the service injector.
    this.logoutServiceMembersInjector =
        LogoutService_MembersInjector.create(provideLoginProvider);
  }

  @Override
  public void inject(LogoutService service) {
    logoutServiceMembersInjector.injectMembers(service);
  }

  public static final class Builder {
    private LoginProviderModule loginProviderModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    /**
     * LoginProviderModule defaults to a new instance. BradaliaComponent has no default and must be
     * set, or an IllegalStateException is thrown.
     */
    public LogoutServiceComponent build() {
      // The default is filled before the parent check, so a failing build() still leaves the new
      // module on the builder, and repeated build() calls share it.
      if (loginProviderModule == null) {
        this.loginProviderModule = new LoginProviderModule();
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLogoutServiceComponent(this);
    }

    public Builder loginProviderModule(LoginProviderModule loginProviderModule) {
      this.loginProviderModule = Preconditions.checkNotNull(loginProviderModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
