/*
 * Builds the provider graph that lets HashtagComponent inject presenters into HashTagFragment and
 * AddTitleHashtagsFragment. initialize chains the providers. Three adapters pull ElApiFactory,
 * RxSchedulersHook and NetworkUtils from the parent component. The SellApi factory uses the first
 * of these, and the presenter factory uses SellApi plus the other two. Both members injectors
 * share that presenter factory, so each inject call ends in a new HashTagPresenterImpl built
 * through HashTagModule.
 */
package com.bradalia.sell.features.sell.stage.hashtag.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.looks.features.edit_look.AddTitleHashtagsFragment;
import com.bradalia.looks.features.edit_look.AddTitleHashtagsFragment_MembersInjector;
import com.bradalia.sell.api.SellApi;
import com.bradalia.sell.api.dagger.SellApiModule;
import com.bradalia.sell.api.dagger.SellApiModule_ProvideSellApiProviderFactory;
import com.bradalia.sell.features.sell.stage.hashtag.HashTagFragment;
import com.bradalia.sell.features.sell.stage.hashtag.HashTagFragment_MembersInjector;
import com.bradalia.sell.features.sell.stage.hashtag.HashTagPresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires HashTagModule and SellApiModule against the parent BradaliaComponent. All three must be set
 * on the Builder before build().
 */
public final class DaggerHashtagComponent implements HashtagComponent {
  private Provider<ElApiFactory> elApiFactoryProvider;
  private Provider<SellApi> provideSellApiProvider;
  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;
  private Provider<NetworkUtils> networkUtilsProvider;
  private Provider<HashTagPresenter> providePresenterProvider;
  private MembersInjector<HashTagFragment> hashTagFragmentMembersInjector;
  private MembersInjector<AddTitleHashtagsFragment> addTitleHashtagsFragmentMembersInjector;

  private DaggerHashtagComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Each get() asks the parent component again instead of storing the result, and fails with a
    // NullPointerException if it returns null.
    this.elApiFactoryProvider = new Factory<ElApiFactory>() {
      // Captured when initialize runs, so later changes to the Builder do not reach this adapter.
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ElApiFactory get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.elApiFactory(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // Must come after elApiFactoryProvider is assigned, because create receives the field's
    // current value; reordering would hand it null.
    this.provideSellApiProvider =
        SellApiModule_ProvideSellApiProviderFactory.create(builder.sellApiModule, elApiFactoryProvider);

    this.rxAndroidSchedulersHookProvider = new Factory<RxSchedulersHook>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public RxSchedulersHook get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.rxAndroidSchedulersHook(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.networkUtilsProvider = new Factory<NetworkUtils>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public NetworkUtils get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.networkUtils(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // Same ordering rule: the three providers it takes are assigned above. Presenters built here
    // receive the single view held by the HashTagModule set on the Builder.
    this.providePresenterProvider =
        HashTagModule_ProvidePresenterFactory.create(builder.hashTagModule, provideSellApiProvider, rxAndroidSchedulersHookProvider, networkUtilsProvider);

    this.hashTagFragmentMembersInjector =
        HashTagFragment_MembersInjector.create(providePresenterProvider);

    // Reuses the presenter factory, so an AddTitleHashtagsFragment also gets a
    // HashTagPresenterImpl bound to that module's view.
    this.addTitleHashtagsFragmentMembersInjector =
        AddTitleHashtagsFragment_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(HashTagFragment fragment) {
    // A null fragment makes the members injector throw a NullPointerException.
    hashTagFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AddTitleHashtagsFragment fragment) {
    addTitleHashtagsFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private HashTagModule hashTagModule;
    private SellApiModule sellApiModule;
    private BradaliaComponent bradaliaComponent;

    private Builder() {
    }

    /**
     * The checks run in this order, so when several are missing the message names SellApiModule
     * first.
     */
    public HashtagComponent build() {
      if (sellApiModule == null) {
        throw new IllegalStateException(SellApiModule.class.getCanonicalName() + " must be set");
      }
      if (hashTagModule == null) {
        throw new IllegalStateException(HashTagModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHashtagComponent(this);
    }

    public Builder hashTagModule(HashTagModule hashTagModule) {
      // Setters reject null immediately, so the checks in build only catch modules that were never
      // set.
      this.hashTagModule = Preconditions.checkNotNull(hashTagModule);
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
