/*
 * Adapts GroupsViewModule.providesPresenter to a Factory. It holds the module and eight providers
 * from construction; each get() pulls one value from every provider and passes them to the module
 * method, so a presenter built this way gets fresh arguments only if those providers make fresh
 * values.
 */
package com.bradalia.groups.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.models.providers.user.UserProvider;
import com.bradalia.groups.models.api.GroupsApi;
import com.bradalia.groups.models.api.GroupsFeedApi;
import com.bradalia.groups.presenter.GroupsPresenter;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.cache.CacheStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GroupsViewModule_ProvidesPresenterFactory implements Factory<GroupsPresenter> {
  private final GroupsViewModule module;

  private final Provider<GroupsFeedApi> groupsFeedApiProvider;

  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  private final Provider<ELEventLogger> eventLoggerProvider;

  /**
   * profileApiProvider supplies the GroupsApi and dbProvider the UserProvider; get() passes them
   * in the slots providesPresenter expects for those types.
   */
  private final Provider<GroupsApi> profileApiProvider;

  private final Provider<UserProvider> dbProvider;

  private final Provider<CacheStore<String>> cacheStoreProvider;

  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  public GroupsViewModule_ProvidesPresenterFactory(
      GroupsViewModule module,
      Provider<GroupsFeedApi> groupsFeedApiProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<GroupsApi> profileApiProvider,
      Provider<UserProvider> dbProvider,
      Provider<CacheStore<String>> cacheStoreProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    // The asserts reject null arguments only when assertions are enabled; without them a null
    // provider surfaces as a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert groupsFeedApiProvider != null;
    this.groupsFeedApiProvider = groupsFeedApiProvider;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
    assert eventLoggerProvider != null;
    this.eventLoggerProvider = eventLoggerProvider;
    assert profileApiProvider != null;
    this.profileApiProvider = profileApiProvider;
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
  public GroupsPresenter get() {
    // Providers are read in parameter order, feed API first and network utils last, on every call;
    // if one throws, later ones are not read and no presenter is made.
    GroupsPresenter provided =
        module.providesPresenter(
            groupsFeedApiProvider.get(),
            preferenceHandlerProvider.get(),
            eventLoggerProvider.get(),
            profileApiProvider.get(),
            dbProvider.get(),
            cacheStoreProvider.get(),
            rxSchedulersHookProvider.get(),
            networkUtilsProvider.get());
    // A null result from the module throws NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(
        provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut taking the same arguments as the constructor, typed as Factory so callers such
   * as DaggerGroupsComponent keep only the interface type.
   */
  public static Factory<GroupsPresenter> create(
      GroupsViewModule module,
      Provider<GroupsFeedApi> groupsFeedApiProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<GroupsApi> profileApiProvider,
      Provider<UserProvider> dbProvider,
      Provider<CacheStore<String>> cacheStoreProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    return new GroupsViewModule_ProvidesPresenterFactory(
        module,
        groupsFeedApiProvider,
        preferenceHandlerProvider,
        eventLoggerProvider,
        profileApiProvider,
        dbProvider,
        cacheStoreProvider,
        rxSchedulersHookProvider,
        networkUtilsProvider);
  }
}
