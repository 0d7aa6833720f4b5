/*
 * Provider for the presenter. It holds the module and five input providers, and on each get it
 * resolves all five and passes them to provideFindFriendsPresenter. The constructor asserts reject
 * null providers only when JVM assertions are on, so a null would otherwise surface at the first
 * get.
 */
package com.bradalia.findfriends.features.find.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.findfriends.features.find.presenters.FindFriendsPresenter;
import com.bradalia.findfriends.models.api.FindFriendsApi;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FindFriendsModule_ProvideFindFriendsPresenterFactory implements Factory<FindFriendsPresenter> {
  private final FindFriendsModule module;

  private final Provider<ProfileApi> profileApiProvider;

  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  private final Provider<FindFriendsApi> findFriendsApiProvider;

  public FindFriendsModule_ProvideFindFriendsPresenterFactory(FindFriendsModule module, Provider<ProfileApi> profileApiProvider, Provider<RxSchedulersHook> rxSchedulersHookProvider, Provider<NetworkUtils> networkUtilsProvider, Provider<PreferenceHandler> preferenceHandlerProvider, Provider<FindFriendsApi> findFriendsApiProvider) {  
    assert module != null;
    this.module = module;
    assert profileApiProvider != null;
    this.profileApiProvider = profileApiProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
    assert findFriendsApiProvider != null;
    this.findFriendsApiProvider = findFriendsApiProvider;
  }

  @Override
  public FindFriendsPresenter get() {  
    // Inputs resolve left to right: ProfileApi, RxSchedulersHook, NetworkUtils, PreferenceHandler,
    // FindFriendsApi. With the component's wiring the last one is built on demand, so one
    // presenter request also creates a new Gson and a new FindFriendsApiImpl.
    FindFriendsPresenter provided = module.provideFindFriendsPresenter(profileApiProvider.get(), rxSchedulersHookProvider.get(), networkUtilsProvider.get(), preferenceHandlerProvider.get(), findFriendsApiProvider.get());
    // provideFindFriendsPresenter is not @Nullable, so a null presenter turns into an immediate
    // NPE instead of an uninitialized activity field.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point that DaggerFindFriendsComponent.initialize calls; it does the same as the
   * constructor.
   */
  public static Factory<FindFriendsPresenter> create(FindFriendsModule module, Provider<ProfileApi> profileApiProvider, Provider<RxSchedulersHook> rxSchedulersHookProvider, Provider<NetworkUtils> networkUtilsProvider, Provider<PreferenceHandler> preferenceHandlerProvider, Provider<FindFriendsApi> findFriendsApiProvider) {  
    return new FindFriendsModule_ProvideFindFriendsPresenterFactory(module, profileApiProvider, rxSchedulersHookProvider, networkUtilsProvider, preferenceHandlerProvider, findFriendsApiProvider);
  }
}
