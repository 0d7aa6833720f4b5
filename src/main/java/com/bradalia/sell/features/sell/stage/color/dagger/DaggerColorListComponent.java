/*
 * Implements ColorListComponent by wiring its providers once, at construction. Three factories
 * forward to the BradaliaComponent for the API factory, the string cache store and the preference
 * handler. These feed SellApiModule's color items factory, which in turn feeds the ColorFragment
 * members injector that inject uses. Instances come only from Builder.build, which requires both
 * the module and the parent component.
 */
package com.bradalia.sell.features.sell.stage.color.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.sell.api.DetailsItemApiProvider;
import com.bradalia.sell.api.dagger.SellApiModule;
import com.bradalia.sell.api.dagger.SellApiModule_ProvideColorItemsProviderFactory;
import com.bradalia.sell.features.sell.stage.color.ColorFragment;
import com.bradalia.sell.features.sell.stage.color.ColorFragment_MembersInjector;
import com.bradalia.sell.models.ColorItem;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.cache.CacheStore;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerColorListComponent implements ColorListComponent {
  /**
   * Assigned once in initialize and afterwards only read through inject.
   */
  private Provider<ElApiFactory> elApiFactoryProvider;
  private Provider<CacheStore<String>> stringCacheStoreProvider;
  private Provider<PreferenceHandler> preferenceHandlerProvider;
  private Provider<DetailsItemApiProvider<ColorItem>> provideColorItemsProvider;
  private MembersInjector<ColorFragment> colorFragmentMembersInjector;

  private DaggerColorListComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // On each get(), this asks bradaliaComponent again and rejects null with a NullPointerException
    // rather than injecting null. The two factories below follow the same rule.
    this.elApiFactoryProvider = new Factory<ElApiFactory>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ElApiFactory get() {  
        return Preconditions.checkNotNull(
            bradaliaComponent.elApiFactory(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.stringCacheStoreProvider = new Factory<CacheStore<String>>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public CacheStore<String> get() {  
        return Preconditions.checkNotNull(
            bradaliaComponent.stringCacheStore(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.preferenceHandlerProvider = new Factory<PreferenceHandler>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public PreferenceHandler get() {  
        return Preconditions.checkNotNull(
            bradaliaComponent.preferenceHandler(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // The module's color items factory receives the three forwarding factories as providers, not
    // as resolved values.
    this.provideColorItemsProvider = SellApiModule_ProvideColorItemsProviderFactory.create(builder.sellApiModule, elApiFactoryProvider, stringCacheStoreProvider, preferenceHandlerProvider);
    // The injector holds the provider rather than a value, so each inject call gets whatever the
    // factory returns at that time.
    this.colorFragmentMembersInjector = ColorFragment_MembersInjector.create(provideColorItemsProvider);
  }

  @Override
  public void inject(ColorFragment colorFragment) {  
    // Delegates entirely to the injector built in initialize.
    colorFragmentMembersInjector.injectMembers(colorFragment);
  }

  public static final class Builder {
    private SellApiModule sellApiModule;
    /**
     * Each forwarding factory in initialize copies this reference when it is created.
     */
    private BradaliaComponent bradaliaComponent;

    private Builder() {  
    }

    /**
     * Both inputs are required; a missing one fails here with an IllegalStateException naming its
     * class, before any wiring happens.
     */
    public ColorListComponent build() {  
      if (sellApiModule == null) {  
        throw new IllegalStateException(SellApiModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {  
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerColorListComponent(this);
    }

    public Builder sellApiModule(SellApiModule sellApiModule) {  
      // A null argument fails at once through checkNotNull, so build never sees a module that was
      // set to null.
      this.sellApiModule = Preconditions.checkNotNull(sellApiModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {  
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
