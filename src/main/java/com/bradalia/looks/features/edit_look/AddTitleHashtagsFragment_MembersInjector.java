/*
 * Fills AddTitleHashtagsFragment's hashTagPresenter field from a Dagger Provider, either through
 * an injector instance or the static injectPresenter helper.
 */
package com.bradalia.looks.features.edit_look;

import com.bradalia.sell.features.sell.stage.hashtag.HashTagPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddTitleHashtagsFragment_MembersInjector implements MembersInjector<AddTitleHashtagsFragment> {
  private final Provider<HashTagPresenter> presenterProvider;

  public AddTitleHashtagsFragment_MembersInjector(Provider<HashTagPresenter> presenterProvider) {
    // The assert only runs when assertions are enabled; otherwise a null provider first shows up
    // at injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddTitleHashtagsFragment> create(
      Provider<HashTagPresenter> presenterProvider) {
    return new AddTitleHashtagsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AddTitleHashtagsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether the fragment receives a new or a shared
    // presenter depends on the provider.
    instance.hashTagPresenter = presenterProvider.get();
  }

  /**
   * Unlike injectMembers, this static helper does not check instance for null.
   */
  public static void injectPresenter(
      AddTitleHashtagsFragment instance, Provider<HashTagPresenter> presenterProvider) {
    instance.hashTagPresenter = presenterProvider.get();
  }
}
