/*
 * Builds its providers once, in initialize, and reuses them for every inject call. Two anonymous
 * factories read ElApiFactory and NetworkUtils from the BradaliaComponent held by the builder, and
 * the API factory wraps the first of them. A members injector receives the API provider and the
 * NetworkUtils provider. None of these providers caches, so each get() on the API provider builds
 * a new VolleyActionDeeplink and asks BradaliaComponent again.
 */
package com.bradalia.actiondeeplink.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.actiondeeplink.ActionDeeplinkService;
import com.bradalia.actiondeeplink.ActionDeeplinkService_MembersInjector;
import com.bradalia.actiondeeplink.api.ApiActionDeeplink;
import com.bradalia.actiondeeplink.api.dagger.ApiActionDeeplinkModule;
import com.bradalia.actiondeeplink.api.dagger.ApiActionDeeplinkModule_ProvideApiActionDeeplinkFactory;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires the action deeplink API and NetworkUtils from BradaliaComponent into ActionDeeplinkService.
 */
public final class DaggerActionDeeplinkComponent implements ActionDeeplinkComponent {
  private Provider<ElApiFactory> elApiFactoryProvider;
  private Provider<ApiActionDeeplink> provideApiActionDeeplinkProvider;
  private Provider<NetworkUtils> networkUtilsProvider;
  private MembersInjector<ActionDeeplinkService> actionDeeplinkServiceMembersInjector;

  private DaggerActionDeeplinkComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    this.elApiFactoryProvider = new Factory<ElApiFactory>() {
      // Captured when initialize runs, so setting a different component on the builder afterwards
      // does not change this factory.
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ElApiFactory get() {  
        // Fails with NullPointerException if BradaliaComponent returns no ElApiFactory, on each
        // get() rather than at build time.
        return Preconditions.checkNotNull(
        bradaliaComponent.elApiFactory(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // Must come after elApiFactoryProvider is assigned, because create stores the reference it is
    // given and a null here would only fail later.
    this.provideApiActionDeeplinkProvider = ApiActionDeeplinkModule_ProvideApiActionDeeplinkFactory.create(builder.apiActionDeeplinkModule, elApiFactoryProvider);
    this.networkUtilsProvider = new Factory<NetworkUtils>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public NetworkUtils get() {  
        return Preconditions.checkNotNull(
        bradaliaComponent.networkUtils(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // Placed last because it takes both providers above; moving it earlier would pass it nulls.
    this.actionDeeplinkServiceMembersInjector = ActionDeeplinkService_MembersInjector.create(provideApiActionDeeplinkProvider, networkUtilsProvider);
  }

  @Override
  public void inject(ActionDeeplinkService actionDeeplinkService) {  
    // Can be called for many services; every call runs the same injector, built once in
    // initialize.
    actionDeeplinkServiceMembersInjector.injectMembers(actionDeeplinkService);
  }

  public static final class Builder {
    private ApiActionDeeplinkModule apiActionDeeplinkModule;
    private BradaliaComponent bradaliaComponent;

    private Builder() {  
    }

    /**
     * build can be called more than once. Later calls reuse the default module stored by the
     * first, and each call returns a separate component.
     */
    public ActionDeeplinkComponent build() {  
      // The API module takes no constructor arguments, so a default instance is made;
      // BradaliaComponent cannot be defaulted and must be set.
      if (apiActionDeeplinkModule == null) {
        this.apiActionDeeplinkModule = new ApiActionDeeplinkModule();
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActionDeeplinkComponent(this);
    }

    public Builder apiActionDeeplinkModule(ApiActionDeeplinkModule apiActionDeeplinkModule) {  
      // A null is refused at once with a NullPointerException, and a later call replaces the
      // earlier module.
      this.apiActionDeeplinkModule = Preconditions.checkNotNull(apiActionDeeplinkModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {  
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
