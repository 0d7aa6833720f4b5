/*
 * Wires PhotoUploaderService. ElApiFactory and EventBus come from BradaliaComponent through
 * Providers that look them up on every call, SellApi comes from SellApiModule using the
 * ElApiFactory provider, and one members injector takes SellApi and EventBus. initialize creates
 * the factory provider before the SellApi provider that needs it, and the injector after both.
 * inject only forwards the service to that injector.
 */
package com.bradalia.sell.services.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.sell.api.SellApi;
import com.bradalia.sell.api.dagger.SellApiModule;
import com.bradalia.sell.api.dagger.SellApiModule_ProvideSellApiProviderFactory;
import com.bradalia.sell.services.PhotoUploaderService;
import com.bradalia.sell.services.PhotoUploaderService_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Builds the graph for PhotoUploaderService from BradaliaComponent and SellApiModule. Both are
 * required.
 */
public final class DaggerPhotoUploadServiceComponent implements PhotoUploadServiceComponent {
  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<SellApi> provideSellApiProvider;

  private Provider<EventBus> eventBusProvider;

  private MembersInjector<PhotoUploaderService> photoUploaderServiceMembersInjector;

  /**
   * The assert checks only when assertions are enabled; Builder.build has already rejected any
   * missing part.
   */
  private DaggerPhotoUploadServiceComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    this.elApiFactoryProvider = new Factory<ElApiFactory>(){
      // Copied when the provider is created, so later changes to the Builder do not reach this
      // component.
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ElApiFactory get() {
        // Every get() calls into BradaliaComponent again, with no caching here. A null result throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(
            bradaliaComponent.elApiFactory(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // Needs elApiFactoryProvider from the statement above, so that provider has to be assigned
    // first.
    this.provideSellApiProvider = SellApiModule_ProvideSellApiProviderFactory.create(builder.sellApiModule, elApiFactoryProvider);

    // Also looked up again from BradaliaComponent on each get(), and a null EventBus throws
    // NullPointerException with the same message.
    this.eventBusProvider = new Factory<EventBus>(){
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public EventBus get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // SellApi first, then EventBus, matching the injector's create parameters; both providers must
    // be assigned before this line.
    this.photoUploaderServiceMembersInjector = PhotoUploaderService_MembersInjector.create(provideSellApiProvider, eventBusProvider);
  }

  @Override
  public void inject(PhotoUploaderService service) {
    photoUploaderServiceMembersInjector.injectMembers(service);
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
    public PhotoUploadServiceComponent build() {  
      if (sellApiModule == null) {
        throw new IllegalStateException(SellApiModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPhotoUploadServiceComponent(this);
    }

    /**
     * Null is rejected at once with NullPointerException, so build only ever meets parts that were
     * never set.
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
