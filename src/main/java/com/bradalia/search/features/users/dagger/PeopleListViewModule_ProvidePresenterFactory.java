/*
 * Turns PeopleListViewModule.providePresenter into a Provider. The constructor stores the module
 * and seven dependency providers; each get() pulls one value from every provider and passes them
 * to the module, so this class holds no presenter or dependency between calls. create() is the
 * static entry point that DaggerPeopleListComponent uses to build it.
 */
package com.bradalia.search.features.users.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.groups.models.api.GroupsFeedApi;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.profile.models.api.ProfileFeedApi;
import com.bradalia.search.features.users.presenters.PeopleListPresenter;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PeopleListViewModule_ProvidePresenterFactory implements Factory<PeopleListPresenter> {
  /**
   * The module supplies the view; the providers supply the rest of the presenter's inputs, in the
   * order providePresenter takes them.
   */
  private final PeopleListViewModule module;
  private final Provider<PreferenceHandler> preferenceHandlerProvider;
  private final Provider<ProfileApi> profileApiProvider;
  private final Provider<ProfileFeedApi> profileFeedApiProvider;
  private final Provider<GroupsFeedApi> groupsFeedApiProvider;
  private final Provider<ELEventLogger> eventLoggerProvider;
  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;
  private final Provider<NetworkUtils> networkUtilsProvider;

  public PeopleListViewModule_ProvidePresenterFactory(PeopleListViewModule module,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<ProfileApi> profileApiProvider,
      Provider<ProfileFeedApi> profileFeedApiProvider,
      Provider<GroupsFeedApi> groupsFeedApiProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider) {  
    // These asserts run only with assertions enabled; otherwise a null is stored and surfaces as a
    // NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
    assert profileApiProvider != null;
    this.profileApiProvider = profileApiProvider;
    assert profileFeedApiProvider != null;
    this.profileFeedApiProvider = profileFeedApiProvider;
    assert groupsFeedApiProvider != null;
    this.groupsFeedApiProvider = groupsFeedApiProvider;
    assert eventLoggerProvider != null;
    this.eventLoggerProvider = eventLoggerProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  @Override
  public PeopleListPresenter get() {  
    return Preconditions.checkNotNull(
        module.providePresenter(preferenceHandlerProvider.get(), profileApiProvider.get(), profileFeedApiProvider.get(), groupsFeedApiProvider.get(), eventLoggerProvider.get(), rxSchedulersHookProvider.get(), networkUtilsProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor, but typed as Factory so callers depend only on the interface.
   */
  public static Factory<PeopleListPresenter> create(PeopleListViewModule module,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<ProfileApi> profileApiProvider,
      Provider<ProfileFeedApi> profileFeedApiProvider,
      Provider<GroupsFeedApi> groupsFeedApiProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider) {  
    return new PeopleListViewModule_ProvidePresenterFactory(module, preferenceHandlerProvider, profileApiProvider, profileFeedApiProvider, groupsFeedApiProvider, eventLoggerProvider, rxSchedulersHookProvider, networkUtilsProvider);
  }
}
