/*
 * Adapts SearchResultSectionViewModule's presenter method to the Factory interface. It keeps the
 * module and seven providers, and each get() pulls one value from every provider and hands them to
 * the module method. DaggerSearchResultSectionComponent builds it through create() once in
 * initialize() and passes it to the fragment's members injector.
 */
package com.bradalia.search.features.results.resultsection.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.product.models.api.ProductApi;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.search.features.results.resultsection.presenter.SearchResultsTabFeedPresenter;
import com.bradalia.search.models.api.SearchApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchResultSectionViewModule_ProvidesSearchResultsTabFeedPresenterFactory
  implements Factory<SearchResultsTabFeedPresenter> {
  /**
   * The module holds the view, so the view given to that module is the one every presenter from
   * this factory is bound to.
   */
  private final SearchResultSectionViewModule module;

  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  private final Provider<SearchApi> searchApiProvider;

  private final Provider<ProductApi> productApiProvider;

  private final Provider<ELEventLogger> eventLoggerProvider;

  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<ProfileApi> profileApiProvider;

  public SearchResultSectionViewModule_ProvidesSearchResultsTabFeedPresenterFactory(
      SearchResultSectionViewModule module,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<SearchApi> searchApiProvider,
      Provider<ProductApi> productApiProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<ProfileApi> profileApiProvider) {
    // These checks are assert statements, so they run only when the JVM has assertions enabled;
    // with them off, a null argument is stored as is.
    assert module != null;
    this.module = module;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
    assert searchApiProvider != null;
    this.searchApiProvider = searchApiProvider;
    assert productApiProvider != null;
    this.productApiProvider = productApiProvider;
    assert eventLoggerProvider != null;
    this.eventLoggerProvider = eventLoggerProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
    assert profileApiProvider != null;
    this.profileApiProvider = profileApiProvider;
  }

  @Override
  public SearchResultsTabFeedPresenter get() {
    // Java evaluates arguments left to right, so the providers are asked in the listed order,
    // preference handler first and profile API last. If one throws, the later ones aren't called
    // and no presenter is built. A null result from the module method becomes a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesSearchResultsTabFeedPresenter(
            preferenceHandlerProvider.get(),
            searchApiProvider.get(),
            productApiProvider.get(),
            eventLoggerProvider.get(),
            rxSchedulersHookProvider.get(),
            networkUtilsProvider.get(),
            profileApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that only forwards to the constructor; it does no caching, so each create()
   * call yields a separate factory.
   */
  public static Factory<SearchResultsTabFeedPresenter> create(
      SearchResultSectionViewModule module,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<SearchApi> searchApiProvider,
      Provider<ProductApi> productApiProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<ProfileApi> profileApiProvider) {
    return new SearchResultSectionViewModule_ProvidesSearchResultsTabFeedPresenterFactory(
        module,
        preferenceHandlerProvider,
        searchApiProvider,
        productApiProvider,
        eventLoggerProvider,
        rxSchedulersHookProvider,
        networkUtilsProvider,
        profileApiProvider);
  }
}
