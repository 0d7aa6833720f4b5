/*
 * Adapts ProfileViewModule.providesPresenter to the provider interface. It holds the module and
 * one provider for each presenter dependency. Each get() pulls a value from every provider and
 * passes them all to the module. DaggerProfileComponent builds it through create, using providers
 * bridged from the parent component or made by the API modules. No presenter is cached here, so
 * each get() returns whatever the module builds at that moment.
 */
package com.bradalia.profile.features.other_profile.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.models.providers.user.UserProvider;
import com.bradalia.product.features.share.ShareApi;
import com.bradalia.profile.features.other_profile.presenters.ProfilePresenter;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.cache.CacheStore;
import com.bradalia.views.widgets.sales_agent.SalesAgentApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileViewModule_ProvidesPresenterFactory implements Factory<ProfilePresenter> {
  private final ProfileViewModule module;

  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  private final Provider<ELEventLogger> eventLoggerProvider;

  private final Provider<ProfileApi> profileApiProvider;

  private final Provider<ShareApi> shareApiProvider;

  private final Provider<SalesAgentApi> salesAgentApiProvider;

  /**
   * Despite its name, this holds the UserProvider dependency, which fills the userProvider
   * parameter of providesPresenter.
   */
  private final Provider<UserProvider> dbProvider;

  private final Provider<CacheStore<String>> cacheStoreProvider;

  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  /**
   * The null checks are Java asserts, so they run only when assertions are enabled at runtime.
   */
  public ProfileViewModule_ProvidesPresenterFactory(ProfileViewModule module, Provider<PreferenceHandler> preferenceHandlerProvider, Provider<ELEventLogger> eventLoggerProvider, Provider<ProfileApi> profileApiProvider, Provider<ShareApi> shareApiProvider, Provider<SalesAgentApi> salesAgentApiProvider, Provider<UserProvider> dbProvider, Provider<CacheStore<String>> cacheStoreProvider, Provider<RxSchedulersHook> rxSchedulersHookProvider, Provider<NetworkUtils> networkUtilsProvider) {  
    assert module != null;
    this.module = module;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
    assert eventLoggerProvider != null;
    this.eventLoggerProvider = eventLoggerProvider;
    assert profileApiProvider != null;
    this.profileApiProvider = profileApiProvider;
    assert shareApiProvider != null;
    this.shareApiProvider = shareApiProvider;
    assert salesAgentApiProvider != null;
    this.salesAgentApiProvider = salesAgentApiProvider;
    assert dbProvider != null;
    this.dbProvider = dbProvider;
    assert cacheStoreProvider != null;
    this.cacheStoreProvider = cacheStoreProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  @Override
  public ProfilePresenter get() {  
    // Java evaluates arguments left to right, so the nine providers are asked in parameter order,
    // and an exception from one stops the rest. A null presenter from the module throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesPresenter(preferenceHandlerProvider.get(), eventLoggerProvider.get(), profileApiProvider.get(), shareApiProvider.get(), salesAgentApiProvider.get(), dbProvider.get(), cacheStoreProvider.get(), rxSchedulersHookProvider.get(), networkUtilsProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This is the static entry point the component uses. It returns the concrete factory typed as
   * Factory, so callers depend only on get().
   */
  public static Factory<ProfilePresenter> create(ProfileViewModule module, Provider<PreferenceHandler> preferenceHandlerProvider, Provider<ELEventLogger> eventLoggerProvider, Provider<ProfileApi> profileApiProvider, Provider<ShareApi> shareApiProvider, Provider<SalesAgentApi> salesAgentApiProvider, Provider<UserProvider> dbProvider, Provider<CacheStore<String>> cacheStoreProvider, Provider<RxSchedulersHook> rxSchedulersHookProvider, Provider<NetworkUtils> networkUtilsProvider) {  
    return new ProfileViewModule_ProvidesPresenterFactory(module, preferenceHandlerProvider, eventLoggerProvider, profileApiProvider, shareApiProvider, salesAgentApiProvider, dbProvider, cacheStoreProvider, rxSchedulersHookProvider, networkUtilsProvider);
  }
}
