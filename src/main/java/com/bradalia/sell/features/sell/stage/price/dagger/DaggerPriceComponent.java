/*
 * Builds the price component from a Builder that must be given all three parts. The providers are
 * wired once in initialize, and either fragment type is then injected through its own members
 * injector. Both injectors draw from the same presenter provider.
 */
package com.bradalia.sell.features.sell.stage.price.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.sell.api.SellApi;
import com.bradalia.sell.api.dagger.SellApiModule;
import com.bradalia.sell.api.dagger.SellApiModule_ProvideSellApiProviderFactory;
import com.bradalia.sell.features.sell.stage.price.PriceContract;
import com.bradalia.sell.features.sell.stage.price.PriceFragment;
import com.bradalia.sell.features.sell.stage.price.PriceFragment_MembersInjector;
import com.bradalia.sell.features.sell.stage.price.ProductScreenPriceFragment;
import com.bradalia.sell.features.sell.stage.price.ProductScreenPriceFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Chain: BradaliaComponent gives ElApiFactory, SellApiModule turns it into SellApi, and
 * PriceViewModule turns that into the presenter. No provider is cached, so every presenter request
 * builds a new SellApi and presenter.
 */
public final class DaggerPriceComponent implements PriceComponent {
  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<SellApi> provideSellApiProvider;

  private Provider<PriceContract.Presenter> providePresenterProvider;

  private MembersInjector<PriceFragment> priceFragmentMembersInjector;

  private MembersInjector<ProductScreenPriceFragment> productScreenPriceFragmentMembersInjector;

  private DaggerPriceComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Adapts the parent component into a provider. The component reference is copied when
    // initialize runs. If elApiFactory returns null, get throws a NullPointerException with the
    // message below.
    this.elApiFactoryProvider = new Factory<ElApiFactory>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ElApiFactory get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.elApiFactory(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // Each provider is built from the one created just before it, so this order is required, and
    // the members injectors below must come last.
    this.provideSellApiProvider =
        SellApiModule_ProvideSellApiProviderFactory.create(
            builder.sellApiModule, elApiFactoryProvider);

    this.providePresenterProvider =
        PriceViewModule_ProvidePresenterFactory.create(
            builder.priceViewModule, provideSellApiProvider);

    this.priceFragmentMembersInjector =
        PriceFragment_MembersInjector.create(providePresenterProvider);

    this.productScreenPriceFragmentMembersInjector =
        ProductScreenPriceFragment_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(PriceFragment fragment) {
    priceFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ProductScreenPriceFragment fragment) {
    productScreenPriceFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private PriceViewModule priceViewModule;

    private SellApiModule sellApiModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    /**
     * Checks run in the order sellApiModule, priceViewModule, bradaliaComponent. For example, a
     * builder given only bradaliaComponent fails on SellApiModule first.
     */
    public PriceComponent build() {
      if (sellApiModule == null) {
        throw new IllegalStateException(SellApiModule.class.getCanonicalName() + " must be set");
      }
      if (priceViewModule == null) {
        throw new IllegalStateException(PriceViewModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPriceComponent(this);
    }

    public Builder priceViewModule(PriceViewModule priceViewModule) {
      // Each setter rejects null at once through checkNotNull, so build reports a part as missing
      // only when its setter was never called.
      this.priceViewModule = Preconditions.checkNotNull(priceViewModule);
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
