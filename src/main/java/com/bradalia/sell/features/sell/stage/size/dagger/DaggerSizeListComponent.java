/*
 * Builds the injector for SizeListFragment. The Builder collects a SellApiModule and a parent
 * BradaliaComponent, and build() rejects either one if it is missing. The constructor then wires
 * the provider chain once. Three anonymous factories forward to the parent's API factory, string
 * cache and preference handler. These feed the module's size-items factory, and its provider goes
 * to the fragment's members injector. inject() only delegates to that injector, so both builder
 * setters must be called before build().
 */
package com.bradalia.sell.features.sell.stage.size.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.sell.api.DetailsItemApiProvider;
import com.bradalia.sell.api.dagger.SellApiModule;
import com.bradalia.sell.api.dagger.SellApiModule_ProvideSizeItemsProviderFactory;
import com.bradalia.sell.features.sell.stage.size.SizeListFragment;
import com.bradalia.sell.features.sell.stage.size.SizeListFragment_MembersInjector;
import com.bradalia.sell.models.SizeItem;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.cache.CacheStore;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component that supplies SizeListFragment with a size-item provider, built from SellApiModule and
 * three objects taken from the parent BradaliaComponent.
 */
public final class DaggerSizeListComponent implements SizeListComponent {
  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<CacheStore<String>> stringCacheStoreProvider;

  private Provider<PreferenceHandler> preferenceHandlerProvider;

  /**
   * The module factory creates this from the three parent-backed providers. It is not wrapped in
   * any caching provider here, so repeated get() calls depend entirely on that factory.
   */
  private Provider<DetailsItemApiProvider<SizeItem>> provideSizeItemsProvider;

  /**
   * Created last because it needs provideSizeItemsProvider to be assigned already.
   */
  private MembersInjector<SizeListFragment> sizeListFragmentMembersInjector;

  private DaggerSizeListComponent(Builder builder) {

    // This check runs only when JVM assertions are enabled. build() has already rejected a missing
    // module or parent component.
    assert builder != null;

    // All providers are created here, once per component. Later calls to inject() reuse the same
    // chain.
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Each parent-backed provider calls BradaliaComponent again on every get(), so nothing is cached
    // here. A null from the parent fails with NullPointerException at first use, not at build
    // time.
    this.elApiFactoryProvider =
        new Factory<ElApiFactory>() {
          // Copies the parent reference at initialize time. Calling the builder's setter again
          // after build() does not affect this component.
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public ElApiFactory get() {

            ElApiFactory provided = bradaliaComponent.elApiFactory();

            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }

            return provided;
          }
        };

    this.stringCacheStoreProvider =
        new Factory<CacheStore<String>>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public CacheStore<String> get() {

            CacheStore<String> provided = bradaliaComponent.stringCacheStore();

            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }

            return provided;
          }
        };

    this.preferenceHandlerProvider =
        new Factory<PreferenceHandler>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public PreferenceHandler get() {

            PreferenceHandler provided = bradaliaComponent.preferenceHandler();

            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }

            return provided;
          }
        };

    // Must follow the three assignments above. The factory receives the field values as they are
    // now, so reordering would pass nulls.
    this.provideSizeItemsProvider =
        SellApiModule_ProvideSizeItemsProviderFactory.create(
            builder.sellApiModule,
            elApiFactoryProvider,
            stringCacheStoreProvider,
            preferenceHandlerProvider);

    this.sizeListFragmentMembersInjector =
        SizeListFragment_MembersInjector.create(provideSizeItemsProvider);
  }

  @Override
  public void inject(SizeListFragment sizeListFragment) {

    sizeListFragmentMembersInjector.injectMembers(sizeListFragment);
  }

  public static final class Builder {
    private SellApiModule sellApiModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    /**
     * The module is checked first, so when both are missing the error names SellApiModule.
     */
    public SizeListComponent build() {

      if (sellApiModule == null) {
        throw new IllegalStateException(SellApiModule.class.getCanonicalName() + " must be set");
      }

      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }

      return new DaggerSizeListComponent(this);
    }

    public Builder sellApiModule(SellApiModule sellApiModule) {
      // A null argument throws NullPointerException here, which keeps build() from ever seeing an
      // explicitly passed null.
      this.sellApiModule = Preconditions.checkNotNull(sellApiModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      // Same immediate null rejection as the module setter.
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
