/*
 * Adapts FilterViewModule.providePresenter to a Factory. It keeps the module and five dependency
 * providers, and each get call pulls one value from every provider and passes them in parameter
 * order to providePresenter. create is the entry point the component uses.
 */
package com.bradalia.search.features.filter.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.category.api.CategoryProvider;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.search.features.filter.FilterContract;
import com.bradalia.search.models.api.FilterApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FilterViewModule_ProvidePresenterFactory implements Factory<FilterContract.Presenter> {
  private final FilterViewModule module;
  private final Provider<FilterApi> filterApiProvider;
  private final Provider<CategoryProvider> categoryProvider;
  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;
  private final Provider<NetworkUtils> networkUtilsProvider;
  private final Provider<ELEventLogger> eventLoggerProvider;

  public FilterViewModule_ProvidePresenterFactory(
      FilterViewModule module,
      Provider<FilterApi> filterApiProvider,
      Provider<CategoryProvider> categoryProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<ELEventLogger> eventLoggerProvider) {
    // These asserts run only when assertions are enabled; without them, a null provider surfaces
    // later as a NullPointerException on the first get.
    assert module != null;
    this.module = module;
    assert filterApiProvider != null;
    this.filterApiProvider = filterApiProvider;
    assert categoryProvider != null;
    this.categoryProvider = categoryProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
    assert eventLoggerProvider != null;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  /**
   * Dependencies are resolved on every call, in argument order, rather than once at construction,
   * so a provider that builds new objects yields fresh ones for each presenter.
   */
  @Override
  public FilterContract.Presenter get() {
    // A null result from providePresenter becomes a NullPointerException carrying the message
    // below.
    return Preconditions.checkNotNull(
        module.providePresenter(
            filterApiProvider.get(),
            categoryProvider.get(),
            rxSchedulersHookProvider.get(),
            networkUtilsProvider.get(),
            eventLoggerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds the same object as the constructor but returns it as the Factory interface, so callers
   * depend only on that type.
   */
  public static Factory<FilterContract.Presenter> create(
      FilterViewModule module,
      Provider<FilterApi> filterApiProvider,
      Provider<CategoryProvider> categoryProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<ELEventLogger> eventLoggerProvider) {
    return new FilterViewModule_ProvidePresenterFactory(
        module,
        filterApiProvider,
        categoryProvider,
        rxSchedulersHookProvider,
        networkUtilsProvider,
        eventLoggerProvider);
  }
}
