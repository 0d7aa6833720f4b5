/*
 * Builds the injection graph for a StockFragment. The Builder collects a SellApiModule, a
 * StockModule and a BradaliaComponent, and build refuses to continue until all three are set.
 * initialize then chains providers: the parent component's ElApiFactory feeds the SellApi
 * provider, that feeds the presenter provider, and the members injector uses the presenter
 * provider to fill the fragment. The presenter provider caches nothing, so each inject call asks
 * StockModule for a fresh presenter.
 */
package com.bradalia.sell.features.sell.stage.stock.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.sell.api.SellApi;
import com.bradalia.sell.api.dagger.SellApiModule;
import com.bradalia.sell.api.dagger.SellApiModule_ProvideSellApiProviderFactory;
import com.bradalia.sell.features.sell.stage.stock.StockFragment;
import com.bradalia.sell.features.sell.stage.stock.StockFragment_MembersInjector;
import com.bradalia.sell.features.sell.stage.stock.StockPresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerStockComponent implements StockComponent {
  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<SellApi> provideSellApiProvider;

  private Provider<StockPresenter> providePresenterProvider;

  private MembersInjector<StockFragment> stockFragmentMembersInjector;

  private DaggerStockComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.elApiFactoryProvider =
        new Factory<ElApiFactory>() {
          // The parent component is copied out of the builder once, so later changes to the
          // builder do not reach this provider.
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public ElApiFactory get() {
            // The null check runs on each get, not at build time, so a parent component that
            // returns no ElApiFactory fails only when something is injected.
            return Preconditions.checkNotNull(
                bradaliaComponent.elApiFactory(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // The steps must stay in this order: each create call reads the provider field assigned just
    // above it, and moving a step earlier would pass null into the next factory.
    this.provideSellApiProvider =
        SellApiModule_ProvideSellApiProviderFactory.create(
            builder.sellApiModule, elApiFactoryProvider);

    this.providePresenterProvider =
        StockModule_ProvidePresenterFactory.create(builder.stockModule, provideSellApiProvider);

    this.stockFragmentMembersInjector =
        StockFragment_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(StockFragment stockFragment) {
    // Resolves the whole provider chain on every call, so injecting the same fragment twice gives
    // it two different presenter instances.
    stockFragmentMembersInjector.injectMembers(stockFragment);
  }

  public static final class Builder {
    private SellApiModule sellApiModule;

    private StockModule stockModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    /**
     * Fails with IllegalStateException naming the first missing dependency, checked in the order
     * SellApiModule, StockModule, BradaliaComponent.
     */
    public StockComponent build() {
      if (sellApiModule == null) {
        throw new IllegalStateException(SellApiModule.class.getCanonicalName() + " must be set");
      }
      if (stockModule == null) {
        throw new IllegalStateException(StockModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerStockComponent(this);
    }

    /**
     * Each setter rejects null at once, replaces any earlier value, and returns the builder for
     * chaining.
     */
    public Builder stockModule(StockModule stockModule) {
      this.stockModule = Preconditions.checkNotNull(stockModule);
      return this;
    }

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
