/*
 * Implements CategoryProviderComponent by chaining providers. Three adapters read the API factory,
 * string cache store and preference handler from BradaliaComponent; these feed the module's
 * CategoryProvider factory, which in turn backs the members injectors for CategoryListActivity and
 * CategoryListFragment. The Builder must receive both the module and the parent component before
 * build(), and build() runs initialize once. No provider here keeps its result, so each request
 * for a CategoryProvider builds a new one.
 */
package com.bradalia.base.category.api;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.category.CategoryListActivity;
import com.bradalia.base.category.CategoryListActivity_MembersInjector;
import com.bradalia.sell.features.sell.stage.category.CategoryListFragment;
import com.bradalia.sell.features.sell.stage.category.CategoryListFragment_MembersInjector;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.cache.CacheStore;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires CategoryProviderModule and BradaliaComponent into both inject targets. The activity and the
 * fragment share one provider chain.
 */
public final class DaggerCategoryProviderComponent implements CategoryProviderComponent {
  /**
   * Assigned once in initialize; later providers are built from earlier ones, so these fields must
   * be filled in order.
   */
  private Provider<ElApiFactory> elApiFactoryProvider;
  private Provider<CacheStore<String>> stringCacheStoreProvider;
  private Provider<PreferenceHandler> preferenceHandlerProvider;
  private Provider<CategoryProvider> provideCategoryProvider;
  private MembersInjector<CategoryListActivity> categoryListActivityMembersInjector;
  private MembersInjector<CategoryListFragment> categoryListFragmentMembersInjector;

  private DaggerCategoryProviderComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order is required: the three parent adapters first, then the module factory that takes them,
   * then the injectors that take that factory; reordering would pass null providers into create().
   */
  private void initialize(final Builder builder) {

    // Each wrapper asks BradaliaComponent on every get() and throws if the parent returns null.
    this.elApiFactoryProvider = new Factory<ElApiFactory>(){private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ElApiFactory get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.elApiFactory(), "Cannot return null from a non-@Nullable component method");
      }};

    this.stringCacheStoreProvider = new Factory<CacheStore<String>>(){private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public CacheStore<String> get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.stringCacheStore(), "Cannot return null from a non-@Nullable component method");
      }};

    this.preferenceHandlerProvider = new Factory<PreferenceHandler>(){private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public PreferenceHandler get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.preferenceHandler(), "Cannot return null from a non-@Nullable component method");
      }};

    // Uses the module instance given to the builder, so its cache flag applies to every
    // CategoryProvider this component supplies.
    this.provideCategoryProvider = CategoryProviderModule_ProvideCategoryProviderFactory.create(builder.categoryProviderModule, elApiFactoryProvider, stringCacheStoreProvider, preferenceHandlerProvider);

    this.categoryListActivityMembersInjector = CategoryListActivity_MembersInjector.create(provideCategoryProvider);

    this.categoryListFragmentMembersInjector = CategoryListFragment_MembersInjector.create(provideCategoryProvider);
  }

  @Override
  public void inject(CategoryListActivity activity) {
    categoryListActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(CategoryListFragment fragment) {
    categoryListFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Collects the two required inputs; the private constructor means instances come only from
   * builder().
   */
  public static final class Builder {
    private CategoryProviderModule categoryProviderModule;
    private BradaliaComponent bradaliaComponent;

    private Builder() {
    }

    /**
     * Fails fast with an IllegalStateException naming whichever required input was never set.
     */
    public CategoryProviderComponent build() {
      if (categoryProviderModule == null) {
        throw new IllegalStateException(CategoryProviderModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCategoryProviderComponent(this);
    }

    public Builder categoryProviderModule(CategoryProviderModule categoryProviderModule) {
      // Rejects null at once, so the check in build() only catches a setter that was never called.
      this.categoryProviderModule = Preconditions.checkNotNull(categoryProviderModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
