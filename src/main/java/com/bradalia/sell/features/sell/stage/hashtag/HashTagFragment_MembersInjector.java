/*
 * Copies a presenter from a Provider into a HashTagFragment's presenter field. The component calls
 * injectMembers, which rejects a null fragment, while the static injectPresenter does the same
 * assignment without that check.
 */
package com.bradalia.sell.features.sell.stage.hashtag;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HashTagFragment_MembersInjector implements MembersInjector<HashTagFragment> {
  private final Provider<HashTagPresenter> presenterProvider;

  public HashTagFragment_MembersInjector(Provider<HashTagPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HashTagFragment> create(
      Provider<HashTagPresenter> presenterProvider) {
    return new HashTagFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HashTagFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get() on every injection, so whether fragments share a presenter depends on the
    // provider passed to create.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      HashTagFragment instance, Provider<HashTagPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
