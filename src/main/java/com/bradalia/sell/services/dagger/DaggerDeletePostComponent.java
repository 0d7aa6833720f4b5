/*
 * Wires DeletePostService by turning BradaliaComponent methods into Providers, deriving SellApi
 * from SellApiModule and the ElApiFactory provider, and combining NetworkUtils and SellApi in one
 * members injector. initialize builds these in dependency order: the factory provider must exist
 * before it is passed to the SellApi factory, and the injector comes last. inject hands a service
 * straight to that injector.
 */
package com.bradalia.sell.services.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.sell.api.SellApi;
import com.bradalia.sell.api.dagger.SellApiModule;
import com.bradalia.sell.api.dagger.SellApiModule_ProvideSellApiProviderFactory;
import com.bradalia.sell.services.DeletePostService;
import com.bradalia.sell.services.DeletePostService_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the graph for DeletePostService from BradaliaComponent and SellApiModule. Both are
 * required.
 */
public final class DaggerDeletePostComponent implements DeletePostComponent {
  private Provider<NetworkUtils> networkUtilsProvider;

  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<SellApi> provideSellApiProvider;

  private MembersInjector<DeletePostService> deletePostServiceMembersInjector;

  /**
   * The assert checks only when assertions are enabled; Builder.build has already rejected any
   * missing part.
   */
  private DaggerDeletePostComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    this.networkUtilsProvider = new Factory<NetworkUtils>(){
      // Copied when the provider is created, so later changes to the Builder do not reach this
      // component.
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public NetworkUtils get() {
        // Every get() calls into BradaliaComponent again, with no caching here. A null result throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(
            bradaliaComponent.networkUtils(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // The same per-call lookup, for ElApiFactory; this provider is also the input the SellApi
    // factory below uses.
    this.elApiFactoryProvider = new Factory<ElApiFactory>(){
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ElApiFactory get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.elApiFactory(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // Needs elApiFactoryProvider, assigned above, so these two statements cannot swap order.
    this.provideSellApiProvider = SellApiModule_ProvideSellApiProviderFactory.create(builder.sellApiModule, elApiFactoryProvider);

    // The arguments follow the injector's create signature: NetworkUtils first, then SellApi.
    this.deletePostServiceMembersInjector = DeletePostService_MembersInjector.create(networkUtilsProvider, provideSellApiProvider);
  }

  @Override
  public void inject(DeletePostService service) {
    deletePostServiceMembersInjector.injectMembers(service);
  }

  public static final class Builder {
    private SellApiModule sellApiModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {  
    }

    /**
     * Throws IllegalStateException naming the missing part, checking SellApiModule first; each
     * call returns a new component built from the Builder's current fields.
     */
    public DeletePostComponent build() {  
      if (sellApiModule == null) {
        throw new IllegalStateException(SellApiModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDeletePostComponent(this);
    }

    /**
     * Null is rejected at once with NullPointerException, so build only ever meets parts that were
     * never set, not null ones.
     */
    public Builder sellApiModule(SellApiModule sellApiModule) {  
      this.sellApiModule = Preconditions.checkNotNull(sellApiModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {  
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
