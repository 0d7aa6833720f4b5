/*
 * Dagger members injector that fills the activity's presenter and preference-handler fields from
 * two providers. Each injectMembers call asks each provider for a value, so whether instances are
 * shared depends on how the providers are scoped. The static helpers set one field at a time from
 * a given provider.
 */
package com.bradalia.profile.features.feed;

import com.bradalia.profile.features.feed.presenters.StoreFeedListPresenter;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClosetItemsListActivity_MembersInjector implements MembersInjector<ClosetItemsListActivity> {
  private final Provider<StoreFeedListPresenter> mPresenterProvider;
  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  public ClosetItemsListActivity_MembersInjector(
      Provider<StoreFeedListPresenter> mPresenterProvider, 
      Provider<PreferenceHandler> preferenceHandlerProvider) {
    // These asserts only run when assertions are enabled; otherwise a null provider fails later,
    // inside injectMembers.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
  }

  public static MembersInjector<ClosetItemsListActivity> create(
      Provider<StoreFeedListPresenter> mPresenterProvider, 
      Provider<PreferenceHandler> preferenceHandlerProvider) {
    return new ClosetItemsListActivity_MembersInjector(mPresenterProvider, preferenceHandlerProvider);
  }

  @Override
  public void injectMembers(ClosetItemsListActivity instance) {
    // A null target fails fast with a clear message rather than failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
    instance.preferenceHandler = preferenceHandlerProvider.get();
  }

  public static void injectMPresenter(ClosetItemsListActivity instance, Provider<StoreFeedListPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectPreferenceHandler(ClosetItemsListActivity instance, Provider<PreferenceHandler> preferenceHandlerProvider) {
    instance.preferenceHandler = preferenceHandlerProvider.get();
  }
}
