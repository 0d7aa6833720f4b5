/*
 * Wires MoreDetailsFragment's injected fields from two sources. Three base objects, the API
 * factory, string cache and preference handler, are read from BradaliaComponent through small
 * factories. SellApiModule and GroupsApiModule then build the color, brand and groups APIs from
 * them. The Builder collects the modules and the parent component, initialize() links the
 * providers once in dependency order, and inject() hands the finished providers to the fragment's
 * members injector. The three parent-backed factories fetch nothing until their get() runs.
 */
package com.bradalia.sell.features.sell.stage.details.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.groups.models.api.GroupsApi;
import com.bradalia.groups.models.api.dagger.GroupsApiModule;
import com.bradalia.groups.models.api.dagger.GroupsApiModule_ProvideVolleyGroupsApiFactory;
import com.bradalia.sell.api.DetailsItemApiProvider;
import com.bradalia.sell.api.dagger.SellApiModule;
import com.bradalia.sell.api.dagger.SellApiModule_ProvideBrandApiFactory;
import com.bradalia.sell.api.dagger.SellApiModule_ProvideColorItemsProviderFactory;
import com.bradalia.sell.features.details.autocomplete.AutoCompleteProvider;
import com.bradalia.sell.features.sell.stage.details.MoreDetailsFragment;
import com.bradalia.sell.features.sell.stage.details.MoreDetailsFragment_MembersInjector;
import com.bradalia.sell.models.BrandItem;
import com.bradalia.sell.models.ColorItem;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.cache.CacheStore;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component that fills MoreDetailsFragment's fields with the color, brand and groups APIs, built
 * from SellApiModule, GroupsApiModule and the app-wide BradaliaComponent.
 */
public final class DaggerMoreDetailsComponent implements MoreDetailsComponent {
  /**
   * Shared by the color, brand and groups factories, so all three draw their API factory from the
   * same BradaliaComponent.
   */
  private Provider<ElApiFactory> elApiFactoryProvider;

  /**
   * Used only by the color items provider, together with preferenceHandlerProvider.
   */
  private Provider<CacheStore<String>> stringCacheStoreProvider;

  private Provider<PreferenceHandler> preferenceHandlerProvider;

  private Provider<DetailsItemApiProvider<ColorItem>> provideColorItemsProvider;

  private Provider<AutoCompleteProvider<BrandItem>> provideBrandApiProvider;

  private Provider<GroupsApi> provideVolleyGroupsApiProvider;

  /**
   * Holds the three API providers and sets them on a fragment on each inject() call.
   */
  private MembersInjector<MoreDetailsFragment> moreDetailsFragmentMembersInjector;

  /**
   * Private so instances come only from Builder.build(), which has already checked the required
   * inputs.
   */
  private DaggerMoreDetailsComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each create() call receives provider fields, so the parent-backed
   * factories must be assigned before the module factories, and those before the members injector,
   * or null providers would be captured.
   */
  private void initialize(final Builder builder) {

    // Each get() asks BradaliaComponent again; a null result throws NullPointerException with this
    // message instead of reaching the module factories.
    this.elApiFactoryProvider =
        new Factory<ElApiFactory>() {
          // Captured when initialize() runs, so later changes to the builder do not reach this
          // factory.
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public ElApiFactory get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.elApiFactory(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.stringCacheStoreProvider =
        new Factory<CacheStore<String>>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public CacheStore<String> get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.stringCacheStore(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.preferenceHandlerProvider =
        new Factory<PreferenceHandler>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public PreferenceHandler get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.preferenceHandler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Color items need all three parent-backed providers, while brand and groups need only the API
    // factory.
    this.provideColorItemsProvider =
        SellApiModule_ProvideColorItemsProviderFactory.create(
            builder.sellApiModule,
            elApiFactoryProvider,
            stringCacheStoreProvider,
            preferenceHandlerProvider);

    this.provideBrandApiProvider =
        SellApiModule_ProvideBrandApiFactory.create(builder.sellApiModule, elApiFactoryProvider);

    this.provideVolleyGroupsApiProvider =
        GroupsApiModule_ProvideVolleyGroupsApiFactory.create(
            builder.groupsApiModule, elApiFactoryProvider);

    this.moreDetailsFragmentMembersInjector =
        MoreDetailsFragment_MembersInjector.create(
            provideColorItemsProvider, provideBrandApiProvider, provideVolleyGroupsApiProvider);
  }

  /**
   * Fills the fragment's fields each time it is called; calling it twice sets them again from the
   * same providers.
   */
  @Override
  public void inject(MoreDetailsFragment moreDetailsFragment) {
    moreDetailsFragmentMembersInjector.injectMembers(moreDetailsFragment);
  }

  /**
   * Collects the inputs for one component; setters return this for chaining and reject null at
   * once, so a null shows up at the call site rather than in build().
   */
  public static final class Builder {
    private SellApiModule sellApiModule;

    private GroupsApiModule groupsApiModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    /**
     * sellApiModule and bradaliaComponent have no default, so build() throws IllegalStateException
     * if either setter was never called. GroupsApiModule falls back to a no-argument instance.
     */
    public MoreDetailsComponent build() {
      if (sellApiModule == null) {
        throw new IllegalStateException(SellApiModule.class.getCanonicalName() + " must be set");
      }
      if (groupsApiModule == null) {
        // The default is stored in the builder, so a second build() reuses this same module
        // instance.
        this.groupsApiModule = new GroupsApiModule();
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(
            BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMoreDetailsComponent(this);
    }

    public Builder sellApiModule(SellApiModule sellApiModule) {
      this.sellApiModule = Preconditions.checkNotNull(sellApiModule);
      return this;
    }

    public Builder groupsApiModule(GroupsApiModule groupsApiModule) {
      this.groupsApiModule = Preconditions.checkNotNull(groupsApiModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
